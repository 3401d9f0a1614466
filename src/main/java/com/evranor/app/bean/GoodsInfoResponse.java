/*
 * Holds a list of products. Each ListBean mixes fields that arrive with the data (pid, title,
 * model, image, sale_price, unit) with two that start at defaults: sale_count at 0 and selected at
 * false. getList returns the stored list, so changing a bean through it changes this response's
 * data.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class GoodsInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseObject {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * sale_count and selected are set by the cart screen.
         */
        public static class ListBean {

            /**
             * An int that reads 0 when unset, so a pid of 0 can't be told apart from a missing
             * one.
             */
            private int pid;
            private String title;
            private String model;
            private String image;
            /**
             * A price kept as text. Multiplying it by sale_count needs parsing first, e.g. new
             * BigDecimal("12.50") times 3 gives 37.50, while a null price throws at the parse.
             */
            private String sale_price;
            private String unit;
            /**
             * Has no bounds: setSale_count accepts 0 or a negative number, and nothing here caps
             * it.
             */
            private int sale_count;
            /**
             * Starts false on every new bean, and nothing here ties it to sale_count, so an item
             * can be selected with a count of 0.
             */
            private boolean selected;

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getSale_price() {
                return sale_price;
            }

            public void setSale_price(String sale_price) {
                this.sale_price = sale_price;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public int getSale_count() {
                return sale_count;
            }

            public void setSale_count(int sale_count) {
                this.sale_count = sale_count;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
