/*
 * Renders Flow records. Each row shows a status icon chosen from flowstatus, the update time as
 * month-day, the title and the f1 text. For flows owned by someone else, the row also shows that
 * person's avatar. Ownership is decided by comparing the logged-in user's unique id, taken from
 * AppController, with item.userid. The other user is looked up in the organisation that
 * AppController holds. Row taps go to the optional OnItemClickListener with the bound position.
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
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.widget.EndlessRecyclerViewAdapter;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ModuleFlowMineAdapter extends EndlessRecyclerViewAdapter {

    private Context context;

    private List<Flow> data;
    private OnItemClickListener itemClickListener;

    public ModuleFlowMineAdapter(Context context, List<Flow> data) {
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
        return new ViewHolder(inflater.inflate(R.layout.timeline_home_list_item, parent, false));
    }

    @Override
    public void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, int viewType) {
        // The cast below holds because onCreateContentItemViewHolder always returns this class's
        // ViewHolder.
        final Flow item = data.get(position);
        final ViewHolder holder = (ViewHolder) viewHolder;

        // 状态
        switch (item.flowstatus) {
            // Only the codes 0, 11, 12, 13 and 14 set an icon, and 13 and 14 share the red one.
            // Any other value sets nothing, so image1 keeps whatever drawable the recycled view
            // already had.
            case 0: {
                holder.image1.setImageResource(R.drawable.icon_green1);
            }
            break;

            case 11: {
                holder.image1.setImageResource(R.drawable.icon_yellow2);
            }
            break;

            case 12: {
                holder.image1.setImageResource(R.drawable.icon_green2);
            }
            break;

            case 13: {
                holder.image1.setImageResource(R.drawable.icon_red2);
            }
            break;

            case 14: {
                holder.image1.setImageResource(R.drawable.icon_red2);
            }
            break;
        }
        // 日期
        holder.date.setText(getDate(item.updatedAt));
        // 标题
        holder.title.setText(item.getTitle());
        // 描述
        holder.desc.setText(item.f1);

        // 头像
        User user = AppController.getInstance().getMyApp().getUser();
        // For the user's own flows the avatar is hidden and its text is cleared, so a recycled row
        // does not keep another person's fallback text.
        if (StringUtils.isEquals(user.getUniqueUserId(), item.userid)) {
            holder.image0.setVisibility(View.GONE);
            holder.image0Name.setText("");
        } else {
            holder.image0.setVisibility(View.VISIBLE);
            // The owner's User comes from getEmpByUniqueId(...).user. The avatar URL is used only
            // when avatarflag is set and the URL is non-empty.
            User itemUser = AppController.getInstance().getMyOrga().getEmpByUniqueId(item.userid).user;
            if (itemUser.avatarflag && !TextUtils.isEmpty(itemUser.avatarurl)) {
                ImageLoader.getInstance().displayImage(itemUser.avatarurl, holder.image0);
                // The fallback text is cleared when a real avatar loads, so nothing from an
                // earlier binding stays next to it.
                holder.image0Name.setText("");
            } else {
                // Otherwise the row draws the default avatar path from CommonUtils and shows the
                // text getLastTwoName returns for the owner's name.
                ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(itemUser), holder.image0);
                holder.image0Name.setText(CommonUtils.getLastTwoName(itemUser.name));
            }
        }

        // image2 is hidden on every row of this list.
        holder.image2.setVisibility(View.GONE);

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

    /**
     * 获取时间-输出日期。示例：01-01
     */
    private String getDate(Date date) {
        // A new SimpleDateFormat is built on each call, using the default locale and time zone.
        // Month 3, day 9 gives "03-09", and the year is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        String dateString = sdf.format(date);
        return dateString;
    }

    @Override
    public int getContentItemCount() {
        // A null list counts as zero content rows.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image0;
        public TextView image0Name;
        public TextView date;
        public ImageView image1;
        public TextView title;
        public TextView desc;
        public ImageView image2;

        public ViewHolder(View itemView) {
            super(itemView);

            image0 = (ImageView) itemView.findViewById(R.id.image0);
            image0Name = (TextView) itemView.findViewById(R.id.image0_name);
            date = (TextView) itemView.findViewById(R.id.date);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            image2 = (ImageView) itemView.findViewById(R.id.image2);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
