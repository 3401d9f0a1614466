package com.evranor.app.adapter;

import com.evranor.app.activity.SearchResultActivity;
import com.evranor.app.bean.SearchResultResponse;

/**
 * Cells of the search result's brand filter; the cell at the screen's BrandPos is highlighted.
 */
public class SearchSelectBrandAdapter extends SelectGridAdapter<SearchResultResponse.DataBean.BrandBean> {

    private final SearchResultActivity owner;

    public SearchSelectBrandAdapter(SearchResultActivity owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    String name(SearchResultResponse.DataBean.BrandBean item) {
        return item.getName();
    }

    @Override
    int selectedPos() {
        return owner.BrandPos;
    }
}
