/*
 * Builds a two-level category tree. Each CategoryData has a cate1 code, a name and a list of
 * SubCategoryData that carry cate2 codes. Both codes are strings, so they compare with equals, and
 * every subcategory list stays null until set.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class ClassifyResponse extends BaseResponse {

    /**
     * As in CityAreaResponse, data is the list itself rather than an object wrapping it.
     */
    private List<CategoryData> data;

    public List<CategoryData> getData() {
        return data;
    }

    public void setData(List<CategoryData> data) {
        this.data = data;
    }

    public static class CategoryData extends BaseObject {

        private String cate1;
        private String name;
        private List<SubCategoryData> list;

        public String getCate1() {
            return cate1;
        }

        public void setCate1(String cate1) {
            this.cate1 = cate1;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SubCategoryData> getList() {
            return list;
        }

        public void setList(List<SubCategoryData> list) {
            this.list = list;
        }

        /**
         * A SubCategoryData holds no link back to its parent. Code that needs the cate1 of a
         * chosen subcategory must keep the parent CategoryData alongside it.
         */
        public static class SubCategoryData {

            private String cate2;
            private String name;

            public String getCate2() {
                return cate2;
            }

            public void setCate2(String cate2) {
                this.cate2 = cate2;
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
