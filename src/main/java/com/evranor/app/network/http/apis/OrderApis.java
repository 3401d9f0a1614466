package com.evranor.app.network.http.apis;

import com.evranor.app.bean.AliPayResponse;
import com.evranor.app.bean.BalancePayResponse;
import com.evranor.app.bean.GoodsInfoResponse;
import com.evranor.app.bean.OrderCancelResponse;
import com.evranor.app.bean.OrderInfoResponse;
import com.evranor.app.bean.OrderListResponse;
import com.evranor.app.bean.RefundOrderListResponse;
import com.evranor.app.bean.WeiXinPayResponse;
import com.evranor.app.network.base.apis.HttpApiBase;
import com.evranor.app.network.base.callback.ResponseCallback;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Static wrappers for order endpoints. Reads go through get, while the three payment calls go
 * through post.
 */
public class OrderApis extends HttpApiBase {

    /**
     * 订单列表
     * @param type 订单状态 0:全部 1:待付款 2:待发货 3:待收货
     * @param page 页码
     * @param callback
     */
    public static void getOrderList(String type, int page, ResponseCallback<OrderListResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", Integer.toString(page));
        get(ORDER_LIST, params, callback);
    }

    /**
     * 售后订单列表
     * @param page 页码
     * @param callback
     */
    public static void getRefundOrder(int page, ResponseCallback<RefundOrderListResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", Integer.toString(page));
        get(REFUND_ORDER_LIST, params, callback);
    }

    /**
     * 订单详情
     * @param oid 订单id
     * @param callback
     */
    public static void getOrderInfoDetail(String oid, ResponseCallback<OrderInfoResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("oid", oid);
        get(ORDER_DETAIL, params, callback);
    }

    /**
     * 取消订单
     * @param oid 订单id
     * @param rid 取消原因id
     * @param callback
     */
    public static void getOrderCancel(String oid, String rid, ResponseCallback<OrderCancelResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("oid", oid);
        params.put("rid", rid);
        get(ORDER_CANCEL, params, callback);
    }

    /**
     * 订单评价
     * @param oid 订单id
     * @param level 评价等级id
     * @param tags 标签id, 以逗号分隔, 如 "3,7,"
     * @param note 评价内容
     * @param callback
     */
    public static void rateOrder(String oid, String level, String tags, String note, ResponseCallback<BaseResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("oid", oid);
        params.put("level", level);
        params.put("tags", tags);
        params.put("note", note);
        get(RATE_ORDER, params, callback);
    }

    /**
     * 再次购买, 获取商品信息
     * @param pids 商品id的JSON数组, 如 ["12","34"]
     * @param callback
     */
    public static void getOrderReBuy(String pids, ResponseCallback<GoodsInfoResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pids", pids);
        get(ORDER_RE_BUY, params, callback);
    }

    /**
     * 余额支付
     * @param oid 订单id
     * @param callback
     */
    public static void orderBalancePay(String oid, ResponseCallback<BalancePayResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("oid", oid);
        post(ORDER_BALANCE_PAY, params, callback);
    }

    /**
     * 微信支付预下单
     * @param oid 订单id
     * @param callback
     */
    public static void orderWeixinPrepay(String oid, ResponseCallback<WeiXinPayResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("oid", oid);
        post(ORDER_WEIXIN_PREPAY, params, callback);
    }

    /**
     * 支付宝预下单
     * @param oid 订单id
     * @param callback
     */
    public static void orderAlipayPrepay(String oid, ResponseCallback<AliPayResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("oid", oid);
        post(ORDER_ALIPAY_PREPAY, params, callback);
    }
}
