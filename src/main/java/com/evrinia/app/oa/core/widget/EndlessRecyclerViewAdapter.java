/*
 * A RecyclerView adapter base that appends an optional footer row after the content rows. It maps
 * positions and view types between the subclass's content and that footer. Subclasses supply the
 * content count, holders and binding. Content view types are shifted by an offset internally and
 * passed back unshifted. The footer shows a spinner with loading text while hasMoreData is true,
 * or the no-more-data text once it is false. Flag changes take effect only when the footer is next
 * bound.
 */
package com.evrinia.app.oa.core.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrinia.app.oa.R;

public abstract class EndlessRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TEXT_LOADING = "加载更多中...";
    public static final String TEXT_NO_MORE_DATA = "没有更多数据了";

    /**
     * Content types are stored as their value plus TYPE_ADAPTER_OFFSET, so the default content
     * type 0 is stored as 2 and stays apart from this footer value.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int TYPE_ADAPTER_OFFSET = 2;


    private boolean hasMoreData = true;
    private boolean showFooter = true;

    @Override
    public final int getItemCount() {
        int itemCount = getContentItemCount();
        if (isShowFooter()) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the slot right after the last content item is the footer; every other position asks
        // the subclass and adds the offset.
        return position == getContentItemCount() && isShowFooter() ? TYPE_FOOTER : getContentItemViewType(position) + TYPE_ADAPTER_OFFSET;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Removes the offset again, so subclasses see their own view type values.
        return viewType == TYPE_FOOTER ? onCreateFooterViewHolder(parent, viewType) : onCreateContentItemViewHolder(parent, viewType - TYPE_ADAPTER_OFFSET);
    }

    private RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_footer, parent, false);
        return new ViewHolderFooter(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checks the holder's type as well as the position, so a content holder is never cast to
        // the footer holder.
        if (position == getContentItemCount() && holder.getItemViewType() == TYPE_FOOTER) {
            onBindFooterView(holder, position);
        } else {
            // Gets the view type again from the position and passes it on unshifted.
            int viewType = getItemViewType(position);
            onBindContentItemViewHolder(holder, position, viewType - TYPE_ADAPTER_OFFSET);
        }
    }

    private void onBindFooterView(RecyclerView.ViewHolder holder, int position) {
        ViewHolderFooter footerHolder = (ViewHolderFooter) holder;
        if (hasMoreData()) {
            footerHolder.title.setText(TEXT_LOADING);
            //当第一次初始化，数据加载返回为空隐藏footer
            if (getContentItemCount() == 0) {
                footerHolder.hideFooter();
            } else {
                footerHolder.showFooter();
            }
        } else {
            // No more data: the spinner is hidden and only the end text is shown.
            footerHolder.progressBar.setVisibility(View.GONE);
            footerHolder.title.setVisibility(View.VISIBLE);
            footerHolder.title.setText(TEXT_NO_MORE_DATA);
        }
    }

    /**
     * Does not notify the RecyclerView; the footer changes when it is next bound.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public abstract int getContentItemCount();

    public abstract RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position, int viewType);


    /**
     * Override to use several content layouts; the values returned here are offset internally
     * before RecyclerView sees them.
     */
    public int getContentItemViewType(int position) {
        return 0;
    }

    /**
     * Wraps the loading_footer layout, looking up its progress bar and title by id.
     */
    private static class ViewHolderFooter extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public TextView title;

        public ViewHolderFooter(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.loading_footer_progressbar);
            title = (TextView) v.findViewById(R.id.loading_footer_title);
        }

        public void showFooter() {
            progressBar.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
        }

        public void hideFooter() {
            progressBar.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
        }
    }

}
