/*
 * Reuses OftenBuyAdapter's row binding unchanged, with item_classify_result as the row layout.
 */
package com.evranor.app.adapter;

import com.evranor.app.R;

public class ClassifyResultAdapter extends OftenBuyAdapter {

    public ClassifyResultAdapter() {
        super(R.layout.item_classify_result);
    }
}
