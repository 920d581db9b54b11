/*
 * Shows Report records as timeline rows and compares each report's userid with the current user
 * held by AppController. The viewer's own reports hide the author avatar. Other reports show the
 * author's avatar, found through the organisation lookup, or else a default avatar with a
 * shortened name. Every row gets the same fixed icon in image1 and hides image2, whatever the
 * report contains. Clicks are passed to the listener with the bind-time position.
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
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.report.Report;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ModuleReportMineAdapter extends EndlessRecyclerViewAdapter {

	private Context context;
	private List<Report> data;

	private OnItemClickListener itemClickListener;

	public ModuleReportMineAdapter(Context context, List<Report> data) {
		this.context = context;
		this.data = data;
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.itemClickListener = mOnItemClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		switch (viewType) {
			// There is a single row kind, so every view type gets the same holder.
			default: {
				holder = new ViewHolder(inflater.inflate(R.layout.timeline_home_list_item, parent, false));
			}
		}
		return holder;
	}

	@Override
	public void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, int viewType) {
		final Report item = data.get(position);

		final ViewHolder holder = (ViewHolder) viewHolder;

		// image1 gets the same icon on every bind and image2 is hidden further down, so neither of
		// them depends on the report.
		holder.image1.setImageResource(R.drawable.icon_green1);
		holder.date.setText(getDate(item.updatedAt));
		holder.title.setText(item.getTitle());
		holder.desc.setText(item.f1);

		// The current user is fetched on every bind and must not be null, because its id is read
		// right away.
		User user = AppController.getInstance().getMyApp().getUser();
		// Matching on the unique user id marks the report as the viewer's own, so no author avatar
		// or name is shown.
		if (StringUtils.isEquals(user.getUniqueUserId(), item.userid)) {
			holder.image0.setVisibility(View.GONE);
			// Every branch writes image0Name, so a recycled row never shows the name from a report
			// that was bound to it earlier.
			holder.image0Name.setText("");
		} else {
			holder.image0.setVisibility(View.VISIBLE);
			// An author no longer in the organisation gets the default avatar and no name.
			PeopleOrgaItem orgaItem = AppController.getInstance().getMyOrga().getEmpByUniqueId(item.userid);
			User itemUser = orgaItem != null ? orgaItem.user : null;
			if (itemUser == null) {
				ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(itemUser), holder.image0);
				holder.image0Name.setText("");
			} else if (itemUser.avatarflag && !TextUtils.isEmpty(itemUser.avatarurl)) {
				ImageLoader.getInstance().displayImage(itemUser.avatarurl, holder.image0);
				holder.image0Name.setText("");
			} else {
				ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(itemUser), holder.image0);
				holder.image0Name.setText(CommonUtils.getLastTwoName(itemUser.name));
			}
		}
		holder.image2.setVisibility(View.GONE);

		if (itemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the position captured at bind time, not one looked up at click time.
					itemClickListener.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	/**
	 * Formats as month-day in the default locale and time zone, so 30 November becomes "11-30".
	 */
	private String getDate(Date date) {
		SimpleDateFormat formatter1 = new SimpleDateFormat("MM-dd");
		String sDate1 = formatter1.format(date);

		return sDate1;
	}

	@Override
	public int getContentItemCount() {
		// A null list is reported as zero rows.
		return data == null ? 0 : data.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView image0;
		public ImageView image1;
		public ImageView image2;
		public TextView image0Name;
		public TextView date;
		public TextView title;
		public TextView desc;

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
		public void onItemClick(View view, int position);
	}
}
