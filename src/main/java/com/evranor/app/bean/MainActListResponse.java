/*
 * Holds the home screen response as a list of floors, each with an id, a title, a background
 * picture, a background click URL and its own list of items. Values pass straight from the
 * response into getters, and no method here derives or checks anything.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class MainActListResponse extends BaseResponse {

    /**
     * Left null unless it is set, so a caller walking the floors has to check for null as well as
     * for an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One floor of the home screen: a background picture and its items.
     */
    public static class DataBean extends BaseObject {

        private String fid;
        private String title;
        private String bg_url;
        /**
         * bgclick_url is a separate string from bg_url, and nothing here requires either one to be
         * present.
         */
        private String bgclick_url;
        /**
         * The floor's items, in the order they were received. This list can be null in the same
         * way as the outer data list.
         */
        private List<ActivityListBean> activity_list;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBg_url() {
            return bg_url;
        }

        public void setBg_url(String bg_url) {
            this.bg_url = bg_url;
        }

        public String getBgclick_url() {
            return bgclick_url;
        }

        public void setBgclick_url(String bgclick_url) {
            this.bgclick_url = bgclick_url;
        }

        public List<ActivityListBean> getActivity_list() {
            return activity_list;
        }

        public void setActivity_list(List<ActivityListBean> activity_list) {
            this.activity_list = activity_list;
        }

        /**
         * The key is spelled tilte. web_type "1" is an activity page, any other value a product.
         */
        public static class ActivityListBean {

            /**
             * pid is an int here, but OrderInfoResponse and OrderListResponse hold pid as a
             * String. Passing it between them needs a conversion such as String.valueOf(pid).
             */
            private int pid;
            private String tilte;
            /**
             * web_type is a String, so the "1" check must be equals("1") and not an int
             * comparison. A null value, like every value other than "1", falls to the product
             * case.
             */
            private String web_type;
            private String url;
            private String image;

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            /**
             * The getter and setter keep the tilte spelling so that they pair with the field.
             */
            public String getTilte() {
                return tilte;
            }

            public void setTilte(String tilte) {
                this.tilte = tilte;
            }

            public String getWeb_type() {
                return web_type;
            }

            public void setWeb_type(String web_type) {
                this.web_type = web_type;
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
        }
    }
}
