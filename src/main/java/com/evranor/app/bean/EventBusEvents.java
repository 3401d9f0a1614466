/*
 * Groups small event objects sent through an EventBus, where the class of each object picks the
 * subscribers that run and its fields carry the data. Most wrap one value, set in the constructor
 * and read back through getValue, with no setter. A few carry two values or none.
 * BaseFragment.LoginAgain posts DeleteDataEvent(true) after logging out.
 */
package com.evranor.app.bean;

import java.io.File;
import java.util.HashMap;

public class EventBusEvents {
    /**
     * Carries the new login state, which is fixed when the event is built.
     */
    public static class LoginEvent {
        private boolean LoginState;

        public LoginEvent(boolean data) {
            LoginState = data;
        }

        public boolean getValue() {
            return LoginState;
        }
    }

    /**
     * Has no fields, so receiving an instance of this type is the whole signal.
     */
    public static class CityChangeEvent {

    }

    public static class ChangeHeadEvent {
        private File headurl;

        public ChangeHeadEvent(File imgurl) {
            headurl = imgurl;
        }

        public File getValue() {
            return headurl;
        }
    }

    public static class UserNameEvent {
        private String username;

        public UserNameEvent(String name) {
            username = name;
        }

        public String getValue() {
            return username;
        }
    }

    public static class ChangeTokenEvent {
        private String token;

        public ChangeTokenEvent(String t) {
            token = t;
        }

        public String getValue() {
            return token;
        }
    }

    /**
     * Carries an int position, and nothing here limits its range.
     */
    public static class HomePagePos {
        private int pos;

        public HomePagePos(int p) {
            pos = p;
        }

        public int getValue() {
            return pos;
        }
    }

    /**
     * Pairs a list item with a flag, read through getData and getChangeState rather than getValue.
     */
    public static class SaleCountListBean{
        private boolean AddData;
        private ClassifyResultResponse.DataBean.ListBean item;

        public SaleCountListBean(ClassifyResultResponse.DataBean.ListBean data,boolean flag){
            item = data;
            AddData = flag;
        }

        public ClassifyResultResponse.DataBean.ListBean getData(){
            return item;
        }

        public boolean getChangeState(){
            return AddData;
        }
    }

    public static class DeleteAddress{
        private String id;

        public DeleteAddress(String addressId){
            id = addressId;
        }

        public String getValue(){
            return id;
        }
    }


    /**
     * Carries a whole delivery address list entry, whereas DeleteAddress carries only an address
     * id string.
     */
    public static class AddressData{
        private DeliveryAddressResponse.DataBean.ListBean item;

        public AddressData(DeliveryAddressResponse.DataBean.ListBean ad){
            item = ad;
        }

        public DeliveryAddressResponse.DataBean.ListBean getValue(){
            return item;
        }
    }

    /**
     * BaseFragment.LoginAgain posts this with true once the user has been logged out.
     */
    public static class DeleteDataEvent {
        private boolean delete;

        public DeleteDataEvent(boolean data) {
            delete = data;
        }

        public boolean getValue() {
            return delete;
        }
    }

    /**
     * Holds two String-keyed maps, one with Integer values and one with String values. The
     * accessors return the stored references, so a receiver's changes show in the sender's maps.
     */
    public static class goodsListData {
        private HashMap<String, Integer> goodsList;
        private HashMap<String, String> goodsPriceList;

        public HashMap<String, Integer> goodsList() {
            return goodsList;
        }

        public HashMap<String, String> goodsPriceList() {
            return goodsPriceList;
        }

        public goodsListData(HashMap<String, Integer> goodsList, HashMap<String, String> goodsPriceList) {
            this.goodsList = goodsList;
            this.goodsPriceList = goodsPriceList;
        }
    }

    public static class goodsNumChange {
        private String goodsNum;

        public goodsNumChange(String i) {
            goodsNum = i;
        }

        public String getValue() {
            return goodsNum;
        }
    }

    /**
     * Has no constructor, so the sender sets numChanged directly, and it stays false if never
     * assigned.
     */
    public static class WareListChangeEvent{
        //true if the size of list has changed otherwise false
        public boolean numChanged;
    }
}
