/*
 * Holds one page of the order list: a has_more flag and a list of order rows. Each row carries its
 * address parts, its amounts, two button codes with titles, and a list of item thumbnails.
 * has_more is the only paging signal here, so a paged loader stops requesting pages once it reads
 * false.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class OrderListResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseObject {

        /**
         * Primitive, so a response that never sets it reads false, which ends paging.
         */
        private boolean has_more;
        /**
         * Left null unless it is set, so an empty page can arrive as null rather than as an empty
         * list.
         */
        private List<ListBean> list;

        public boolean isHas_more() {
            return has_more;
        }

        public void setHas_more(boolean has_more) {
            this.has_more = has_more;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * button_1: 1 cancel, 2 refund. button_2: 1 pay, 2 buy again, 3 rate, 4 details.
         * A null button title hides that button.
         */
        public static class ListBean {

            private String oid;
            private String ocode;
            private String total_price;
            /**
             * city, district and address are separate strings. A full address line has to join
             * them, for example city + district + address.
             */
            private String city;
            private String district;
            private String address;
            /**
             * type_title is a plain string taken as received.
             */
            private String type_title;
            /**
             * An unset code reads 0, which matches none of the listed actions. Check the title for
             * null before dispatching on the code, because a null title hides the button even when
             * the code is 1.
             */
            private int button_1;
            private String button_1_title;
            private int button_2;
            private String button_2_title;
            /**
             * can_refund is a separate flag from button_1 being 2, and the two are not reconciled
             * here.
             */
            private boolean can_refund;
            /**
             * The amounts are strings, as in OrderInfoResponse, and are passed through without any
             * arithmetic.
             */
            private String will_pay_amount;
            private String use_account;
            private String need_to_pay;
            private String city_id;
            /**
             * The order's items, which may be null when they are never set.
             */
            private List<ItemBean> item;

            public String getOid() {
                return oid;
            }

            public void setOid(String oid) {
                this.oid = oid;
            }

            public String getOcode() {
                return ocode;
            }

            public void setOcode(String ocode) {
                this.ocode = ocode;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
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

            public String getType_title() {
                return type_title;
            }

            public void setType_title(String type_title) {
                this.type_title = type_title;
            }

            public int getButton_1() {
                return button_1;
            }

            public void setButton_1(int button_1) {
                this.button_1 = button_1;
            }

            public String getButton_1_title() {
                return button_1_title;
            }

            public void setButton_1_title(String button_1_title) {
                this.button_1_title = button_1_title;
            }

            public int getButton_2() {
                return button_2;
            }

            public void setButton_2(int button_2) {
                this.button_2 = button_2;
            }

            public String getButton_2_title() {
                return button_2_title;
            }

            public void setButton_2_title(String button_2_title) {
                this.button_2_title = button_2_title;
            }

            public boolean isCan_refund() {
                return can_refund;
            }

            public void setCan_refund(boolean can_refund) {
                this.can_refund = can_refund;
            }

            public String getWill_pay_amount() {
                return will_pay_amount;
            }

            public void setWill_pay_amount(String will_pay_amount) {
                this.will_pay_amount = will_pay_amount;
            }

            public String getUse_account() {
                return use_account;
            }

            public void setUse_account(String use_account) {
                this.use_account = use_account;
            }

            public String getNeed_to_pay() {
                return need_to_pay;
            }

            public void setNeed_to_pay(String need_to_pay) {
                this.need_to_pay = need_to_pay;
            }

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public List<ItemBean> getItem() {
                return item;
            }

            public void setItem(List<ItemBean> item) {
                this.item = item;
            }

            /**
             * Here num is an int, while OrderInfoResponse's ProductsBean holds num as a String.
             * Code shared between the two needs a conversion.
             */
            public static class ItemBean {

                private String pid;
                private int num;
                private String image;

                public String getPid() {
                    return pid;
                }

                public void setPid(String pid) {
                    this.pid = pid;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
            }
        }
    }
}
