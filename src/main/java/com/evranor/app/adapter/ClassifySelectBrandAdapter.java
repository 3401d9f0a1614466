package com.evranor.app.adapter;

import android.content.Context;

import com.evranor.app.fragment.ClassifyFragment;
import com.evranor.app.bean.ClassifyResultResponse;

/**
 * Cells of the classify tab's brand filter; the cell at the screen's BrandPos is highlighted.
 */
public class ClassifySelectBrandAdapter extends SelectGridAdapter<ClassifyResultResponse.DataBean.BrandBean> {

    private final ClassifyFragment owner;

    public ClassifySelectBrandAdapter(ClassifyFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    String name(ClassifyResultResponse.DataBean.BrandBean item) {
        return item.getName();
    }

    @Override
    int selectedPos() {
        return owner.BrandPos;
    }
}
