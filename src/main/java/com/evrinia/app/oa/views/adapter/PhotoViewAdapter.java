/*
 * Builds each page on demand as a new ImageView that fills the pager, and loads its URL through
 * Universal Image Loader with the app's default options. The view itself is returned as the page's
 * key, so isViewFromObject compares by identity and destroyItem removes that same view. Tapping a
 * page reports its position to the listener.
 */
package com.evrinia.app.oa.views.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrinia.app.oa.application.AppController;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Pages of full-size images for PhotoViewActivity, one page per URL. A null list shows no pages.
 */
public class PhotoViewAdapter extends PagerAdapter {

    private List<String> data;
    private Context context;
    private OnItemClickListener itemClickListener;

    public PhotoViewAdapter(List<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    @Override
    public int getCount() {
        // Because a null list counts as 0 pages, instantiateItem is never asked to read from it.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the very view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().displayImage(data.get(position), image,
                AppController.getInstance().defaultUILOptions);

        // 单击事件
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the page was made still
                // gets the tap.
                if (itemClickListener != null) {
                    // position is the value from when the page was made, which the pager passes
                    // per page.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so it can be removed as a View.
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
