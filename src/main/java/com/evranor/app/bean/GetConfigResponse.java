/*
 * Holds app configuration in two parts. latest_version describes a release with its code, intro
 * text, url and force flag, and version holds two int data versions. Both nested objects stay null
 * until set, so getLatest_version() and getVersion() need null checks before their fields are
 * read.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

public class GetConfigResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseObject {

        private LatestVersionBean latest_version;
        private VersionBean version;

        public LatestVersionBean getLatest_version() {
            return latest_version;
        }

        public void setLatest_version(LatestVersionBean latest_version) {
            this.latest_version = latest_version;
        }

        public VersionBean getVersion() {
            return version;
        }

        public void setVersion(VersionBean version) {
            this.version = version;
        }

        public static class LatestVersionBean {

            /**
             * An unset versionCode reads 0, which is below any positive code.
             */
            private int versionCode;
            private String intro;
            /**
             * url is plain text with no format check. It is null until set.
             */
            private String url;
            /**
             * Defaults to false, so a response that leaves it out reads as not forced.
             */
            private boolean force;

            public int getVersionCode() {
                return versionCode;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public boolean isForce() {
                return force;
            }

            public void setForce(boolean force) {
                this.force = force;
            }
        }

        /**
         * Versions of the cached city list and category data.
         */
        public static class VersionBean {

            /**
             * Both are ints that read 0 when unset. The getters keep the underscore, as in
             * getGet_city, so the property name matches the field.
             */
            private int get_city;
            private int classify;

            public int getGet_city() {
                return get_city;
            }

            public void setGet_city(int get_city) {
                this.get_city = get_city;
            }

            public int getClassify() {
                return classify;
            }

            public void setClassify(int classify) {
                this.classify = classify;
            }
        }
    }
}
