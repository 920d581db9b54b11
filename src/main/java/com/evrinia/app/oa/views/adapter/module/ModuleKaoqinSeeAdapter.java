/*
 * Lists the people of PeopleOrgaItem entries. Each row shows a name, an avatar and a line made of
 * post and phone. Deletion posts a DeleteKaoqinSeeEvent carrying the item on the default EventBus,
 * and the adapter leaves data unchanged. Row taps go to the optional OnItemClickListener with the
 * bound position.
 */
package com.evrinia.app.oa.views.adapter.module;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.widget.EndlessRecyclerViewAdapter;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.event.DeleteKaoqinSeeEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ModuleKaoqinSeeAdapter extends EndlessRecyclerViewAdapter {

    private Context context;
    private List<PeopleOrgaItem> data;
    private OnItemClickListener itemClickListener;

    public ModuleKaoqinSeeAdapter(Context context, List<PeopleOrgaItem> data) {
        super();
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.activity_module_kaoqin_setting_see_list_item, parent, false));
    }

    @Override
    public void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, int viewType) {
        // The cast holds because onCreateContentItemViewHolder always returns this class's
        // ViewHolder.
        final ViewHolder holder = (ViewHolder) viewHolder;
        final PeopleOrgaItem item = data.get(position);

        // 姓名
        holder.name.setText(item.user.name);

        // 头像
        User user = item.user;
        // The real avatar is used only when avatarflag is true and avatarurl is non-empty.
        // Clearing imageName here stops a recycled row from keeping fallback text.
        if (user.avatarflag && !TextUtils.isEmpty(user.avatarurl)) {
            ImageLoader.getInstance().displayImage(user.avatarurl, holder.image);
            holder.imageName.setText("");
        } else {
            // Otherwise the row draws the default avatar path from CommonUtils and shows the text
            // getLastTwoName returns for the user's name.
            ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(user), holder.image);
            holder.imageName.setText(CommonUtils.getLastTwoName(user.name));
        }

        // 描述
        String desc = "";
        // The post is added only when non-empty and is followed by one space. Post "Manager" with
        // phone "123" gives "Manager 123", and an empty post gives "123". phone is appended
        // unchecked, so a null phone becomes the text "null" through string concatenation.
        if (!TextUtils.isEmpty(item.user.post)) {
            desc += item.user.post + " ";
        }
        desc += item.user.phone;
        holder.desc.setText(desc);

        // 删除按钮
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the item object rather than its position, so a subscriber can
                // identify it even after the list shifts.
                EventBus.getDefault().post(new DeleteKaoqinSeeEvent(item));
            }
        });

        // 点击
        if (itemClickListener != null) {
            // This row click is wired only if a listener was set before binding.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getContentItemCount() {
        // A null list counts as zero content rows.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView desc;
        public ImageView image;
        public TextView imageName;
        public View delete;

        public ViewHolder(View itemView) {
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.kaoqin_see_list_item_name);
            desc = (TextView) itemView.findViewById(R.id.kaoqin_see_list_item_desc);
            image = (ImageView) itemView.findViewById(R.id.kaoqin_see_list_item_image);
            imageName = (TextView) itemView.findViewById(R.id.kaoqin_see_list_item_image_name);
            delete = itemView.findViewById(R.id.kaoqin_see_delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
