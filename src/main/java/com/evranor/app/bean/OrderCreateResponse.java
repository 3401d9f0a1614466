/*
 * Holds the result of creating an order: the order id oid plus total, use_account and need_to_pay.
 * All four are kept as strings.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

public class OrderCreateResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseObject {

        private String oid;
        /**
         * The three amounts are independent strings. If a screen depends on a relation between
         * them, such as need_to_pay being total less use_account, it must parse the values and
         * check the relation itself.
         */
        private String total;
        private String use_account;
        private String need_to_pay;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getUse_account() {
            return use_account;
        }

        public void setUse_account(String use_account) {
            this.use_account = use_account;
        }

        public String getNeed_to_pay() {
            return need_to_pay;
        }

        public void setNeed_to_pay(String need_to_pay) {
            this.need_to_pay = need_to_pay;
        }
    }
}
