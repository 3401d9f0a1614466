/*
 * Holds one page of refund orders: a has_more flag and a list of items that carry only an oid.
 * Unlike the other list responses, the item type sits beside DataBean rather than inside it.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class RefundOrderListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseObject {

        /**
         * Primitive, so it reads false when it is never set, which stops further paging.
         */
        private boolean has_more;
        private List<RefundOrderItem> list;

        public boolean isHas_more() {
            return has_more;
        }

        public void setHas_more(boolean has_more) {
            this.has_more = has_more;
        }

        public List<RefundOrderItem> getList() {
            return list;
        }

        public void setList(List<RefundOrderItem> list) {
            this.list = list;
        }
    }

    /**
     * Only oid is declared, so a row holds nothing else to display on its own.
     */
    public static class RefundOrderItem {

        private String oid;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }
    }
}
