/*
 * Shows a flat list of TabHomeWorkItem records, all in the same timeline row layout, and each
 * position is bound through bindItemViewHolder. Binding sets a status icon, the time, a title
 * prefixed by module type, the description, an avatar, an unread dot and a click handler. For the
 * avatar it compares the item's userid with the signed-in user from AppController and otherwise
 * looks the id up in the organisation's employee records. There is no header row, so adapter
 * positions are the same as list indices.
 */
package com.evrinia.app.oa.views.adapter.system;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.TabHomeWorkItem;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {

    private OnItemClickListener itemClickListener;
    private Context context = null;
    /**
     * Kept by reference, so changes made by the owner are displayed after a notify call.
     */
    private List<TabHomeWorkItem> data = null;

    public HistoryAdapter (Context context, List<TabHomeWorkItem> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.timeline_home_list_item, parent, false);
        // Every row uses the same layout, and getItemViewType is not overridden, so all positions
        // share one view type.
        RecyclerView.ViewHolder holder = new ViewHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItemViewHolder(viewHolder, position);
    }

    private void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final TabHomeWorkItem item = getItem(position);

        // 第一个状态显示
        switch (item.itemStatus) {
            case 0:
                holder.image1.setImageResource(R.drawable.icon_green1);
                break;
            case 11:
                holder.image1.setImageResource(R.drawable.icon_yellow2);
                break;
            case 12:
                holder.image1.setImageResource(R.drawable.icon_green2);
                break;
            case 13:
                holder.image1.setImageResource(R.drawable.icon_red2);
                break;
            case 14:
                holder.image1.setImageResource(R.drawable.icon_red2);
                break;
        }

        // 刷新时间显示
        holder.date.setText(item.time);

        // 刷新模块标题显示
        String prefix = "";
        // For example, moduleType 6 with title "Meeting" displays "[通知]Meeting"; any module type
        // other than 1, 6 or 8 shows the bare title.
        switch (item.moduleType) {
            case 1:
                prefix = "[记事]";
                break;
            case 6:
                prefix = "[通知]";
                break;
            case 8:
                prefix = "[签到]";
                break;
        }
        holder.title.setText(prefix + item.title);

        // 刷新内容显示
        holder.desc.setText(item.desc);

        // 刷新头像显示
        holder.image0.setVisibility(View.GONE);
        // 如果是我，那么显示我的头像，否则显示该条目用户的头像
        User user = AppController.getInstance().getMyApp().getUser();
        if (user != null) {
            // When the item belongs to the signed-in user, that user's own record is used.
            // Otherwise the organisation is searched by the same id, and a missing employee or a
            // missing user leaves the avatar hidden.
            if (StringUtils.isEquals(item.userid, user.uniqueid)) {
                this.setAvatar(holder, user);
            } else {
                PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(item.userid);
                User itemUser = orgaItem != null ? orgaItem.user : null;
                if (itemUser != null) {
                    this.setAvatar(holder, itemUser);
                }
            }
        }

        // 刷新红点显示
        if (item.hasRead) {
            holder.image2.setVisibility(View.GONE);
        } else {
            holder.image2.setVisibility(View.VISIBLE);
        }

        // 刷新事件监听处理
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the row's itemView with the list index captured at bind time.
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * Same avatar rule as the list rows: a remote image when avatarflag is set and the URL is
     * non-empty, otherwise the default avatar with the CommonUtils.getLastTwoName text, and the
     * overlay text cleared in the first case.
     */
    private void setAvatar(ViewHolder holder, User itemUser) {
        holder.image0.setVisibility(View.VISIBLE);
        if (itemUser.avatarflag && !TextUtils.isEmpty(itemUser.avatarurl)) {
            ImageLoader.getInstance().displayImage(itemUser.avatarurl, holder.image0);
            holder.image0Name.setText("");
        } else {
            ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(itemUser), holder.image0);
            holder.image0Name.setText(CommonUtils.getLastTwoName(itemUser.name));
        }
    }


    private TabHomeWorkItem getItem(int position) {
        // No offset is applied because this adapter has no header, so the adapter position is used
        // directly as the list index.
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image0 = null;
        public TextView image0Name = null;
        public TextView date = null;
        public ImageView image1 = null;
        public TextView title = null;
        public TextView desc = null;
        public ImageView image2 = null;

        public ViewHolder(View itemView) {
            super(itemView);
            image0 = (ImageView)itemView.findViewById(R.id.image0);
            image0Name = (TextView)itemView.findViewById(R.id.image0_name);
            date = (TextView)itemView.findViewById(R.id.date);
            image1 = (ImageView)itemView.findViewById(R.id.image1);
            title = (TextView)itemView.findViewById(R.id.title);
            desc = (TextView)itemView.findViewById(R.id.desc);
            image2 = (ImageView)itemView.findViewById(R.id.image2);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
