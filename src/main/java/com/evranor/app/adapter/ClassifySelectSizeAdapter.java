package com.evranor.app.adapter;

import android.content.Context;

import com.evranor.app.fragment.ClassifyFragment;
import com.evranor.app.bean.ClassifyResultResponse;

/**
 * Cells of the classify tab's size (model) filter; the cell at the screen's SizePos is highlighted.
 */
public class ClassifySelectSizeAdapter extends SelectGridAdapter<ClassifyResultResponse.DataBean.ModelBean> {

    private final ClassifyFragment owner;

    public ClassifySelectSizeAdapter(ClassifyFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    String name(ClassifyResultResponse.DataBean.ModelBean item) {
        return item.getName();
    }

    @Override
    int selectedPos() {
        return owner.SizePos;
    }
}
