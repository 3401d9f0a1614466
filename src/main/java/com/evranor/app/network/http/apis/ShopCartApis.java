package com.evranor.app.network.http.apis;

import com.evranor.app.bean.DeliveryTimeResponse;
import com.evranor.app.bean.OrderCalFeeResponse;
import com.evranor.app.bean.OrderCreateResponse;
import com.evranor.app.network.base.apis.HttpApiBase;
import com.evranor.app.network.base.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Static wrappers for checkout. Every call here uses post.
 */
public class ShopCartApis extends HttpApiBase {

    /**
     * 底部结算
     * @param service 服务类型
     * @param floor_num 楼层
     * @param construction 地址标识
     * @param product_list 宝贝数组
     * @param pay_way 支付方式
     * @param callback 回调
     */
    public static void orderCalFee(String service, String floor_num, String construction, String product_list, String pay_way, ResponseCallback<OrderCalFeeResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("service", service);
        params.put("floor_num", floor_num);
        params.put("construction", construction);
        // product_list is one pre-serialized string. Its format is built by the caller, not here.
        params.put("product_list", product_list);
        params.put("pay_way", pay_way);

        // orderCalFee sends the same five fields as the first five in orderCreate, so the fee
        // quote and the created order are based on the same inputs.
        post(ORDER_CAL_FEE, params, callback);
    }

    /**
     * 提交订单
     * @param service 服务类型
     * @param floor_num 楼层
     * @param construction 地址标识
     * @param product_list 宝贝
     * @param pay_way 支付方式
     * @param date 配送日期（修改配送时间）
     * @param start "配送开始时间 小时+分钟(10:30) （修改配送时间）"
     * @param end 配送结束时间（修改配送时间 ）
     * @param customer_note 客户备注
     * @param callback 回调
     */
    public static void orderCreate(String service, String floor_num, String construction, String product_list, String pay_way, String date, String start, String end, String customer_note, ResponseCallback<OrderCreateResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("service", service);
        params.put("floor_num", floor_num);
        params.put("construction", construction);
        params.put("product_list", product_list);
        params.put("pay_way", pay_way);

        // date, start and end are always put, even when null. start and end are hour:minute text,
        // for example "10:30".
        params.put("date", date);
        params.put("start", start);
        params.put("end", end);
        params.put("customer_note", customer_note);

        post(ORDER_CREATE, params, callback);
    }

    /**
     * 获取配送时间
     */
    public static void getDeliveryTime(ResponseCallback<DeliveryTimeResponse> callback) {
        // No parameters, so null is passed instead of an empty map.
        post(ORDER_GET_DELIVERY_TIME, null, callback);
    }
}
