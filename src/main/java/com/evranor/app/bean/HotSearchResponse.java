/*
 * data is a bare list of strings, null until set. The getter returns that list itself, not a copy.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class HotSearchResponse extends BaseResponse {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
