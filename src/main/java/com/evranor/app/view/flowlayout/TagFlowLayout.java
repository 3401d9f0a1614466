/*
 * Lays out one clickable view per adapter item and keeps a set of selected positions in the order
 * they were picked. setAdapter rebuilds every child and clears the selection, so child index i is
 * always the view of position i; each child's click handler calls toggleSelect and then the
 * listener. toggleSelect and setMaxSelectCount both trim the set through deselectOldest, which
 * finds the view to unmark by that same index. A negative limit means no limit.
 */
package com.evranor.app.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * FlowLayout filled from a TagAdapter. A tap on a tag marks it selected (at most maxSelectCount
 * at once; 0 = no selection, the oldest is dropped when the limit is reached) and reports it to
 * the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    /**
     * Negative means unlimited; 0 refuses new selections; n > 0 keeps at most n, dropping the
     * oldest.
     */
    private int mSelectedMax = -1;
    /**
     * Insertion order makes the first element the oldest selection. For example, with a limit of 2
     * and positions 0 then 3 picked, a tap on 5 drops 0 and leaves {3, 5}.
     */
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
        // Lowering the limit trims the oldest picks at once. For example, {1, 4, 6} with a new
        // limit of 1 leaves {6}. A negative limit skips the loop.
        while (mSelectedMax >= 0 && mSelectedView.size() > mSelectedMax) {
            deselectOldest();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        // The adapter must be non-null. Views from an earlier adapter are dropped, so positions
        // and child indexes stay in step.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            // A copy of i is needed because the anonymous listener can only capture a final local.
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection changes before the listener is called, so the listener sees
                    // the new state.
                    toggleSelect(v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    private void toggleSelect(View v, int position) {
        // A tap on a selected tag always unselects it, even when the limit is 0.
        if (mSelectedView.remove(position)) {
            v.setSelected(false);
            return;
        }
        if (mSelectedMax == 0) return;
        // The set is full, so the oldest pick gives way before the new one is added.
        if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            deselectOldest();
        }
        mSelectedView.add(position);
        v.setSelected(true);
    }

    private void deselectOldest() {
        Integer oldest = mSelectedView.iterator().next();
        mSelectedView.remove(oldest);
        // This relies on the child index matching the position, which setAdapter guarantees.
        getChildAt(oldest).setSelected(false);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
