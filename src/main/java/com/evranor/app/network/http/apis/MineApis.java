package com.evranor.app.network.http.apis;

import android.text.TextUtils;

import com.evranor.app.bean.ClassifyResponse;
import com.evranor.app.bean.ClassifyResultResponse;
import com.evranor.app.bean.CouponResponse;
import com.evranor.app.bean.LoginResponse;
import com.evranor.app.bean.MessageListResponse;
import com.evranor.app.bean.MsgCenterResponse;
import com.evranor.app.bean.QuickOrderResponse;
import com.evranor.app.bean.UserInfoResponse;
import com.evranor.app.network.base.apis.HttpApiBase;
import com.evranor.app.network.base.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Static wrappers for user, coupon, message and account endpoints. Reads go through get, while
 * login, register and password recovery go through post.
 */
public class MineApis extends HttpApiBase {

    /**
     * 优惠券列表
     * @param status 优惠券状态
     * @param page 页码
     * @param callback
     */
    public static void getCouponList(String status, int page, ResponseCallback<CouponResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("page", Integer.toString(page));
        get(GET_COUPON_LIST, params, callback);
    }

    /**
     * 获取消息接口
     */
    public static void getMessageNum(ResponseCallback<MsgCenterResponse> callback) {
        get(GET_MESSAGE_NUM, null, callback);
    }

    /**
     * 消息列表
     * @param type 消息类型
     */
    public static void getMessagelist(int type, int page, ResponseCallback<MessageListResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // Both ints are sent as decimal strings. For example, type 1 and page 3 become "1" and
        // "3".
        params.put("type", Integer.toString(type));
        params.put("page", Integer.toString(page));
        get(GET_MESSAGE_LIST, params, callback);
    }

    /**
     * 获取分类接口
     */
    public static void getCategoryList(ResponseCallback<ClassifyResponse> callback) {
        get(SEARCH_CATEGORY, null, callback);

    }

    /**
     * 常用列表
     * @param cate 分类标识
     * @param page 页码
     * @param callback
     */
    public static void getOftenBuyList(String cate, int page, ResponseCallback<ClassifyResultResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // The parameter is named cate but is sent under the key "cate1", the same key
        // CategoryApis.getWareList uses.
        params.put("cate1", cate);
        params.put("page", Integer.toString(page));
        get(OFTEN_BUY, params, callback);
    }

    /**
     * 我的中心
     * @param callback
     */
    public static void getUserCenter(ResponseCallback<UserInfoResponse> callback) {
        get(USER_CENTER, null, callback);
    }

    /**
     * 快速开单
     * @param pic_url 图片地址
     * @param callback 快速开单
     */
    public static void orderQuickCreate(String pic_url, ResponseCallback<QuickOrderResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pic_url", pic_url);
        get(ORDER_QUICK_CREATE, params, callback);
    }

    /**
     * 修改昵称
     * @param name 昵称
     * @param logurl 头像
     * @param callback 回调
     */
    public static void userEditUinfo(String name, String logurl, ResponseCallback<QuickOrderResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // name and logurl are each sent only when non-empty, so one can change without touching
        // the other. If both are empty, an empty map is sent.
        if (!TextUtils.isEmpty(name))
            params.put("name", name);
        if (!TextUtils.isEmpty(logurl))
            params.put("logurl", logurl);
        get(USER_EDIT_UINFO, params, callback);
    }

    /**
     * 登录
     * @param mobile 手机号
     * @param type 1:密码 2:验证码
     * @param password 密码
     * @param verify_code 验证嘛
     * @param regid 推送id
     * @param callback 回调
     */
    public static void getUserLogin(String mobile, String type, String password, String verify_code, String regid, ResponseCallback<LoginResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        // password and verify_code are both always put, whatever the type. The one that type does
        // not use may be null or empty.
        params.put("password", password);
        params.put("verify_code", verify_code);
        params.put("regid", regid);
        // Sent with post, not get.
        post(USER_LOGIN, params, callback);
    }

    /**
     * 注册
     * @param mobile 手机号
     * @param passwd 密码
     * @param passwd2 重复密码
     * @param smscode 验证码
     * @param regid 推送标识
     * @param callback 回调
     */
    public static void getUserRegister(String mobile, String passwd, String passwd2, String smscode, String regid, ResponseCallback<LoginResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("passwd", passwd);
        // passwd2 is sent separately, and this method does not compare it with passwd.
        params.put("passwd2", passwd2);
        params.put("smscode", smscode);
        params.put("regid", regid);
        post(USER_REGISTER, params, callback);
    }

    /**
     * 找回密码
     * @param mobile 手机号
     * @param passwd 密码
     * @param passwd2 重复密码
     * @param smscode 验证码
     * @param callback 回调
     */
    public static void userFindPassword(String mobile, String passwd, String passwd2, String smscode, ResponseCallback<LoginResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("passwd", passwd);
        params.put("passwd2", passwd2);
        params.put("smscode", smscode);
        // Sent with post, like login and register.
        post(USER_FIND_PASSWORD, params, callback);
    }

}
