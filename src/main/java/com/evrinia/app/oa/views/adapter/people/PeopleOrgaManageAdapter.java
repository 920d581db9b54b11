/*
 * Shows one list of PeopleOrgaItem entries as a mix of department rows, employee rows and
 * separator rows. Each entry's own viewType decides both the layout inflated in onCreateViewHolder
 * and the bind method chosen in onBindViewHolder. Because both steps read the same field, the
 * casts in the bind methods match the holder that was created. Taps on department and employee
 * rows go to the optional OnItemClickListener with the adapter position. The listener has to be
 * set before rows are bound, because binding only attaches click handlers when a listener exists.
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

public class PeopleOrgaManageAdapter extends RecyclerView.Adapter {

    private OnItemClickListener itemClickListener;
    private Context context = null;
    /**
     * Keeps the caller's list by reference, so later changes to that list show up here once the
     * RecyclerView is notified.
     */
    private List<PeopleOrgaItem> data;

    /**
     * The listener is read only while a row binds, so rows that are already on screen pick up a
     * new listener only after they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    public PeopleOrgaManageAdapter(Context context, List<PeopleOrgaItem> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 1, 2 and 3 create a holder; any other value reaches the default branch
        // and null is returned.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // 1: 部门, 2: 员工, 3: 分隔
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.activity_people_orga_manage_list_item, parent, false);
                viewHolder = new PeopleOrgaManageAdapter.DeptViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.activity_people_orga_list_item2, parent, false);
                viewHolder = new PeopleOrgaManageAdapter.EmpViewHolder(view);
                break;
            // Separator rows also get an EmpViewHolder, but onBindViewHolder binds only types 1
            // and 2, so the holder's view fields are never used for these rows.
            case 3:
                view = inflater.inflate(R.layout.activity_people_orga_list_split, parent, false);
                viewHolder = new PeopleOrgaManageAdapter.EmpViewHolder(view);
                break;
            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Reads the same per-item viewType that chose the holder, which keeps the casts in the
        // bind methods consistent with onCreateViewHolder.
        int type = getItemViewType(position);
        if (type == 1) {
            bindDeptViewHolder(viewHolder, position);
        } else if (type == 2) {
            bindEmpViewHolder(viewHolder, position);
        }
    }

    private void bindDeptViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final DeptViewHolder holder = (DeptViewHolder) viewHolder;
        PeopleOrgaItem item = data.get(position);

        holder.deptName.setText(item.dept.deptname);

        // The position is captured when the row binds, so a click reports that index until the row
        // is bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    private void bindEmpViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final EmpViewHolder holder = (EmpViewHolder) viewHolder;
        PeopleOrgaItem item = data.get(position);

        holder.name.setText(item.user.name);

        // 头像显示
        User user = item.user;
        // The remote avatar is used only when avatarflag is set and avatarurl is non-empty;
        // otherwise the default avatar path is loaded and the name text from
        // CommonUtils.getLastTwoName is drawn over it. The first branch clears imageName so a
        // recycled row does not keep the previous user's overlay text.
        if (user.avatarflag && !TextUtils.isEmpty(user.avatarurl)) {
            ImageLoader.getInstance().displayImage(user.avatarurl, holder.image);
            holder.imageName.setText("");
        } else {
            ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(user), holder.image);
            holder.imageName.setText(CommonUtils.getLastTwoName(user.name));
        }

        // 加入职务和手机号
        String desc = "";
        // With post "Manager" and phone "123" the line reads "Manager 123"; with an empty post it
        // is just "123", with no leading space.
        if (!TextUtils.isEmpty(item.user.post)) desc += item.user.post + " ";
        desc += item.user.phone;
        holder.desc.setText(desc);

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored viewType unchanged, so entries must carry 1, 2 or 3 to get a matching
        // holder.
        PeopleOrgaItem item = data.get(position);
        return item.viewType;
    }

    public static class DeptViewHolder extends RecyclerView.ViewHolder {

        public TextView deptName = null;

        public DeptViewHolder(View itemView) {
            super(itemView);
            deptName = (TextView) itemView.findViewById(R.id.activity_people_orga_manage_name);
        }
    }

    public static class EmpViewHolder extends RecyclerView.ViewHolder {
        public TextView name = null;
        public TextView desc = null;
        public ImageView image = null;
        public TextView imageName = null;

        public EmpViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.activity_people_list_item_name);
            desc = (TextView) itemView.findViewById(R.id.activity_people_list_item_desc);
            image = (ImageView) itemView.findViewById(R.id.activity_people_list_item_image);
            imageName = (TextView) itemView.findViewById(R.id.activity_people_list_item_image_name);
        }
    }

    public static class SplitViewHolder extends RecyclerView.ViewHolder {

        public SplitViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the clicked row view and the adapter position that was captured when the row was
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
