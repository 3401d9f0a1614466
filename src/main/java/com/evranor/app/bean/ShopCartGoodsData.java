package com.evranor.app.bean;

import java.util.ArrayList;

/**
 * One selected cart line as sent in product_list: {"pid":"12","num":"3"}. ShopCartGoodsList is
 * left null on each line so Gson leaves it out of the JSON.
 */
public class ShopCartGoodsData {

    private String pid;
    private String num;

    public ArrayList<ShopCartGoodsData> ShopCartGoodsList;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
