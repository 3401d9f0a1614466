/*
 * Holds one data object with four strings: uid, token, mobile and name. Each stays null until its
 * setter runs. data itself is null until setData runs, so a reader checks it before calling any
 * getter on it.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

public class LoginResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Cached as JSON by LoginManager.
     */
    public static class DataBean extends BaseObject {

        /**
         * uid is a String here, unlike the int ids of several other responses, so it compares with
         * equals.
         */
        private String uid;
        /**
         * The token is text with no expiry or format kept here, and it is null until set.
         */
        private String token;
        private String mobile;
        private String name;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
