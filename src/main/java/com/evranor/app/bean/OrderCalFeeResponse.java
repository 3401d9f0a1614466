/*
 * Carries a fee calculation: a list of typed fee lines and the final real_amount. Every amount is
 * a string, so it must be parsed before any arithmetic.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class OrderCalFeeResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseObject {

        /**
         * The items are neither sorted nor deduplicated here. A layout that goes by type must look
         * each type up and not assume that item 0 is type 1.
         */
        private List<ItemsBean> items;
        /**
         * real_amount is taken as received and is not summed from items.
         */
        private String real_amount;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public String getReal_amount() {
            return real_amount;
        }

        public void setReal_amount(String real_amount) {
            this.real_amount = real_amount;
        }

        /**
         * type 1 goods total, 2 handling fee, 3 freight, 4 discount.
         */
        public static class ItemsBean {

            /**
             * An int outside the four listed meanings, such as 5, matches none of them and needs a
             * default branch.
             */
            private int type;
            private String value;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
