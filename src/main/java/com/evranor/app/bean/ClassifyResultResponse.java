/*
 * Holds one page of product results plus the filter lists shown with it. has_more says whether
 * another page follows, list holds the products, and model and brand hold the filters. Every list
 * is null until set, and each getter returns the stored list itself, so edits made through it
 * change this response.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class ClassifyResultResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * model and brand are the filter lists; their first entry (mid 0, bid 0) stands for all.
     */
    public static class DataBean extends BaseObject {

        /**
         * Defaults to false, so a response that never sets it reads as the last page.
         */
        private boolean has_more;
        /**
         * Products for the current page only. A null list and an empty list both mean nothing to
         * show, but only the empty one can be iterated without a null check.
         */
        private List<ListBean> list;
        private List<ModelBean> model;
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

        public List<ModelBean> getModel() {
            return model;
        }

        public void setModel(List<ModelBean> model) {
            this.model = model;
        }

        public List<BrandBean> getBrand() {
            return brand;
        }

        public void setBrand(List<BrandBean> brand) {
            this.brand = brand;
        }

        /**
         * A product entry. pid is an int and reads 0 when unset. The other six fields are strings,
         * so price arithmetic on sale_price needs parsing first.
         */
        public static class ListBean {

            private int pid;
            private String title;
            private String url;
            private String image;
            /**
             * This model is a String on one product. It is not the model filter list of ModelBean
             * held by DataBean, which has the same name but a different type.
             */
            private String model;
            /**
             * sale_price is kept as text. For example, new BigDecimal("12.50") parses it, while a
             * null value throws at the parse.
             */
            private String sale_price;
            private String unit;

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getSale_price() {
                return sale_price;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }

        public static class ModelBean {

            /**
             * mid is an int and defaults to 0, the same value the class comment gives the all
             * entry. So a ModelBean built without calling setMid reads as all.
             */
            private int mid;
            private String name;

            public int getMid() {
                return mid;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class BrandBean {

            /**
             * As with mid, an unset bid reads 0 and so matches the all entry of the brand list.
             */
            private int bid;
            private String name;

            public int getBid() {
                return bid;
            }

            public void setBid(int bid) {
                this.bid = bid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
