/*
 * Stores app-wide settings in the CacheLoaderManager cache under fixed keys: the city list,
 * current city, city policy and category list as Gson JSON strings, and the search history and
 * comment tags as serialized objects, each saved with a lifetime of 5256000. The setters write or
 * delete entries, and the getters parse them again on every call. The request methods fetch data
 * through CommonApis and write the results back through the setters. Setting a current city also
 * posts a CityChangeEvent, empties the shop cart and fetches that city's policy.
 */
package com.evranor.app.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evranor.app.bean.ClassifyResponse.CategoryData;
import com.evranor.app.bean.CommentTagResponse;
import com.evranor.app.bean.CommentTagResponse.CommentTagData;
import com.evranor.app.bean.EventBusEvents;
import com.evranor.app.bean.GetCityResponse;
import com.evranor.app.bean.GetCityResponse.CityItem;
import com.evranor.app.bean.PolicyResponse;
import com.evranor.app.bean.PolicyResponse.PolicyData;
import com.evranor.app.network.base.apis.GsonManager;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.http.apis.CommonApis;
import com.robin.lazy.cache.CacheLoaderManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AppSettingManager {
  /**
   * Cache keys, one per stored value; LoginManager and ShopCartManager keep their own keys in the
   * same cache.
   */
  public static final String CATEGORY_LIST_KEY = "CategoryList";
  public static final String HISTORY_SEARCH_KEY = "HistorySearchList";
  public static final String CITY_LIST_KEY = "CityList";
  public static final String CURRENT_CITY_KEY = "CurrentCity";
  public static final String POLICY_KEY = "CityPolicy";
  public static final String COMMENT_TAG_KEY = "CommentTagList";

  /**
   * 城市列表
   */
  public static List<CityItem> cityList () {
    String cityStr = CacheLoaderManager.getInstance().loadString(CITY_LIST_KEY);
    // Parses the JSON text that setCityList saved back into CityItem objects.
    return GsonUtil.listFromJson(cityStr, CityItem.class);
  }


  public static void setCityList(List<CityItem> cityItems) {
    // A null or empty list deletes the entry instead of storing an empty array, so both cases read
    // back as a missing list.
    if (cityItems != null && cityItems.size() > 0) {
      String text = GsonManager.getGson().toJson(cityItems);
      CacheLoaderManager.getInstance()
              .saveString(CITY_LIST_KEY, text, 5256000L);
    } else {
      CacheLoaderManager.getInstance()
              .delete(CITY_LIST_KEY);
    }
  }

  public static String currentCityID () {
    CityItem currentCity = currentCityItem();
    // Null when no current city is stored or it failed to parse; otherwise the id as text, so id
    // 12 gives "12".
    return currentCity != null ? Integer.toString(currentCity.getId()) : null;
  }

  public static CityItem currentCityItem() {
    String cityStr = CacheLoaderManager.getInstance().loadString(CURRENT_CITY_KEY);
    CityItem cityItem = null;
    try {
      // A parse failure is swallowed and reads as no current city.
      cityItem = GsonManager.getGson().fromJson(cityStr, CityItem.class);
    } catch (Exception e) {
    }
    return cityItem;
  }

  public static void setCurrentCityItem(CityItem cityItem) {
    // Clearing the city only deletes the entry: no event is posted, the cart is kept and no policy
    // is requested.
    if (cityItem == null) {
      CacheLoaderManager.getInstance().delete(CURRENT_CITY_KEY);
    } else {
      String text = GsonManager.getGson().toJson(cityItem);
      // The city is saved before the event is posted, so subscribers that call currentCityItem
      // already see the new city.
      CacheLoaderManager.getInstance()
              .saveString(CURRENT_CITY_KEY, text, 5256000L);
      //消息通知
      EventBus.getDefault().post(new EventBusEvents.CityChangeEvent());
      // clear shopcart
      ShopCartManager.clear();
      // request city policy
      requestCityPolicy();
    }
  }

  public static PolicyData getPolicy() {
    String policyStr = CacheLoaderManager.getInstance().loadString(POLICY_KEY);
    PolicyData policyData = null;
    try {
      policyData = GsonManager.getGson().fromJson(policyStr, PolicyData.class);
    } catch (Exception e) {
    }
    return policyData;
  }

  public static void setPolicy (PolicyData policyData) {
    // A null policy deletes the stored one.
    if (policyData != null) {
      String text = GsonManager.getGson().toJson(policyData);
      CacheLoaderManager.getInstance()
              .saveString(POLICY_KEY, text, 5256000L);
    } else {
      CacheLoaderManager.getInstance().delete(POLICY_KEY);
    }
  }


  public static void setCategoryList(List<CategoryData> categoryList) {
    // Follows the same rule as setCityList: a null or empty list deletes the entry.
    if (categoryList == null || categoryList.size() == 0) {
      CacheLoaderManager.getInstance()
              .delete(CATEGORY_LIST_KEY);
    } else {
      String text = GsonManager.getGson().toJson(categoryList);
      CacheLoaderManager.getInstance()
              .saveString(CATEGORY_LIST_KEY, text, 5256000L);
    }
  }

  public static List<CategoryData> categoryList() {
    String categoryStr = CacheLoaderManager.getInstance().loadString(CATEGORY_LIST_KEY);
    return GsonUtil.listFromJson(categoryStr, CategoryData.class);
  }

  public static List<String> historySearchList() {
    // Unchecked cast of the stored object; addSearchKeyword allows for this returning null when
    // nothing is stored.
    return (List<String>) CacheLoaderManager.getInstance().loadSerializable(HISTORY_SEARCH_KEY);
  }

  public static CommentTagData getCommentTagData() {
    return (CommentTagData) CacheLoaderManager.getInstance().loadSerializable(COMMENT_TAG_KEY);
  }

  public static void setCommentTagData(CommentTagData commentTagData) {
    // Unlike the other setters, a null value leaves the stored tags unchanged instead of deleting
    // them.
    if (commentTagData != null) {
      CacheLoaderManager.getInstance().saveSerializable(COMMENT_TAG_KEY, commentTagData, 5256000L);
    }
  }

  public static void addSearchKeyword(String keyWord) {
    if (!TextUtils.isEmpty(keyWord)) {
      List<String> mList = historySearchList();
      // A new ArrayList is built from the stored history so it can be edited and saved back.
      ArrayList<String> newList = new ArrayList<>();
      if (mList != null && mList.size() > 0) {
        // 拷贝
        newList.addAll(mList);
      }
      // 将当前的 keyWord 置顶并删除重复Item
      newList.remove(keyWord);
      // Removing the keyword before inserting it keeps every entry unique and puts the newest
      // first: ["b","a"] plus "a" gives ["a","b"]. The list has no size limit.
      newList.add(0, keyWord);

      CacheLoaderManager.getInstance().saveSerializable(HISTORY_SEARCH_KEY, newList, 5256000L);
    }

  }

  public static void clearHistorySearch() {
    CacheLoaderManager.getInstance().delete(HISTORY_SEARCH_KEY);
  }

  public static void requestCityList(final CommonCallback callback) {
    ResponseCallback<GetCityResponse> responseCallback = new ResponseCallback<GetCityResponse>() {
      @Override
      public void onSuccess(GetCityResponse baseData) {
        List<CityItem> cityItems = baseData.getData();
        // An empty list counts as a failure and does not call setCityList, so the previously
        // cached list is kept.
        if (cityItems != null && cityItems.size() > 0) {
          AppSettingManager.setCityList(cityItems);
          if (callback != null) {
            callback.onFinish(true);
          }
        } else {
          if (callback != null) {
            callback.onFinish(false);
          }
        }
      }

      @Override
      public void onFail(int statusCode, @Nullable GetCityResponse failData, @Nullable Throwable error) {
        if (callback != null) {
          callback.onFinish(false);
        }
      }
    };
    CommonApis.getCity(responseCallback);
  }

  public static void requestCityPolicy () {
    CommonApis.getPolicy(new ResponseCallback<PolicyResponse>() {
      @Override
      public void onSuccess(PolicyResponse baseData) {
        // Null data leaves the cached policy unchanged.
        if (baseData.getData() != null) {
          setPolicy(baseData.getData());
        }
      }

      @Override
      public void onFail(int statusCode, @Nullable PolicyResponse failData, @Nullable Throwable error) {
      }
    });
  }

  public static void requestCommentTag () {
    CommonApis.getCommentTag(new ResponseCallback<CommentTagResponse>() {
      @Override
      public void onSuccess(CommentTagResponse baseData) {
        CommentTagData commentTagData = baseData.getData();
        // Null data is ignored by setCommentTagData, so the old tags stay.
        setCommentTagData(commentTagData);
      }

      @Override
      public void onFail(int statusCode, @Nullable CommentTagResponse failData, @Nullable Throwable error) {
      }
    });
  }
}
