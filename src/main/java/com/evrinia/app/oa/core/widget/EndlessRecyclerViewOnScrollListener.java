/*
 * Watches a vertical linear list while it scrolls and calls onLoadMore when the last rows come
 * into view. It fires once for each growth in item count. The loading flag starts true and is
 * cleared when the total count rises above the total seen last time. It is set again right after
 * onLoadMore, and reset restores the starting state. Example: with a footer, 21 rows, 8 children
 * on screen and threshold 0, a downward scroll fires once the first visible position is 12 or
 * more.
 */
package com.evrinia.app.oa.core.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evrinia.app.oa.core.utils.L;

public abstract class EndlessRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    public static String TAG = EndlessRecyclerViewOnScrollListener.class.getSimpleName();
    private LinearLayoutManager mLinearLayoutManager;
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 1; // The minimum amount of items to have below your current scroll position
    /**
     * Filled in on every scroll callback; used only within onScrolled.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    private int pageSize = 20; //每一页加载的数量
    /**
     * When true, one row of the total is taken to be the footer and is left out of the end check.
     */
    private boolean hasFooter;

    /**
     * 默认带footerview的构造函数
     */
    public EndlessRecyclerViewOnScrollListener(LinearLayoutManager linearLayoutManager, int pageSize) {
        // Threshold 0 means loading starts only once the last content row is on screen.
        this.mLinearLayoutManager = linearLayoutManager;
        this.pageSize = pageSize;
        //手动加载
        this.visibleThreshold = 0;
        this.hasFooter = true;
    }


    public EndlessRecyclerViewOnScrollListener(LinearLayoutManager linearLayoutManager, int pageSize, int visibleThreshold, boolean hasFooter) {
        this.mLinearLayoutManager = linearLayoutManager;
        this.pageSize = pageSize;
        this.visibleThreshold = visibleThreshold;
        this.hasFooter = hasFooter;

    }

    /**
     * After a reset, the next scroll over a non-empty list clears loading, because any positive
     * count is above 0.
     */
    public void reset() {
        previousTotal = 0;
        loading = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        L.d("dy=" + dy + " visibleItemCount=" + visibleItemCount + " totalItemCount=" + totalItemCount + " firstVisibleItem=" + firstVisibleItem);

        if (loading) {
            // The total rising above the last recorded size is taken as proof that the requested
            // page arrived.
            if (totalItemCount > previousTotal) {
                //当前加载完成，取消loading状态
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Scrolling up never triggers a load, and neither does a list with fewer rows than
        // pageSize. This total includes any footer row.
        if (dy >= 0 && totalItemCount >= pageSize) {
            int footerWeight = hasFooter ? 1 : 0;
            // Content rows still ahead of the screen, less the threshold, must reach zero: rows
            // minus on-screen rows minus footer at most first visible position plus threshold.
            if (!loading && (totalItemCount - visibleItemCount - footerWeight) <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached
                onLoadMore();
                // Set after the callback; it stays true until the item count grows.
                loading = true;
            }
        }
    }

    /**
     * True from construction or reset until the first growth in item count is seen.
     */
    public boolean isLoading() {
        return loading;
    }

    public abstract void onLoadMore();
}
