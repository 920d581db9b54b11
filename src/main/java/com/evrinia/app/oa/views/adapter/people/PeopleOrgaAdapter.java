/*
 * Shows an organisation tree as one flat RecyclerView list whose rows are departments, employees
 * or split rows, chosen per item by its viewType field. Tapping a department flips its
 * isDeptExpand flag and arrow, then processDeptChilds marks every employee whose deptid matches as
 * visible or hidden and rebinds the whole list. Hidden employees stay in data and only have their
 * row height set to 0. Positions therefore never shift, and click positions index data directly.
 */
package com.evrinia.app.oa.views.adapter.people;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.ui.DensityUtils;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PeopleOrgaAdapter extends RecyclerView.Adapter {

    private OnItemClickListener itemClickListener;

    private Context context;
    private List<PeopleOrgaItem> data;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    public PeopleOrgaAdapter(Context context, List<PeopleOrgaItem> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder holder = null;
        // 1: department, 2: employee, 3: split row
        switch (viewType) {
            case 1:
                holder = new DeptViewHolder(inflater.inflate(R.layout.activity_people_orga_list_item, parent, false));
                break;
            case 2:
                holder = new EmpViewHolder(inflater.inflate(R.layout.activity_people_orga_list_item2, parent, false));
                break;
            case 3:
                // Split rows reuse EmpViewHolder with the split layout; onBindViewHolder has no
                // case for type 3, so these rows are only inflated and never bound.
                holder = new EmpViewHolder(inflater.inflate(R.layout.activity_people_orga_list_split, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                bindDeptViewHolder(holder, position);
                break;
            case 2:
                bindEmpViewHolder(holder, position);
                break;
        }
    }

    private void bindDeptViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final DeptViewHolder holder = (DeptViewHolder) viewHolder;
        // Department rows read item.dept and item.deptpeoplenum, so items of type 1 need their
        // dept filled in.
        final PeopleOrgaItem item = data.get(position);

        holder.rightArrow.setVisibility(View.VISIBLE);
        holder.downArrow.setVisibility(View.GONE);
        holder.deptName.setText(item.dept.deptname);
        // String.valueOf is needed because passing an int to setText would be taken as a string
        // resource id.
        holder.deptPeopleNum.setText(String.valueOf(item.deptpeoplenum));
        // setArrow decides the final arrow state from the stored flag, so a recycled holder shows
        // the state of the item it now holds.
        holder.setArrow(item.isDeptExpand);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped first, so the arrow and the child rows both use the new
                // state, e.g. a collapsed department becomes expanded with a down arrow and
                // visible employees.
                item.isDeptExpand = !item.isDeptExpand;
                holder.setArrow(item.isDeptExpand);
                processDeptChilds(item, item.isDeptExpand);
            }
        });
    }

    /**
     * Scans the whole list and touches only employee items (viewType 2) whose user.deptid equals
     * the department's deptid. TextUtils.equals compares without throwing on null, and two null
     * ids count as equal. Only direct members with that exact id change.
     */
    private void processDeptChilds(PeopleOrgaItem dept, boolean isExpand) {
        for (PeopleOrgaItem item : data) {
            if (item.viewType == 2 &&
                    TextUtils.equals(item.user.deptid, dept.dept.deptid)) {
                item.isUserVisible = isExpand;
            }
        }
        // A full rebind is needed because the matching employees can be anywhere in the list, and
        // their new visibility only shows up when bindEmpViewHolder calls setVisible.
        notifyDataSetChanged();
    }

    private void bindEmpViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        EmpViewHolder holder = (EmpViewHolder) viewHolder;
        // Employee rows read item.user, so items of type 2 need a user.
        final PeopleOrgaItem item = data.get(position);

        holder.name.setText(item.user.name);
        User user = item.user;
        // Remote avatar only when the flag is set and the URL is non-empty; otherwise the default
        // avatar and the name-derived overlay text are shown.
        if (user.avatarflag && !TextUtils.isEmpty(user.avatarurl)) {
            ImageLoader.getInstance().displayImage(user.avatarurl, holder.image);
            // Cleared because holders are recycled and could show an earlier employee's overlay
            // text.
            holder.imageName.setText("");
        } else {
            ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(user), holder.image);
            holder.imageName.setText(CommonUtils.getLastTwoName(user.name));
        }
        // Produces "post phone", e.g. "Manager 123", or just the phone when the post is empty.
        String desc = "";
        if (!TextUtils.isEmpty(item.user.post)) {
            desc = desc + item.user.post + " ";
        }
        desc = desc + item.user.phone;
        holder.desc.setText(desc);

        // Applied on every bind, so a recycled holder takes this item's visibility rather than
        // keeping the height from an earlier item.
        holder.setVisible(item.isUserVisible);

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
        // The item's viewType is returned unchanged, so items should carry 1, 2 or 3 to match the
        // cases in onCreateViewHolder.
        PeopleOrgaItem item = data.get(position);
        return item.viewType;
    }

    /*
    * 自定义接口，用于实现回调
    * */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public static class DeptViewHolder extends RecyclerView.ViewHolder {

        public TextView deptName;
        public TextView deptPeopleNum;
        public View rightArrow;
        public View downArrow;

        public DeptViewHolder(View itemView) {
            super(itemView);

            deptName = (TextView) itemView.findViewById(R.id.activity_people_orga_name);
            deptPeopleNum = (TextView) itemView.findViewById(R.id.activity_people_orga_num);
            rightArrow = itemView.findViewById(R.id.activity_people_orga_right_arrow);
            downArrow = itemView.findViewById(R.id.activity_people_orga_down_arrow);
        }

        /**
         * Exactly one of the two arrows is visible: down when expanded, right when collapsed.
         */
        public void setArrow(boolean isExpand) {
            if (isExpand) {
                rightArrow.setVisibility(View.GONE);
                downArrow.setVisibility(View.VISIBLE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
                downArrow.setVisibility(View.GONE);
            }

        }
    }

    public static class EmpViewHolder extends RecyclerView.ViewHolder {

        /**
         * The frame whose height setVisible changes in order to show or hide the employee.
         */
        public FrameLayout layout;
        public TextView name;
        public TextView desc;
        public ImageView image;
        public TextView imageName;

        public EmpViewHolder(View itemView) {
            super(itemView);
            layout = (FrameLayout) itemView.findViewById(R.id.activity_people_list_item_layout);
            name = (TextView) itemView.findViewById(R.id.activity_people_list_item_name);
            desc = (TextView) itemView.findViewById(R.id.activity_people_list_item_desc);
            image = (ImageView) itemView.findViewById(R.id.activity_people_list_item_image);
            imageName = (TextView) itemView.findViewById(R.id.activity_people_list_item_image_name);
        }

        /**
         * Hides a row by giving its frame a height of 0 instead of removing it, so the list size
         * and positions stay the same. Visible rows get a height of 60 dp, converted to pixels by
         * DensityUtils.dp2px.
         */
        public void setVisible(boolean isVisible) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            int dp = 60;
            int px = DensityUtils.dp2px(itemView.getContext(), dp);
            if (isVisible) {
                params.height = px;
            } else {
                params.height = 0;
            }
            layout.setLayoutParams(params);
        }
    }

    /**
     * Keeps only the item view held by the base class and looks up no child views.
     */
    public static class SplitViewHolder extends RecyclerView.ViewHolder {

        public SplitViewHolder(View itemView) {
            super(itemView);
        }
    }
}
