/*
 * Holds one page of coupons with a has_more flag. Each coupon is a ListBean of display strings
 * plus an int status, an int is_out_date, a String cate and a list of rule lines. Every object
 * field is null until set, while the two ints start at 0.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class CouponResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseObject {

        /**
         * False when unset, so a response without it reads as the last page.
         */
        private boolean has_more;
        private List<ListBean> list;

        public boolean isHas_more() {
            return has_more;
        }

        public void setHas_more(boolean has_more) {
            this.has_more = has_more;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * status 0 unused, 1 used, 2 expired; cate "1" normal, "2" VIP.
         */
        public static class ListBean {

            private String title;
            /**
             * amount is text, not a number. Comparing or summing amounts needs parsing, and a null
             * amount fails that parse.
             */
            private String amount;
            private String deadline;
            private String note;
            /**
             * status defaults to 0. Under the mapping above, a coupon whose status was never set
             * reads as unused.
             */
            private int status;
            /**
             * is_out_date is a separate int beside status. Nothing here keeps it in step with
             * status 2, so code that reads both may see them disagree.
             */
            private int is_out_date;
            /**
             * cate is a String, so test it with "1".equals(cate), which also copes with a null
             * cate. A null cate matches neither "1" nor "2".
             */
            private String cate;
            /**
             * Each string is one rule line. The list is null until set and may be empty.
             */
            private List<String> rule_detail;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getDeadline() {
                return deadline;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getIs_out_date() {
                return is_out_date;
            }

            public void setIs_out_date(int is_out_date) {
                this.is_out_date = is_out_date;
            }

            public String getCate() {
                return cate;
            }

            public void setCate(String cate) {
                this.cate = cate;
            }

            public List<String> getRule_detail() {
                return rule_detail;
            }

            public void setRule_detail(List<String> rule_detail) {
                this.rule_detail = rule_detail;
            }
        }
    }
}
