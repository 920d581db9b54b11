/*
 * Shows each PeopleOrgaItem as one person row in a RecyclerView with no header, so adapter
 * positions are data indices. Binding fills the name, picks the remote avatar or a default one
 * with name-derived overlay text, and builds a "post phone" line. A click listener set before
 * binding receives the row view and its position.
 */
package com.evrinia.app.oa.views.adapter.people;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PeopleListAdapter extends RecyclerView.Adapter<PeopleListAdapter.ViewHolder> {

    private OnItemClickListener itemClickListener;

    private Context context;
    private List<PeopleOrgaItem> data;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    public PeopleListAdapter(Context context, List<PeopleOrgaItem> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public PeopleListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new PeopleListAdapter.ViewHolder(inflater.inflate(R.layout.activity_people_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final PeopleListAdapter.ViewHolder holder, final int position) {
        // Adapter positions map one-to-one onto data indices because there is no header row.
        final PeopleOrgaItem item = data.get(position);

        holder.name.setText(item.user.name);
        User user = item.user;
        // The remote URL is used only when the avatar flag is set and the URL is non-empty;
        // otherwise the default avatar is loaded and the overlay text is filled from the name.
        if (user.avatarflag && !TextUtils.isEmpty(user.avatarurl)) {
            ImageLoader.getInstance().displayImage(user.avatarurl, holder.image);
            // Reset on every bind so that a recycled holder does not keep a previous person's
            // overlay text.
            holder.imageName.setText("");
        } else {
            ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(user), holder.image);
            holder.imageName.setText(CommonUtils.getLastTwoName(user.name));
        }
        // Gives "post phone" when a post exists, e.g. "Manager 123", and just the phone when it
        // does not.
        String desc = "";
        if (!TextUtils.isEmpty(item.user.post)) {
            desc = desc + item.user.post + " ";
        }
        desc = desc + item.user.phone;
        holder.desc.setText(desc);

        // Rows bound before a listener is set get no click handler, so set it before the data is
        // displayed.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // holder.itemView is the same view the listener is attached to, so this passes
                    // the same view as the v argument would.
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /*
    * 自定义接口，用于实现回调
    * */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView desc;
        public ImageView image;
        public TextView imageName;

        public ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.activity_people_list_item_name);
            desc = (TextView) itemView.findViewById(R.id.activity_people_list_item_desc);
            image = (ImageView) itemView.findViewById(R.id.activity_people_list_item_image);
            imageName = (TextView) itemView.findViewById(R.id.activity_people_list_item_image_name);
        }
    }
}
