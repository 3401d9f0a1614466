/*
 * Holds one page of search results together with their filters: has_more, the ware rows, the model
 * names and the brands. The row and brand types extend the ones in ClassifyResultResponse and add
 * no members, so code that accepts the classify types also accepts these.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class SearchResultResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * model holds the model names themselves; the chosen name goes back as mid.
     */
    public static class DataBean extends BaseObject {

        /**
         * Primitive, so it reads false when it is never set.
         */
        private boolean has_more;
        private List<ListBean> list;
        /**
         * Each entry is the name itself, so two identical names cannot be told apart.
         */
        private List<String> model;
        private List<BrandBean> brand;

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

        public List<String> getModel() {
            return model;
        }

        public void setModel(List<String> model) {
            this.model = model;
        }

        public List<BrandBean> getBrand() {
            return brand;
        }

        public void setBrand(List<BrandBean> brand) {
            this.brand = brand;
        }

        /** The same ware row as the classify results. */
        public static class ListBean extends ClassifyResultResponse.DataBean.ListBean {
        }

        /**
         * Because this is a subclass, a List<BrandBean> here is not a List of the classify
         * BrandBean type. Code that takes that list type needs a copy or a wildcard such as List<?
         * extends ClassifyResultResponse.DataBean.BrandBean>.
         */
        public static class BrandBean extends ClassifyResultResponse.DataBean.BrandBean {
        }
    }
}
