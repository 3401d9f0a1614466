/*
 * Exercises SearchResultActivity opened with a keyword extra: paging, size and brand filters, the
 * cart bar, a newly typed keyword, and recovery from network failure. The last test rebuilds the
 * shared OkHttp client with an interceptor that throws while the volatile offline flag is set.
 * This lets the test switch the network off and on between requests.
 */
package com.evranor.app.catalog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evranor.app.R;
import com.evranor.app.activity.SearchResultActivity;
import com.evranor.app.activity.ShopCartManagerActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class SearchResultTest extends CatalogTestBase {

    /**
     * Runs the activity through setup, so its first search starts at once.
     */
    private SearchResultActivity open(String keyword) {
        Intent intent = new Intent().putExtra(SearchResultActivity.KEYWORD_KEY, keyword);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }


    /** Results: paging, size and brand filters, add to cart, cart bar to the cart. */
    @Test
    public void resultsFiltersAndCart() {
        chooseCity(0);
        SearchResultActivity a = open("多层板");
        RecyclerView rv = a.findViewById(R.id.list);
        waitUntil(() -> rows(rv) == 10);
        scrollToEnd(rv);
        waitUntil(() -> rows(rv) == 12);

        a.findViewById(R.id.rl_size).performClick();
        ((GridView) a.findViewById(R.id.gv_size)).performItemClick(null, 3, 3);    // 1220*2440*18mm
        waitUntil(() -> rows(rv) == 4);
        ((GridView) a.findViewById(R.id.gv_brand)).performItemClick(null, 3, 3);   // 千年舟
        waitUntil(() -> rows(rv) == 1);

        // Lays out the remaining row before its view holder is read.
        scrollToEnd(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_add).performClick();
        assertEquals("1", text(a, R.id.tv_count));
        assertEquals("￥ 125.00", text(a, R.id.tv_cost));
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals(ShopCartManagerActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A new keyword typed on the screen is searched without the old keyword's filters. */
    @Test
    public void newKeywordDropsFilters() {
        chooseCity(0);
        SearchResultActivity a = open("多层板");
        RecyclerView rv = a.findViewById(R.id.list);
        waitUntil(() -> rows(rv) == 10);
        ((GridView) a.findViewById(R.id.gv_brand)).performItemClick(null, 1, 1);
        // A brand filter leaves six rows. The new keyword below yields 3, which shows the filter
        // was not carried over.
        waitUntil(() -> rows(rv) == 6);
        ((TextView) a.findViewById(R.id.edit_query)).setText("乳胶漆");
        a.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> rows(rv) == 3);
    }

    /**
     * Volatile because the interceptor reads it on OkHttp's network thread while the test writes
     * it on the main thread.
     */
    private volatile boolean offline;

    /** After a network failure, reload fetches the first page; a failed next page is asked for again. */
    @Test
    public void reloadAndFailedLoadMore() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // initClient replaces the client that OkHttpUtils uses, so later requests pass through
        // this interceptor.
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            if (offline) throw new IOException("network down");
            return chain.proceed(chain.request());
        }).build());
        offline = true;
        SearchResultActivity a = open("多层板");               // no city chosen yet: the cart bar copes
        RecyclerView rv = a.findViewById(R.id.list);
        View cover = a.findViewById(R.id.common_load);
        // This error text is the sign that the first load failed.
        waitUntil(() -> text(a, R.id.tv_error_tips).equals("网络异常，请重新加载"));
        offline = false;
        a.findViewById(R.id.tv_load).performClick();
        waitUntil(() -> rows(rv) == 10 && cover.getVisibility() == View.GONE);

        offline = true;
        scrollToEnd(rv);
        // A failed load-more shows the error cover again. The second scroll asks for the same next
        // page, which gives 12 rows.
        waitUntil(() -> cover.getVisibility() == View.VISIBLE);
        offline = false;
        scrollToEnd(rv);
        waitUntil(() -> rows(rv) == 12);
    }
}
