package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

/**
 * Wraps the unread message counts in one DataBean. Every count is a primitive int, so a count that
 * is never set reads 0, not null.
 */
public class MsgCenterResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unread messages: the total and one count per MessageListResponse.MessageItem type.
     */
    public static class DataBean extends BaseObject {

        /**
         * Nothing here ties total to the four per-type counts. A badge that needs their sum must
         * add the counts itself; for example, promotion 2, logistics 1, account 0 and system 0
         * give 3, whatever total holds.
         */
        private int total;
        private int promotion;
        private int logistics;
        private int account;
        private int system;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPromotion() {
            return promotion;
        }

        public void setPromotion(int promotion) {
            this.promotion = promotion;
        }

        public int getLogistics() {
            return logistics;
        }

        public void setLogistics(int logistics) {
            this.logistics = logistics;
        }

        public int getAccount() {
            return account;
        }

        public void setAccount(int account) {
            this.account = account;
        }

        public int getSystem() {
            return system;
        }

        public void setSystem(int system) {
            this.system = system;
        }
    }
}
