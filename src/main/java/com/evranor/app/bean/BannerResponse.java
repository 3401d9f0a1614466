/*
 * Holds the banner list and the label list of one data object, each built from small beans that
 * hold only strings. Nothing here checks sizes or nulls. Both lists are null until set, and each
 * getter hands back the stored list itself, so changes a caller makes to it show in this object
 * too.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class BannerResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The home header reads label entries 0 to 3, so the label list holds at least four.
     */
    public static class DataBean extends BaseObject {

        /**
         * Each BannerBean carries four independent strings. The list may be null or empty, and
         * nothing here orders or deduplicates its entries.
         */
        private List<BannerBean> banner;
        /**
         * The size rule in the class comment is not enforced here. With a list of three, reading
         * index 3 throws IndexOutOfBoundsException at the reader.
         */
        private List<LabelBean> label;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<LabelBean> getLabel() {
            return label;
        }

        public void setLabel(List<LabelBean> label) {
            this.label = label;
        }

        /**
         * id is a String, not an int, so it compares with equals rather than ==. An unset id is
         * null, not 0.
         */
        public static class BannerBean {

            private String id;
            private String title;
            private String url;
            /**
             * The getter and setter keep the underscore of the field name, as in getPic_url, so
             * the property name matches the field exactly.
             */
            private String pic_url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }
        }

        public static class LabelBean {

            /**
             * LabelBean repeats pic_url with the same String type and the same accessor names as
             * BannerBean, but the two classes share no parent.
             */
            private String pic_url;
            private String name;

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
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
