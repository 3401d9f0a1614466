/*
 * Models one order's detail. It covers the order's identity and creation time, the delivery
 * contact and address, the payment state and amounts, two action buttons with their titles, and a
 * refund flag. It also has three nested lists: fee lines, drivers and products, and each product
 * carries a PicBean with two image strings. No method derives or validates a value. Any agreement
 * between the amounts, the paid text and the buttons rests entirely on what was received.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class OrderInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * is_paid is the text shown: 未付款, 部分付款 or 已支付.
     */
    public static class DataBean extends BaseObject {

        /**
         * oid and ocode are separate strings and nothing here links them. The call that uses them
         * decides which one it needs.
         */
        private String oid;
        private String ocode;
        private String ctime;
        /**
         * delivery_state is an int whose values are not named in this class. It reads 0 when it is
         * never set.
         */
        private int delivery_state;
        private String address;
        private String contact_name;
        private String contact_phone;
        /**
         * The leading underscore is part of the field name. The accessors get_delivery_date and
         * set_delivery_date carry it too, so a rename has to cover all three.
         */
        private String _delivery_date;
        private String _service;
        private String pay_way;
        /**
         * total_price is kept apart from will_pay_amount and need_to_pay, and nothing here
         * computes one of them from another.
         */
        private String total_price;
        /**
         * is_paid is text, not a boolean. Testing for one state means calling equals with the
         * whole string, and any other string, or null, matches none of the three cases.
         */
        private String is_paid;
        private String customer_note;
        /**
         * button_1 and button_2 are int codes, each paired with a title string. An unset code
         * reads 0. This class does not name the codes itself; the order list's ListBean lists its
         * own codes.
         */
        private int button_1;
        private String button_1_title;
        private int button_2;
        private String button_2_title;
        /**
         * can_refund is a primitive boolean, so it reads false when it is never set. Nothing here
         * reconciles it with the button codes.
         */
        private boolean can_refund;
        /**
         * will_pay_amount, use_account and need_to_pay are strings that are passed through
         * unchanged, with no check that they agree with total_price.
         */
        private String will_pay_amount;
        private String use_account;
        private String need_to_pay;
        private String city_id;
        /**
         * Each of the three lists is left null unless it is set, so a caller must handle null as
         * well as empty.
         */
        private List<FeeItemsBean> fee_items;
        private List<DriversBean> drivers;
        private List<ProductsBean> products;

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

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public int getDelivery_state() {
            return delivery_state;
        }

        public void setDelivery_state(int delivery_state) {
            this.delivery_state = delivery_state;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String get_delivery_date() {
            return _delivery_date;
        }

        public void set_delivery_date(String _delivery_date) {
            this._delivery_date = _delivery_date;
        }

        public String get_service() {
            return _service;
        }

        public void set_service(String _service) {
            this._service = _service;
        }

        public String getPay_way() {
            return pay_way;
        }

        public void setPay_way(String pay_way) {
            this.pay_way = pay_way;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getIs_paid() {
            return is_paid;
        }

        public void setIs_paid(String is_paid) {
            this.is_paid = is_paid;
        }

        public String getCustomer_note() {
            return customer_note;
        }

        public void setCustomer_note(String customer_note) {
            this.customer_note = customer_note;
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

        public List<FeeItemsBean> getFee_items() {
            return fee_items;
        }

        public void setFee_items(List<FeeItemsBean> fee_items) {
            this.fee_items = fee_items;
        }

        public List<DriversBean> getDrivers() {
            return drivers;
        }

        public void setDrivers(List<DriversBean> drivers) {
            this.drivers = drivers;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public void setProducts(List<ProductsBean> products) {
            this.products = products;
        }

        /**
         * Each fee line brings its own name, so it can be shown without a table that maps type to
         * label. This differs from OrderCalFeeResponse's ItemsBean, which has only type and value.
         */
        public static class FeeItemsBean {

            private String name;
            private String value;
            private int type;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }

        /**
         * Drivers come as a list, so an order can hold several drivers or none. mobile is a plain
         * string with no format check.
         */
        public static class DriversBean {

            private String name;
            private String mobile;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        public static class ProductsBean {

            /**
             * pid is a String here, while MainActListResponse and SnapUpResponse hold it as an
             * int.
             */
            private String pid;
            private String title;
            /**
             * num is a String but refund_num is an int. Comparing them, for example "3" against 1,
             * needs Integer.parseInt(num) first, and that call throws NumberFormatException when
             * num is null or not numeric.
             */
            private String num;
            private int refund_num;
            private String price;
            private String unit;
            /**
             * pic can be null, so reading middle or src needs a null check on pic first.
             */
            private PicBean pic;

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public int getRefund_num() {
                return refund_num;
            }

            public void setRefund_num(int refund_num) {
                this.refund_num = refund_num;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public PicBean getPic() {
                return pic;
            }

            public void setPic(PicBean pic) {
                this.pic = pic;
            }

            /**
             * Two image strings, middle and src. Nothing here chooses between them, and neither is
             * guaranteed to be non-null.
             */
            public static class PicBean {

                private String middle;
                private String src;

                public String getMiddle() {
                    return middle;
                }

                public void setMiddle(String middle) {
                    this.middle = middle;
                }

                public String getSrc() {
                    return src;
                }

                public void setSrc(String src) {
                    this.src = src;
                }
            }
        }
    }
}
