/*
 * Stand-in for the XRefreshView library: what a custom pull-down header (given to
 * XRefreshView.setCustomHeaderView) is told as the pull goes on.
 */
package com.andview.refreshview.callback;

public interface IHeaderCallBack {

    /** Pulled less than the refresh distance (or back at rest). */
    void onStateNormal();

    /** Pulled past the refresh distance: letting go now refreshes. */
    void onStateReady();

    void onStateRefreshing();

    /** The refresh ended (it stays shown for the pinned time). */
    void onStateFinish(boolean success);

    void hide();

    void show();

    /** The pull distance that triggers a refresh, in pixels (0: the header's measured height). */
    int getHeaderHeight();
}
