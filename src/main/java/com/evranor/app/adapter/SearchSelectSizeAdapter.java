package com.evranor.app.adapter;

import com.evranor.app.activity.SearchResultActivity;

/**
 * Cells of the search result's size (model name) filter; the cell at the screen's SizePos is highlighted.
 */
public class SearchSelectSizeAdapter extends SelectGridAdapter<String> {

    private final SearchResultActivity owner;

    public SearchSelectSizeAdapter(SearchResultActivity owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    String name(String item) {
        return item;
    }

    @Override
    int selectedPos() {
        return owner.SizePos;
    }
}
