/*
 * Keeps the shopping cart as two serialized HashMaps in the cache, both keyed by product ID: one
 * holds quantities and the other holds unit prices as strings. Each method loads the maps from the
 * cache, changes them and saves them back, then most post a WareListChangeEvent so listeners can
 * refresh. Nothing is held in memory between calls. Totals are computed from the maps on demand.
 * AppSettingManager and LoginManager call clear when the city changes or the user logs out.
 */
package com.evranor.app.utils;

import com.evranor.app.bean.EventBusEvents;
import com.robin.lazy.cache.CacheLoaderManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车管理
 */
public class ShopCartManager {
  private static ShopCartManager mInstance;
  public static final String WARE_NUM_LIST_KEY = "goodsList";
  public static final String WARE_PRICE_LIST_KEY = "goodsPriceList";

  public static ShopCartManager getInstance () {
    if (mInstance == null) {
      synchronized (ShopCartManager.class) {
        mInstance = new ShopCartManager();
      }
    }
    return mInstance;
  }

  /**
   * 获取商品列表
   */
  public static HashMap<String, Integer> getWareList() {
    HashMap<String, Integer> goodsList = (HashMap<String, Integer>) CacheLoaderManager.getInstance().loadSerializable(WARE_NUM_LIST_KEY);
    // A missing entry becomes an empty map, so callers can always change it and save it back.
    if (goodsList == null) {
      goodsList = new HashMap<>();
    }

    return goodsList;
  }

  /**
   * 获取商品价钱列表
   */
  public static HashMap<String, String> getWarePriceList() {
    HashMap<String, String> goodsPriceList = (HashMap<String, String>) CacheLoaderManager.getInstance().loadSerializable(WARE_PRICE_LIST_KEY);
    if (goodsPriceList == null) {
      goodsPriceList = new HashMap<>();
    }

    return goodsPriceList;
  }

  /**
   * 购物车商品总数
   */
  public static int totalWareNum() {
    int sum = 0;

    HashMap<String, Integer> goodsList = getWareList();
    Iterator<Map.Entry<String, Integer>> it = goodsList.entrySet().iterator();

    while (it.hasNext()) {
      Map.Entry<String, Integer> entry = it.next();
      Integer value = entry.getValue();
      // Counts units rather than products: {A:2, B:3} gives 5.
      sum += value;
    }

    return sum;
  }

  /**
   * 获取购物车商品总价
   */
  public static double totalWareCost() {
    double sum = 0.0;

    HashMap<String, Integer> goodsList = getWareList();
    HashMap<String, String> goodsPriceList = getWarePriceList();
    Iterator<Map.Entry<String, Integer>> it = goodsList.entrySet().iterator();

    while (it.hasNext()) {
      Map.Entry<String, Integer> entry = it.next();
      // 商品件数
      Integer num = entry.getValue();
      try {
        // 商品单价
        String price = goodsPriceList.get(entry.getKey());
        // Example: A has quantity 2 and price "1.5", so it adds 3.0. A product with no stored or
        // unparsable price throws here; it is caught, and that product adds nothing.
        sum += num * Double.valueOf(price);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return sum;
  }

  /**
   * 获取购物车单件商品数
   * @param pid 商品id
   */
  public static int numOfWare (String pid) {
    HashMap<String, Integer> goodsList = getWareList();
    Integer num = goodsList.get(pid);
    // Products not in the cart count as 0.
    return num != null ? num : 0;
  }

  /**
   * 增加购物车商品
   * @param pid 商品ID
   * @param num 增加个数
   * @param price 商品单价
   */
  public static void addWare(String pid, int num, String price) {
    // A null ID or a non-positive count is ignored with no save and no event.
    if (pid == null || num <= 0) return;

    EventBusEvents.WareListChangeEvent changeEvent = new EventBusEvents.WareListChangeEvent();

    HashMap<String, Integer> goodsList = getWareList();
    HashMap<String, String> goodsPriceList = getWarePriceList();
    Integer oNum = goodsList.get(pid);
    // An existing product gets the new count added to its old one, so 2 in the cart plus 3 gives
    // 5; numChanged is set only in this case.
    if (oNum != null) {
      num = num + oNum;
      // 数量有变化
      changeEvent.numChanged = true;
    }

    goodsList.put(pid, num);
    // The latest price replaces any earlier price for this product.
    goodsPriceList.put(pid, price);

    CacheLoaderManager.getInstance().saveSerializable(WARE_NUM_LIST_KEY, goodsList, 5256000L);
    // The two maps are saved as separate entries, and both must be saved for counts and prices to
    // stay matched.
    CacheLoaderManager.getInstance().saveSerializable(WARE_PRICE_LIST_KEY, goodsPriceList, 5256000L);

    // 变更消息
    EventBus.getDefault().post(changeEvent);
  }

  /**
   * 更新购物车商品数量
   * @param pid 商品ID
   * @param num 更新后总数量
   * @param price 商品单价
   */
  public static void setWare(String pid, int num, String price) {
    // num is the new total, not a change. Negative values are ignored.
    if (pid == null || num < 0) return;

    EventBusEvents.WareListChangeEvent changeEvent = new EventBusEvents.WareListChangeEvent();

    HashMap<String, Integer> goodsList = getWareList();
    HashMap<String, String> goodsPriceList = getWarePriceList();
    // A total of 0 removes both the count and the price, and numChanged stays false.
    if (num == 0) {
      goodsList.remove(pid);
      goodsPriceList.remove(pid);
    } else {
      goodsList.put(pid, num);
      goodsPriceList.put(pid, price);
      // 数量有变化
      changeEvent.numChanged = true;
    }

    CacheLoaderManager.getInstance().saveSerializable(WARE_NUM_LIST_KEY, goodsList, 5256000L);
    CacheLoaderManager.getInstance().saveSerializable(WARE_PRICE_LIST_KEY, goodsPriceList, 5256000L);

    // 变更消息
    EventBus.getDefault().post(changeEvent);
  }

  /**
   * 更新商品价格
   */
  public static void updatePrice(Map<String, String> priceList) {
    // Only prices change: quantities are untouched, no event is posted, and prices for products
    // not in the cart are stored too.
    if (priceList == null || priceList.size() <= 0) return;

    HashMap<String, String> goodsPriceList = getWarePriceList();
    Iterator<Map.Entry<String, String>> it = priceList.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, String> entry = it.next();
      String pid = entry.getKey();
      String value = entry.getValue();
      goodsPriceList.put(pid, value);
    }
    CacheLoaderManager.getInstance().saveSerializable(WARE_PRICE_LIST_KEY, goodsPriceList, 5256000L);
  }

  /**
   * 重买
   * @param wareList 商品列<商品ID, 商品个数>
   */
  public static void rebuy(Map<String, Integer> wareList) {
    if (wareList == null || wareList.size() <= 0) return;

    HashMap<String, Integer> goodsList = getWareList();
    Iterator<Map.Entry<String, Integer>> it = wareList.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, Integer> entry = it.next();
      // 商品ID
      String pid = entry.getKey();
      // 商品数量
      Integer num = entry.getValue();
      // 原有数量
      Integer oNum = numOfWare(pid);
      // 更新后总数
      num += oNum;
      goodsList.put(pid, num);
    }

    // Only quantities are saved, so rebought products with no stored price add nothing to
    // totalWareCost.
    CacheLoaderManager.getInstance().saveSerializable(WARE_NUM_LIST_KEY, goodsList, 5256000L);
    EventBus.getDefault().post(new EventBusEvents.WareListChangeEvent());
  }

  /**
   * 移除商品
   * @param wareList 商品ID列表
   */
  public static void removeWare(List<String> wareList) {
    if (wareList == null || wareList.size() <= 0) return;

    HashMap<String, Integer> goodsList = getWareList();
    HashMap<String, String> goodsPriceList = getWarePriceList();
    for (String pid : wareList) {
      // IDs that are not in the cart are skipped without error.
      goodsList.remove(pid);
      goodsPriceList.remove(pid);
    }

    CacheLoaderManager.getInstance().saveSerializable(WARE_NUM_LIST_KEY, goodsList, 5256000L);
    CacheLoaderManager.getInstance().saveSerializable(WARE_PRICE_LIST_KEY, goodsPriceList, 5256000L);
    EventBus.getDefault().post(new EventBusEvents.WareListChangeEvent());
  }

  /**
   * 清空购物车
   */
  public static void clear() {
    // Deletes both entries and posts the event even if the cart was already empty.
    CacheLoaderManager.getInstance().delete(WARE_NUM_LIST_KEY);
    CacheLoaderManager.getInstance().delete(WARE_PRICE_LIST_KEY);
    EventBus.getDefault().post(new EventBusEvents.WareListChangeEvent());
  }
}
