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

import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.ViewHolder> {

    private Context context;

    /**
     * Holds absolute file paths. The list is kept by reference, so a caller that changes it must
     * notify the adapter before the RecyclerView sees the change.
     */
    private List<String> data;
    private OnItemClickListener itemClickListener;

    public AddImageAdapter(Context context, List<String> data) {
        super();
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.grid_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String item = data.get(position);
        final String imageUri = "file://" + item;
        ImageLoader.getInstance().displayImage(imageUri, holder.image);

        // 删除图片
        if (itemClickListener != null) {
            // The delete click is wired only if a listener was set before this row was bound. A
            // listener set later reaches only rows bound after that.
            holder.imageDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.imageDelete, position);
                }
            });
        }

        // 预览图片
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewActivity.open(context,
                        imageUri
                );
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView imageDelete;

        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.grid_item);
            imageDelete = (ImageView) itemView.findViewById(R.id.grid_item_delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
