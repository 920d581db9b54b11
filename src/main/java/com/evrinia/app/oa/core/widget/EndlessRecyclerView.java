/*
 * A list widget that stacks a SwipeRefreshLayout over a vertically laid-out RecyclerView to give
 * pull-to-refresh and paged loading. Call init before setAdapter so the footer flag reaches the
 * adapter, and set the adapter before the user scrolls. Refresh gestures go to OnRefreshListener,
 * and scrolling near the end goes to OnLoadMoreListener through an
 * EndlessRecyclerViewOnScrollListener. The caller finishes a refresh with setRefreshing(false) and
 * then completeRefresh, and finishes a page with completeLoadMore. These compare counts with
 * pageSize to switch the adapter's hasMoreData flag off.
 */
package com.evrinia.app.oa.core.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EndlessRecyclerView extends FrameLayout {

    private RecyclerView recyclerView;
    private EndlessRecyclerViewAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set true when a pull gesture starts and cleared only through setRefreshing(false), so
     * further gestures are ignored until then.
     */
    private boolean refreshing;
    private OnLoadMoreListener onLoadMoreListener;
    private OnRefreshListener onRefreshListener;
    private EndlessRecyclerViewOnScrollListener recyclerViewOnScrollListener;
    private LinearLayoutManager layoutManager;
    /**
     * Copied into the adapter by setAdapter, so init must run first for a non-default value to
     * take effect.
     */
    private boolean isShowFooter = true;
    /**
     * A page shorter than this marks the end of the data.
     */
    private int pageSize;
    private int visibleThreshold;

    public interface OnRefreshListener {
        public void onRefresh(SwipeRefreshLayout swipeRefreshLayout);
    }

    public interface OnLoadMoreListener {
        public void onLoadMore(RecyclerView recyclerView);
    }

    public EndlessRecyclerView(Context context) {
        super(context);
        initViews(context);
    }

    public EndlessRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * The children are built in code, so both constructors end up with the same layout.
     */
    private void initViews(Context context) {
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView(swipeRefreshLayout, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * Uses a visible threshold of 0 and shows the footer.
     */
    public void init(int pageSize) {
        init(pageSize, 0, true);
    }

    /**
     * Each call adds another scroll listener to the RecyclerView, so call it once.
     */
    public void init(int pageSize, int visibleThreshold, boolean isShowFooter) {
        this.pageSize = pageSize;
        this.visibleThreshold = visibleThreshold;
        this.isShowFooter = isShowFooter;
        initRefreshListeners();
        initLoadMoreListeners(pageSize, visibleThreshold, isShowFooter);
    }

    public void setAdapter(EndlessRecyclerViewAdapter adapter) {
        this.adapter = adapter;
        adapter.setShowFooter(isShowFooter);
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshListeners() {
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Skips repeated gestures while a refresh is still open.
                if (!refreshing) {
                    refreshing = true;
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(swipeRefreshLayout);
                    } else {
                        // With no listener the spinner is stopped at once and the load-more state
                        // is reset.
                        setRefreshing(false);
                    }
                }
            }
        });
    }


    private void initLoadMoreListeners(int pageSize, int visibleThreshold, boolean isShowFooter) {
        recyclerViewOnScrollListener = new EndlessRecyclerViewOnScrollListener(layoutManager, pageSize, visibleThreshold, isShowFooter) {

            @Override
            public void onLoadMore() {
                // Needs the adapter to be set; once hasMoreData is false, load requests are
                // dropped.
                if (onLoadMoreListener != null && adapter.hasMoreData()) {
                    onLoadMoreListener.onLoadMore(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //disable swipe refreshlayout if first item is not shown
                swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        };
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);
    }

    public RecyclerView getOriRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    /**
     * Posting defers the spinner until the layout is attached. The refreshing field is not set and
     * no listener is called.
     */
    public void showRefreshAnimation() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Passing false also resets the scroll listener's counts and sets hasMoreData back to true.
     * The adapter must already be set.
     */
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
        this.refreshing = refreshing;
        if (!refreshing) {
            if (recyclerViewOnScrollListener != null) {
                recyclerViewOnScrollListener.reset();
            }
            adapter.setHasMoreData(true);
        }
    }

    public boolean isLoadingMore() {
        // Reports false before init has created the scroll listener.
        return recyclerViewOnScrollListener != null ? recyclerViewOnScrollListener.isLoading() : false;
    }

    /**
     * Checks the adapter's whole content count. With pageSize 20, a refresh that leaves 12 items
     * sets hasMoreData to false, so the footer shows the no-more text when next bound. A full page
     * leaves the flag as setRefreshing(false) put it.
     */
    public void completeRefresh() {
        int loadDataSize = adapter.getContentItemCount();
        if (loadDataSize < pageSize) {
            adapter.setHasMoreData(false);
        }
    }

    /**
     * Pass the number of items just appended. With pageSize 20, a return of 20 keeps loading
     * possible, while 7 or 0 ends it.
     */
    public void completeLoadMore(int addDataSize) {
        if (addDataSize < pageSize) {
            adapter.setHasMoreData(false);
        }
    }


}
