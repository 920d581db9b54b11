package com.evrinia.app.oa.views.adapter.system;

import android.content.Context;
import android.content.Intent;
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
import com.evrinia.app.oa.views.activity.system.HistoryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TabHomeAdapter extends RecyclerView.Adapter {


    /**
     * View types returned by getItemViewType: 0 only for position 0, 1 for every other position.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private OnItemClickListener itemClickListener;
    private Context context = null;
    /**
     * Kept by reference; its size decides both the row count and whether the header shows the
     * empty notice.
     */
    private List<TabHomeWorkItem> data = null;

    public TabHomeAdapter(Context context, List<TabHomeWorkItem> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Only TYPE_HEADER and TYPE_ITEM occur, because getItemViewType returns nothing else.
        switch (viewType) {
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.fragment_tab_home_list_item_header2, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            case TYPE_ITEM:
                view = inflater.inflate(R.layout.timeline_home_list_item, parent, false);
                viewHolder = new ViewHolder(view);
                break;
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            bindHeaderViewHolder(viewHolder);
        } else {
            bindItemViewHolder(viewHolder, position);
        }
    }

    /**
     * data.size() is read when the header binds, so the empty notice changes only after the header
     * is bound again, for example through notifyDataSetChanged or notifyItemChanged(0).
     */
    private void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;

        String date = CommonUtils.getCurrentDateString2();
        String week = CommonUtils.getCurrentWeekString();
        // The header text is the date string, a space and the weekday string.
        holder.date.setText(date + " " + week);
        // 是否有待办项
        if (data.size() > 0) {
            holder.empty.setVisibility(View.GONE);
        } else {
            holder.empty.setVisibility(View.VISIBLE);
        }

        // 点击事件处理
        holder.todo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context from the constructor. Android needs FLAG_ACTIVITY_NEW_TASK to
                // start an activity from a non-Activity context, so that context is expected to be
                // an Activity.
                context.startActivity(new Intent(context, HistoryActivity.class));
            }
        });
    }

    private void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int paramPosition) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Two indices are kept here. paramPosition is the adapter position and goes to getItem,
        // which subtracts one itself, while position is the list index reported on click. For
        // example, adapter position 3 shows data.get(2) and a click reports 2. Passing position to
        // getItem would subtract one twice.
        final int position = paramPosition - 1;
        final TabHomeWorkItem item = getItem(paramPosition);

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
        // Module types 1, 6 and 8 get a bracketed prefix before the title; other types show the
        // title alone.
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
            // The signed-in user's own record is used for their own items; other ids are looked up
            // among the organisation's employees, and a failed lookup keeps the avatar hidden.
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
            // Passes the list index rather than the adapter position, so the listener can index
            // data directly.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    /**
     * Loads the remote avatar when avatarflag is set and the URL is non-empty; otherwise it loads
     * the default avatar and overlays the CommonUtils.getLastTwoName text.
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

    /**
     * Expects an adapter position, not a list index. It must not be called for the header, because
     * position 0 would become index -1.
     */
    private TabHomeWorkItem getItem(int position) {
        return data.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; an empty list still gives a count of 1.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    /**
     * Only position 0 is the header, so every item position is at least 1.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView date = null;
        public TextView empty = null;
        /**
         * A plain View is enough here because it is only used as the tap target that opens
         * HistoryActivity.
         */
        public View todo = null;


        public HeaderViewHolder(View itemView) {
            super(itemView);

            date = (TextView)itemView.findViewById(R.id.date);
            empty = (TextView)itemView.findViewById(R.id.empty);
            todo = itemView.findViewById(R.id.todo);
        }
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
