/*
 * Wraps the search and category endpoints as static helpers. Each one builds a string map of query
 * parameters and hands it, with an endpoint constant and a typed ResponseCallback, to the
 * inherited get. Every method is void, so results arrive only through the callback. Numeric
 * arguments such as page are turned into decimal text first.
 */
package com.evranor.app.network.http.apis;

import com.evranor.app.bean.ClassifyResultResponse;
import com.evranor.app.bean.HotSearchResponse;
import com.evranor.app.bean.KeywordSuggestResponse;
import com.evranor.app.bean.SearchResultResponse;
import com.evranor.app.network.base.apis.HttpApiBase;
import com.evranor.app.network.base.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class CategoryApis extends HttpApiBase {

    /**
     * 商品列表
     *
     * @param cate1  分类
     * @param cate2  分类
     * @param page     页码
     * @param mid      mid
     * @param bid      bid
     * @param callback 商品列表
     */
    public static void getWareList(String cate1, String cate2, int page, String mid, String bid, ResponseCallback<ClassifyResultResponse> callback) {
        // A HashMap accepts null values, so a null cate2, mid or bid is still put in as a key.
        // What get sends for it depends on get.
        Map<String, String> params = new HashMap<>();
        params.put("cate1", cate1);
        params.put("cate2", cate2);
        params.put("page", Integer.toString(page));
        params.put("mid", mid);
        params.put("bid", bid);

        get(SEARCH_CATEGORY_RESULT, params, callback);
    }

    /**
     * 获取热词
     */
    public static void getHotSearch(ResponseCallback<HotSearchResponse> callback) {
        get(HOT_SEARCH, null, callback);
    }

    /**
     * 获取相关关键字
     */
    public static void getSuggestKeyword(String keyword, ResponseCallback<KeywordSuggestResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        get(SEARCH_KEYWORD, params, callback);
    }

    /**
     *
     * @param keyword    关键词
     * @param mid   地区mid
     * @param bid   品牌bid
     */
    public static void getSearchResult(String keyword, String mid, String bid, int page, ResponseCallback<SearchResultResponse> callback) {
        // These are the same keys as getWareList minus the two category fields, with keyword in
        // their place. getHotSearch, by contrast, passes null instead of a map.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", Integer.toString(page));
        params.put("mid", mid);
        params.put("bid", bid);
        get(SEARCH_SEARCH, params, callback);
    }

}
