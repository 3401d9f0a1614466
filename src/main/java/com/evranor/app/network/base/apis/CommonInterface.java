/*
 * Holds the relative endpoint paths that the HTTP API classes pass to get and post, each a
 * "module/action" string with no host and no leading slash. Fields in an interface are implicitly
 * public, static and final, so every path is a compile-time constant. CategoryApis and CommonApis
 * name these constants without qualification through their base class HttpApiBase. The first
 * segment groups each endpoint by server module: common, user, search, index or order.
 */
package com.evranor.app.network.base.apis;

public interface CommonInterface {
    String POLICY = "common/policy";  //获取协议
    String COMMON_SEND_SMS = "common/send_sms"; //发送验证码
    String USER_REGISTER = "user/register"; //注册
    String CHECK_MOBILE = "user/check_mobile"; //校验手机号
    String USER_LOGIN = "user/login"; //登录
    String USER_FIND_PASSWORD = "user/find_password";   //找回密码
    String GET_CONFIG = "common/get_config";    //全局配置
    String FEEDBACK = "user/save_feedback";    //意见反馈
    String GET_CITY = "common/get_city";   //获取城市
    String GET_MESSAGE_NUM = "user/msg_num";    //消息中心获取未读数
    String GET_MESSAGE_LIST = "user/msg_list";  //消息列表
    String GET_COUPON_LIST = "user/coupon_list";    //优惠券列表
    String SEARCH_CATEGORY = "search/cate";    //分类接口
    String SEARCH_CATEGORY_RESULT = "search/search_cate";   //分类结果列表
    String INDEX_SALES = "index/sales";  //首页限时抢购
    String INDEX_BANNER = "index/banner";   //首页banner
    String HOT_SEARCH = "search/hot";     //首页热词
    String SEARCH_KEYWORD = "search/keyword"; //热搜词
    String SEARCH_SEARCH = "search/search"; //搜索结果
    String ORDER_CAL_FEE = "order/cal_fee"; //生成订单前获取折扣信息
    String ORDER_CREATE = "order/create";    //生成订单

    /**
     * The user/ and order/ entries below add address, delivery and order-history endpoints. Every
     * value in this interface is distinct, so no two constants reach the same endpoint.
     */
    String USER_GET_CITY_AREA = "user/get_city_area"; //省市级联
    String USER_CONSTRUCTION_LIST = "user/construction_list";   //获取地址列表
    String ORDER_LIST = "order/my_orders";  //订单列表
    String ORDER_GET_DELIVERY_TIME = "order/get_delivery_time";  //获取配送时间
    String OFTEN_BUY = "order/often_buy";   //获取常用分类列表

    String REFUND_ORDER_LIST = "order/refund";  //售后订单列表
    String ORDER_DETAIL = "order/detail";  //订单详情
    String USER_CENTER = "user/center";    //我的首页
    /**
     * Payment uses three separate endpoints, one per payment method, rather than one endpoint that
     * takes a method parameter.
     */
    String ORDER_WEIXIN_PREPAY = "order/weixin_prepay"; //微信支付方式
    String ORDER_ALIPAY_PREPAY = "order/alipay_prepay";  //先付支付宝
    String ORDER_BALANCE_PAY = "order/balance_pay"; //先付 余额支付
    String ORDER_QUICK_CREATE = "order/quick_create";    //快速开单
    String USER_EDIT_UINFO = "user/edit_uinfo"; //修改用户信息
    String ORDER_RE_BUY = "order/re_buy";   //订单重新购买
    String ORDER_CANCEL = "order/cancel";   //订单取消
    String USER_SAVE_ADDRESS = "user/save_address";   //新增/编辑施工地址
    String USER_DEL_ADDRESS = "user/del_address";   //删除施工地址
    String RATE_ORDER = "order/comment";   //订单评价提交
    String USER_SHARE = "user/share"; //获取分享连接
    String COMMENT_TAG = "common/get_comment_tag"; //获标签接口
    /**
     * This differs from USER_CONSTRUCTION_LIST only by the _city suffix.
     * CommonApis.userConstructionList picks this one when origin is "cart".
     */
    String USER_CONSTRUCTION_LIST_CITY = "user/construction_list_city"; //获取施工地址
    String INDEX_ACTIVITY = "index/activity"; //首页活动
}
