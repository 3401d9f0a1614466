/*
 * Holds a list of saved addresses. Each ListBean keeps contact name and phone, city and district
 * names, a street address, and the ids of city, district and area as strings. It holds both the
 * names and the ids, and nothing here checks that they agree.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class DeliveryAddressResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseObject {

        /**
         * Null until set. The getter returns this list itself, so removing an entry through it
         * changes the response.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Passed in an Intent, so Serializable. The ids are strings of integers.
         */
        public static class ListBean implements Serializable {

            /**
             * Being a string, the id needs parsing for numeric use, e.g. Integer.parseInt("35")
             * gives 35. An unset id is null, and parseInt(null) throws NumberFormatException.
             */
            private String id;
            private String contact_name;
            private String contact_phone;
            private String city;
            private String district;
            private String address;
            /**
             * These three ids share their names with the int city_id, district_id and area_id of
             * CityAreaResponse. Here they are Strings, so matching one against the other needs a
             * conversion, such as String.valueOf(35) equal to "35".
             */
            private String city_id;
            private String district_id;
            /**
             * area_id is the third level of the address, below district_id. All three ids are set
             * independently, and none of them is checked against the others.
             */
            private String area_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContact_name() {
                return contact_name;
            }

            public void setContact_name(String contact_name) {
                this.contact_name = contact_name;
            }

            public String getContact_phone() {
                return contact_phone;
            }

            public void setContact_phone(String contact_phone) {
                this.contact_phone = contact_phone;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public String getDistrict_id() {
                return district_id;
            }

            public void setDistrict_id(String district_id) {
                this.district_id = district_id;
            }

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }
        }
    }
}
