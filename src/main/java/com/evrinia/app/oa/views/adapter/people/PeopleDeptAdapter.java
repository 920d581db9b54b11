/*
 * Displays a flat RecyclerView of department members, one row per PeopleOrgaItem with no header,
 * so adapter positions equal list indices. Each row shows the name, either the remote avatar or a
 * default avatar with name-derived overlay text, and a "post phone" description. If a click
 * listener was set before binding, a tap reports the row's index to it.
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

public class PeopleDeptAdapter extends RecyclerView.Adapter<PeopleDeptAdapter.ViewHolder> {

    private OnItemClickListener itemClickListener;

    private Context context;
    private List<PeopleOrgaItem> data;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    public PeopleDeptAdapter(Context context, List<PeopleOrgaItem> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new ViewHolder(inflater.inflate(R.layout.activity_people_orga_list_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // No header offset: the adapter position is used directly as the data index.
        PeopleOrgaItem item = data.get(position);

        holder.name.setText(item.user.name);
        final User user = item.user;
        // Uses the remote avatar only when the flag is set and the URL is non-empty; otherwise it
        // loads the default avatar and shows name-derived text over it.
        if (user.avatarflag && !TextUtils.isEmpty(user.avatarurl)) {
            ImageLoader.getInstance().displayImage(user.avatarurl, holder.image);
            // Cleared because holders are recycled and could still carry overlay text from an
            // earlier person.
            holder.imageName.setText("");
        } else {
            ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(user), holder.image);
            holder.imageName.setText(CommonUtils.getLastTwoName(user.name));
        }
        // The post and a trailing space are added only when present, e.g. "Manager" + "123" gives
        // "Manager 123"; with no post the text is just the phone.
        String desc = "";
        if (!TextUtils.isEmpty(item.user.post)) {
            desc = desc + item.user.post + " ";
        }
        desc = desc + item.user.phone;
        holder.desc.setText(desc);

        // The listener is attached only if it was set before this bind, so setOnItemClickListener
        // must come before the rows are shown.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, which is also the
                    // row's index in data.
                    itemClickListener.onItemClick(v, position);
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
