/*
 * Lists flash-sale products as DataBean rows, each with display fields, two prices and a
 * countdown. The server's end_time seeds a client-side deadline held in proofTime. Because
 * end_time itself never changes, reading proofTime keeps the remaining time correct however long a
 * row has been on screen.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class SnapUpResponse extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * end_time is the seconds left in the sale. proofTime is the absolute deadline in ms that the
     * client works out from it; the server does not send it.
     */
    public static class DataBean extends BaseObject {

        /**
         * pid is an int here, while the order beans hold pid as a String.
         */
        private int pid;
        private String title;
        private String url;
        private String image;
        private String brand;
        private String model;
        /**
         * price and sale_price are both strings, and nothing here parses, orders or compares them.
         */
        private String price;
        private String sale_price;
        private String unit;
        /**
         * end_time is a count of seconds stored in a long, so a deadline in ms is the current time
         * plus end_time times 1000. For example, 90 s left at 1,000,000 ms gives 1,090,000 ms.
         */
        private long end_time;
        /**
         * proofTime reads 0 until the client sets it, and a deadline of 0 has already passed, so
         * it must be set before the first countdown tick. Remaining time is proofTime minus now;
         * for example, 1,090,000 − 1,030,000 gives 60,000 ms, which is 60 s.
         */
        private long proofTime;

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

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public long getProofTime() {
            return proofTime;
        }

        public void setProofTime(long proofTime) {
            this.proofTime = proofTime;
        }
    }
}
