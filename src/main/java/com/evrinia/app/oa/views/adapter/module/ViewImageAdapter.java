/*
 * Binds each URL to a grid cell whose image loads through Universal Image Loader. The holder hides
 * the delete mark once, when it is created. The tap listener is set on every bind, so a recycled
 * cell opens the preview at its current position.
 */
package com.evrinia.app.oa.views.adapter.module;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.PhotoViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a saved item's images by URL, read-only: the grid item's delete mark is hidden. Tapping an
 * image opens the preview on all of them at that position. A null list shows as empty.
 */
public class ViewImageAdapter extends RecyclerView.Adapter<ViewImageAdapter.ViewHolder> {

    /**
     * Kept for opening the preview from a tap.
     */
    private Context context;

    private List<String> data;

    public ViewImageAdapter(Context context, List<String> data) {
        super();
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.grid_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String url = data.get(position);
        // No display options are passed, so the loader's own defaults apply.
        ImageLoader.getInstance().displayImage(url, holder.image);

        // 预览图片
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview gets a copy of the list as it is at tap time, along with the
                // position from bind time.
                PhotoViewActivity.open(context, new ArrayList<String>(data), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.grid_item);
            // Hidden once per holder, since rows here are never removed.
            itemView.findViewById(R.id.grid_item_delete).setVisibility(View.GONE);
        }
    }

}
