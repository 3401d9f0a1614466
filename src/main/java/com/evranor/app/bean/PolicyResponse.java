/*
 * Models a response whose data holds four policy and contact text strings, each behind a plain
 * getter and setter pair.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

public class PolicyResponse extends BaseResponse {

    /**
     * Private with an accessor pair, unlike MessageListResponse, which exposes its data field
     * publicly.
     */
    private PolicyData data;

    public PolicyData getData() {
        return data;
    }

    public void setData(PolicyData data) {
        this.data = data;
    }

    /**
     * The setters store values as given, with no checks, and a field that was never set reads back
     * as null.
     */
    public static class PolicyData extends BaseObject{

        private String floor_policy;
        private String register_policy;
        private String service_policy;
        private String contact_us;

        public String getFloor_policy() {
            return floor_policy;
        }

        public void setFloor_policy(String floor_policy) {
            this.floor_policy = floor_policy;
        }

        public String getRegister_policy() {
            return register_policy;
        }

        public void setRegister_policy(String register_policy) {
            this.register_policy = register_policy;
        }

        public String getService_policy() {
            return service_policy;
        }

        public void setService_policy(String service_policy) {
            this.service_policy = service_policy;
        }

        public String getContact_us() {
            return contact_us;
        }

        public void setContact_us(String contact_us) {
            this.contact_us = contact_us;
        }
    }
}
