/*
 * Holds a flat list of cities as the data itself, each with an int id, a name and a policy string.
 * The list is null until set, and an unset id reads 0.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class GetCityResponse extends BaseResponse {

    private List<CityItem> data;

    public List<CityItem> getData() {
        return data;
    }

    public void setData(List<CityItem> data) {
        this.data = data;
    }

    public static class CityItem extends BaseObject {

        private int id;
        private String name;
        /**
         * A String per city. DeliveryTimeResponse.DataBean also carries a policy string, but the
         * two fields are not linked.
         */
        private String policy;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }
    }
}
