/*
 * Shows Waiqin records as a single kind of timeline row. Each row shows the update day as
 * month-day, a title made of the check time followed by the record's desc text, and the address
 * underneath. Two private formatters split the dates: getDate1 gives the day and getDate2 gives
 * the 24-hour clock time. Item clicks reach the listener set through setOnItemClickListener,
 * carrying the position the row was bound at.
 */
package com.evrinia.app.oa.views.adapter.module;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.widget.EndlessRecyclerViewAdapter;
import com.evrinia.app.oa.model.module.Waiqin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ModuleWaiqinListAdapter extends EndlessRecyclerViewAdapter {
	private Context context;
	private List<Waiqin> data;

	private OnItemClickListener itemClickListener;

	public ModuleWaiqinListAdapter(Context context, List<Waiqin> data) {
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
			default: {
				holder = new ViewHolder(inflater.inflate(R.layout.timeline_waiqin_list_item, parent, false));
			}
		}
		return holder;
	}

	@Override
	public void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, int viewType) {
		final Waiqin item = data.get(position);

		final ViewHolder holder = (ViewHolder) viewHolder;
		holder.date.setText(getDate1(item.updatedAt));
		// A checkDate of 14:05 with desc "visit" gives "14:05 visit". Only the time of checkDate
		// appears, while the day shown on the row comes from updatedAt.
		holder.title.setText(getDate2(item.checkDate)+" "+item.desc);
		holder.desc.setText(item.address);


		// A row bound while no listener is set gets no click handler until it is bound again.
		if (itemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClickListener.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	private String getDate1(Date date) {
		SimpleDateFormat formatter1 = new SimpleDateFormat("MM-dd");
		String sDate1 = formatter1.format(date);

		return sDate1;
	}

	private String getDate2(Date date) {
		// HH is the 24-hour clock, so 2:05 pm prints as "14:05". As in getDate1, the default
		// locale and time zone apply.
		SimpleDateFormat formatter2 = new SimpleDateFormat("HH:mm");
		String sDate2 = formatter2.format(date);

		return sDate2;
	}

	@Override
	public int getContentItemCount() {
		// A null list is reported as zero rows.
		return data == null ? 0 : data.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView date;
		public TextView title;
		public TextView desc;

		public ViewHolder(View itemView) {
			super(itemView);
			date = (TextView) itemView.findViewById(R.id.date);
			title = (TextView) itemView.findViewById(R.id.title);
			desc = (TextView) itemView.findViewById(R.id.desc);
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}
