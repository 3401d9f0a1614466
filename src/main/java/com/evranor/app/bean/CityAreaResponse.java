/*
 * Describes a three-level tree: a list of cities, each holding districts (ListBean), each holding
 * areas (AreaBean). Each level keys its entries by an int id plus a name. Every child list is null
 * until set, so a walk down the tree checks each level before iterating it. Because the ids are
 * ints, an absent id reads 0 rather than null.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class CityAreaResponse extends BaseResponse {

    /**
     * Here data is the list itself, not a single DataBean wrapping it as in AliPayResponse or
     * BannerResponse.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A city with its districts, each with its areas.
     */
    public static class DataBean extends BaseObject {

        private int city_id;
        private String name;
        private List<ListBean> list;

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * ListBean is one district. An area is reached through two indexes, e.g.
         * getData().get(0).getList().get(1).getArea().get(2) is the third area of the second
         * district of the first city.
         */
        public static class ListBean {

            private int district_id;
            private String name;
            /**
             * area is null until setArea runs. An empty list and a null list are both possible,
             * and they read differently to a caller.
             */
            private List<AreaBean> area;

            public int getDistrict_id() {
                return district_id;
            }

            public void setDistrict_id(int district_id) {
                this.district_id = district_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<AreaBean> getArea() {
                return area;
            }

            public void setArea(List<AreaBean> area) {
                this.area = area;
            }

            public static class AreaBean {

                /**
                 * area_id is a plain int with no range check. Two areas may carry the same id, and
                 * nothing here rejects that.
                 */
                private int area_id;
                private String name;

                public int getArea_id() {
                    return area_id;
                }

                public void setArea_id(int area_id) {
                    this.area_id = area_id;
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
}
