/*
 * Tells the client, after an order, whether sharing is offered, and if so what to share: a title,
 * content, an image URL and a link URL. can_share and share_info are independent fields. A caller
 * should check that can_share is true and that share_info is non-null before reading from it.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

public class OrderSuccessShareResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseObject {

        /**
         * Primitive boolean, so it reads false when it is never set.
         */
        private boolean can_share;
        private ShareInfoBean share_info;

        public boolean isCan_share() {
            return can_share;
        }

        public void setCan_share(boolean can_share) {
            this.can_share = can_share;
        }

        public ShareInfoBean getShare_info() {
            return share_info;
        }

        public void setShare_info(ShareInfoBean share_info) {
            this.share_info = share_info;
        }

        /**
         * All four strings are passed through unchanged. None is checked for emptiness here, so an
         * empty imgurl reaches the caller as it is.
         */
        public static class ShareInfoBean {

            private String title;
            private String content;
            private String imgurl;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
