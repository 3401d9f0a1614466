/*
 * Static helpers for the common, user-address, home-page and sharing endpoints. Each method fills
 * a string map with its arguments, picks a path constant and calls the inherited get with a
 * ResponseCallback typed to the expected response bean. None of them calls post. Endpoints that
 * take no parameters pass null for the map. saveAddress and userConstructionList are the two that
 * branch on their input: one drops an empty id, the other picks between two endpoints.
 */
package com.evranor.app.network.http.apis;

import android.text.TextUtils;

import com.evranor.app.bean.BannerResponse;
import com.evranor.app.bean.CheckMobileResponse;
import com.evranor.app.bean.CityAreaResponse;
import com.evranor.app.bean.CommentTagResponse;
import com.evranor.app.bean.DeliveryAddressResponse;
import com.evranor.app.bean.GetCityResponse;
import com.evranor.app.bean.GetConfigResponse;
import com.evranor.app.bean.MainActListResponse;
import com.evranor.app.bean.OrderSuccessShareResponse;
import com.evranor.app.bean.PolicyResponse;
import com.evranor.app.bean.SaveAreaResponse;
import com.evranor.app.bean.SendSmsResponse;
import com.evranor.app.bean.SnapUpResponse;
import com.evranor.app.network.base.apis.HttpApiBase;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class CommonApis extends HttpApiBase {

    /**
     * @desc 获取协议
     */
    public static void getPolicy(ResponseCallback<PolicyResponse> callback) {
        get(POLICY, null, callback);
    }

    /**
     * 校验手机号
     * @param mobile 手机号
     * @param callback
     */
    public static void checkMobile(String mobile, ResponseCallback<CheckMobileResponse> callback) {
        // No format check is made here; the mobile string is put in as given.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        get(CHECK_MOBILE, params, callback);
    }

    /**
     * 获取配置
     * @param callback
     */
    public static void getConfig(ResponseCallback<GetConfigResponse> callback) {
        get(GET_CONFIG, null, callback);
    }

    /**
     * 发送验证码
     * @param mobile 手机号
     * @param type 1、注册；2、登录；3、密码找回；4、快捷登录
     * @param callback 请求处理回调接口
     */
    public static void sendSms(String mobile, String type, ResponseCallback<SendSmsResponse> callback) {
        // type is a string code, 1 to 4 per the doc. It is put in as given with no range check, so
        // "5" or null would still go into the map.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        get(COMMON_SEND_SMS, params, callback);

    }

    /**
     * 发送反馈内容给后台
     * @param content 反馈内容
     * @param callback
     */
    public static void feedback(String content, ResponseCallback<BaseResponse> callback) {
        // The feedback text goes into a query map through get, like every other call here. No
        // length limit is applied.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        get(FEEDBACK, params, callback);
    }

    /**
     * 获取合材城市
     * @param callback
     */
    public static void getCity(ResponseCallback<GetCityResponse> callback) {
        get(GET_CITY, null, callback);
    }

    /**
     * 首页活动
     * @param callback
     */
    public static void getHomeActivity(ResponseCallback<MainActListResponse> callback) {
        get(INDEX_ACTIVITY, null, callback);
    }

    /**
     * 首页限时抢购
     * @param callback
     */
    public static void getLimitSales(ResponseCallback<SnapUpResponse> callback) {
        get(INDEX_SALES, null, callback);
    }

    /**
     * 轮播图
     * @param callback
     */
    public static void getBanner(ResponseCallback<BannerResponse> callback) {
        get(INDEX_BANNER, null, callback);
    }

    /**
     * @param origin 默认为空  cart:表示从购物车发起的请求 order:从订单结算页发起的请求
     * @param callback 城市区域
     */
    public static void getCityArea(String origin, ResponseCallback<CityAreaResponse> callback) {
        // origin is put in even when it is empty or null, unlike saveAddress, which drops an empty
        // id.
        Map<String, String> params = new HashMap<>();
        params.put("origin", origin);
        get(USER_GET_CITY_AREA, params, callback);
    }

    /**
     * 添加地址
     * @param id id（编辑时必填）
     * @param contact_name 联系人
     * @param contact_phone 联系电话
     * @param city_id 城市id
     * @param district_id 区域id
     * @param area_id 类型：2施工城市 3施工区域
     * @param address 联系人地址
     * @param callback
     */
    public static void saveAddress(String id, String contact_name, String contact_phone, String city_id, String district_id, String area_id, String address, ResponseCallback<SaveAreaResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "". A new address (id null or "") therefore
        // sends no id key, while an edit such as id "42" sends id=42. Per the doc, this is how the
        // server tells an add from an edit.
        if (!TextUtils.isEmpty(id))
            params.put("id", id);
        // The remaining fields are put in unconditionally, so a blank contact field still appears
        // as a key.
        params.put("contact_name", contact_name);
        params.put("contact_phone", contact_phone);
        params.put("city_id", city_id);
        params.put("district_id", district_id);
        params.put("area_id", area_id);
        params.put("address", address);

        get(USER_SAVE_ADDRESS, params, callback);
    }

    /**
     * 删除地址
     * @param id id标识
     * @param callback 回调
     */
    public static void userDelAddress(String id, ResponseCallback<BaseResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        get(USER_DEL_ADDRESS, params, callback);
    }

    /**
     * 地址列表
     * @param origin 默认为空  cart:表示从购物车发起的请求 order:从订单结算页发起的请求
     * @param callback 回调
     */
    public static void userConstructionList(String origin, ResponseCallback<DeliveryAddressResponse> callback) {
        // This is an exact, case-sensitive match. "cart" reaches user/construction_list_city,
        // while "", "order" or "Cart" reach user/construction_list. origin itself is not sent. A
        // null origin throws NullPointerException here before any request is made.
        if (origin.equals("cart")) {
            get(USER_CONSTRUCTION_LIST_CITY, null, callback);
        } else {
            get(USER_CONSTRUCTION_LIST, null, callback);
        }
    }

    /**
     * 分享
     * @param oid 订单标识
     */
    public static void userShare(String oid, ResponseCallback<OrderSuccessShareResponse> callback) {
        // oid identifies the order whose share link is wanted.
        Map<String, String> params = new HashMap<>();
        params.put("oid", oid);
        get(USER_SHARE, params, callback);
    }

    /**
     * 标签列表
     * @param callback 回调
     */
    public static void getCommentTag(ResponseCallback<CommentTagResponse> callback) {
        get(COMMENT_TAG, null, callback);
    }
}
