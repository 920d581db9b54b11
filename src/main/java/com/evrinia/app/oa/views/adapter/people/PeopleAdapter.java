/*
 * Renders a RecyclerView list with one fixed header row at position 0, followed by one row per
 * PeopleOrgaItem in data. getItemViewType separates the header from person rows, and
 * onBindViewHolder sends each to its own bind method. The header shows the group name and account,
 * an optional "my department" row and a favourites row, plus admin-only entries that open other
 * screens. Person rows show an avatar, a name and a "post phone" line. Because the header occupies
 * position 0, every data lookup and every reported click position is shifted down by one.
 */
package com.evrinia.app.oa.views.adapter.people;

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
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.people.PeopleListActivity;
import com.evrinia.app.oa.views.activity.people.PeopleNewApplyActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaManageActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PeopleAdapter extends RecyclerView.Adapter {
    /**
     * View type ids returned by getItemViewType and switched on when creating and binding holders;
     * only position 0 gets TYPE_HEADER.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Stays null until setOnItemClickListener is called, and it is checked at bind time, so it
     * must be set before rows are bound for person rows to become clickable.
     */
    private OnItemClickListener itemClickListener;

    private Context context;
    private List<PeopleOrgaItem> data;

    /**
     * groupName, groupcode, mydeptName and isAdmin only affect the header row, and they are read
     * again each time the header is bound.
     */
    private String groupName;
    private int groupcode;
    public String mydeptName;

    private boolean isAdmin;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    public PeopleAdapter(Context context, List<PeopleOrgaItem> data,
                         String groupName, int groupcode, String mydeptName, boolean isAdmin) {
        this.context = context;
        this.data = data;
        this.groupName = groupName;
        this.groupcode = groupcode;
        this.mydeptName = mydeptName;
        this.isAdmin = isAdmin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Stays null only for a view type other than 0 or 1, which getItemViewType never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.activity_people_header, parent, false));
                break;
            case TYPE_ITEM:
                holder = new ViewHolder(inflater.inflate(R.layout.activity_people_list_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            bindHeaderViewHolder(holder);
        } else {
            bindItemViewHolder(holder, position);
        }
    }

    private void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;

        holder.groupname.setText(groupName);
        // The numeric code is shown after a fixed label, e.g. groupcode 1024 gives "帐号：1024".
        holder.groupcode.setText("帐号：" + String.valueOf(groupcode));
        // TextUtils.isEmpty treats both null and "" as empty, so the my-department row is hidden
        // in either case.
        if (TextUtils.isEmpty(mydeptName)) {
            holder.mydeptLayout.setVisibility(View.GONE);
        } else {
            holder.mydeptLayout.setVisibility(View.VISIBLE);
            holder.mydeptname.setText(mydeptName);
        }
        if (isAdmin) {
            holder.manageView.setVisibility(View.VISIBLE);
            holder.manageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PeopleOrgaManageActivity.class));
                }
            });
            // The flag is read from the app-wide instance only while binding, so the entry and red
            // dot keep their last state until the header is bound again (for example after
            // notifyItemChanged(0)).
            boolean hasNewApply = AppController.getInstance().getMyApp().hasNewApply;
            if (hasNewApply) {
                holder.newLayout.setVisibility(View.VISIBLE);
                holder.newRedPoint.setVisibility(View.VISIBLE);
                holder.newLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, PeopleNewApplyActivity.class));
                    }
                });
            } else {
                holder.newLayout.setVisibility(View.GONE);
                holder.newRedPoint.setVisibility(View.GONE);
            }
        } else {
            holder.manageView.setVisibility(View.GONE);
            holder.newLayout.setVisibility(View.GONE);
        }

        holder.groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeopleOrgaActivity.open(context, groupName);
            }
        });

        holder.mydeptLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeopleListActivity.openMyDept(context);
            }
        });

        // The customer row is always hidden here, so its toast listener cannot be reached while it
        // stays GONE.
        holder.customerLayout.setVisibility(View.GONE);
        holder.customerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(context, "查看客户通讯录");
            }
        });

        holder.favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeopleListActivity.openMyFavorite(context);
            }
        });
    }

    private void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // getItem removes the header offset, so adapter position 1 reads data index 0.
        PeopleOrgaItem item = getItem(position);

        holder.name.setText(item.user.name);
        User user = item.user;
        // The remote avatar is used only when the flag is set and the URL is non-empty; otherwise
        // a default avatar is loaded and the name-derived text is drawn over it.
        if (user.avatarflag && !TextUtils.isEmpty(user.avatarurl)) {
            ImageLoader.getInstance().displayImage(user.avatarurl, holder.image);
            // The overlay text is cleared explicitly because holders are recycled, and a previous
            // person's text would otherwise remain over a real photo.
            holder.imageName.setText("");
        } else {
            ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(user), holder.image);
            holder.imageName.setText(CommonUtils.getLastTwoName(user.name));
        }
        // The post is followed by a space only when it is present, e.g. post "Manager" and phone
        // "123" give "Manager 123", and an empty post gives just "123".
        String desc = "";
        if (!TextUtils.isEmpty(item.user.post)) {
            desc = desc + item.user.post + " ";
        }
        desc = desc + item.user.phone;
        holder.desc.setText(desc);

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // list positions are offset by the header row
                    itemClickListener.onItemClick(v, position - 1);
                }
            });
        }
    }

    /**
     * Maps an adapter position to a data index by subtracting one; it must not be called for the
     * header position 0, because that would ask the list for index -1.
     */
    private PeopleOrgaItem getItem(int position) {
        return data.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty data list still shows the header alone.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /*
    * 自定义接口，用于实现回调
    * */
    public interface OnItemClickListener {
        /**
         * position is the index into the adapter's data list, with the header already subtracted.
         */
        public void onItemClick(View view, int position);
    }

    /**
     * Caches the header's child views, found once when the holder is created, so binding does not
     * repeat findViewById.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView groupname;
        public TextView groupcode;
        public View groupLayout;

        public TextView mydeptname;
        public View mydeptLayout;

        public View manageView;
        public View newLayout;
        public ImageView newRedPoint;
        public View customerLayout;
        public View favoriteLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            groupname = (TextView) itemView.findViewById(R.id.activity_people_orga_name);
            groupcode = (TextView) itemView.findViewById(R.id.activity_people_orga_code);
            groupLayout = itemView.findViewById(R.id.activity_people_orga_layout);

            mydeptname = (TextView) itemView.findViewById(R.id.activity_people_my_dept);
            mydeptLayout = itemView.findViewById(R.id.activity_people_my_dept_layout);

            manageView = itemView.findViewById(R.id.activity_people_orga_manage);
            newLayout = itemView.findViewById(R.id.activity_people_new_layout);
            newRedPoint = (ImageView) itemView.findViewById(R.id.activity_people_new_red_point);
            customerLayout = itemView.findViewById(R.id.activity_people_customer_layout);
            favoriteLayout = itemView.findViewById(R.id.activity_people_favorite_layout);
        }
    }

    /**
     * Caches the four views of a person row, found once per inflated row.
     */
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
