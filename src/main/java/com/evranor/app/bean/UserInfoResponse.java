/*
 * User-center answer parsed by HttpApiBase through Gson: the envelope's errno and errmsg come from
 * BaseResponse and the payload sits in data, which UserInfoFragment reads to fill its header,
 * balance, order counts and coupon count.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

public class UserInfoResponse extends BaseResponse {

    /**
     * Null when the JSON has no data member; Gson fills it by field name, so the name must stay
     * data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * logurl is the head picture url. The counts are orders per state and unused coupons.
     */
    public static class DataBean extends BaseObject {

        /**
         * Field names double as JSON keys, since the shared Gson has no naming policy, so renaming
         * one (even to camel case) leaves it unfilled. Counts missing from the JSON stay 0.
         * balance is text and is shown exactly as sent, after a currency prefix.
         */
        private String name;
        private String logurl;
        private String balance;
        private int wait_pay;
        private int wait_deliver;
        private int wait_receive;
        private int coupon_num;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogurl() {
            return logurl;
        }

        public void setLogurl(String logurl) {
            this.logurl = logurl;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getWait_pay() {
            return wait_pay;
        }

        public void setWait_pay(int wait_pay) {
            this.wait_pay = wait_pay;
        }

        public int getWait_deliver() {
            return wait_deliver;
        }

        public void setWait_deliver(int wait_deliver) {
            this.wait_deliver = wait_deliver;
        }

        public int getWait_receive() {
            return wait_receive;
        }

        public void setWait_receive(int wait_receive) {
            this.wait_receive = wait_receive;
        }

        public int getCoupon_num() {
            return coupon_num;
        }

        public void setCoupon_num(int coupon_num) {
            this.coupon_num = coupon_num;
        }
    }
}
