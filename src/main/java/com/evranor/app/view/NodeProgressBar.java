/*
 * Row of delivery nodes rebuilt from the titles whenever the titles or the width change, then
 * coloured from the newest position. Setting the position only recolours the existing nodes
 * through update, with no rebuild. Each step reads the current fields, so the three setters may be
 * called in any order.
 */
package com.evranor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evranor.app.R;

/**
 * Delivery progress: one node (dot above its title) per title, side by side across the screen
 * width. The newest point position counts the nodes reached: 0 none, 1 the first, up to all;
 * reached nodes are selected and drawn in red, the others in grey.
 */
public class NodeProgressBar extends LinearLayout {

    /**
     * 0 means unset; nodes then share this view's width by equal weight.
     */
    private int screenSize;
    /**
     * Example: 2 with four titles colours the first two red.
     */
    private int newestPointPosition;
    /**
     * An empty array makes a build before any titles are set add no nodes.
     */
    private String[] titles = new String[0];

    public NodeProgressBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public NodeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Width in pixels shared out among the nodes. */
    public void setScreenSize(int screenSize) {
        this.screenSize = screenSize;
        build();
    }

    public void setNewestPointPosition(int position) {
        newestPointPosition = position;
        update();
    }

    public void setNodeProgressBarTitle(String[] titles) {
        this.titles = titles != null ? titles : new String[0];
        build();
    }

    private void build() {
        // Old nodes go first, so repeated builds do not stack rows.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int dot = (int) (12 * density);
        for (String title : titles) {
            LinearLayout node = new LinearLayout(getContext());
            node.setOrientation(VERTICAL);
            node.setGravity(Gravity.CENTER_HORIZONTAL);
            View point = new View(getContext());
            // The selected state set on the node in update passes to this dot as the node's child.
            point.setBackgroundResource(R.drawable.orders_node_dot);
            node.addView(point, new LayoutParams(dot, dot));
            TextView text = new TextView(getContext());
            text.setText(title);
            text.setTextSize(12);
            text.setGravity(Gravity.CENTER);
            node.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Example: 1080 px over 4 titles gives 270 px each; integer division drops remainders,
            // so 1000 over 3 gives 333 and leaves 1 px unused.
            LayoutParams lp = screenSize > 0
                    ? new LayoutParams(screenSize / titles.length, LayoutParams.WRAP_CONTENT)
                    : new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            addView(node, lp);
        }
        // Colours the new nodes for the position already set.
        update();
    }

    private void update() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout node = (LinearLayout) getChildAt(i);
            // Position 0 reaches none; any position at or above the node count reaches all.
            boolean reached = i < newestPointPosition;
            // Child 1 of each node is its title, added in build after the dot.
            node.setSelected(reached);
            ((TextView) node.getChildAt(1)).setTextColor(getResources().getColor(reached ? R.color.colorPrimaryRed : R.color.color9));
        }
    }
}
