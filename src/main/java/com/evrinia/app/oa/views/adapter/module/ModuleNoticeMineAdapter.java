/*
 * Supplies the content rows of a paging list built on EndlessRecyclerViewAdapter: the base class
 * asks for the row count, creates row holders and binds each one, and this adapter fills a row
 * with a notice's month-day date, title and content. A row click goes to the listener set by the
 * owning screen, together with the row's position.
 */
package com.evrinia.app.oa.views.adapter.module;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.widget.EndlessRecyclerViewAdapter;
import com.evrinia.app.oa.model.module.Notice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The current user's own notices. Unlike ModuleNoticeAdapter there is no header row, so a position
 * indexes the data list directly.
 */
public class ModuleNoticeMineAdapter extends EndlessRecyclerViewAdapter {
	private Context context;
	private List<Notice> data;

	private OnItemClickListener itemClickListener;

	/**
	 * Keeps the caller's list itself rather than a copy, so rows follow any change the owner makes
	 * to that list once it notifies the adapter.
	 */
	public ModuleNoticeMineAdapter(Context context, List<Notice> data) {
		this.context = context;
		this.data = data;
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.itemClickListener = mOnItemClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new ViewHolder(inflater.inflate(R.layout.timeline1_list_item, parent, false));
	}

	@Override
	public void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, int viewType) {
		final Notice item = data.get(position);

		final ViewHolder holder = (ViewHolder) viewHolder;
		holder.date.setText(getDate(item.updatedAt));
		holder.title.setText(item.title);
		holder.desc.setText(item.content);

		// The listener is read at bind time, so it must be set before rows are bound; rows bound
		// earlier get no click handler until they are bound again.
		if (itemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the position from the last bind, so it matches the data list only
					// while no rows were inserted or removed without rebinding this row.
					itemClickListener.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	/**
	 * Formats as month-day in the default time zone, so 5 March becomes "03-05". A missing date
	 * shows as empty.
	 */
	private String getDate(Date date) {
		if (date == null) {
			return "";
		}
		SimpleDateFormat formatter1 = new SimpleDateFormat("MM-dd");
		return formatter1.format(date);
	}

	@Override
	public int getContentItemCount() {
		// A null list counts as zero content rows, so the bind method never reads from it.
		return data == null ? 0 : data.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView date;
		public TextView title;
		public TextView desc;
		public ImageView imageView;

		public ViewHolder(View itemView) {
			super(itemView);
			date = (TextView) itemView.findViewById(R.id.date);
			title = (TextView) itemView.findViewById(R.id.title);
			desc = (TextView) itemView.findViewById(R.id.desc);
			imageView = (ImageView) itemView.findViewById(R.id.imageViewNotify);
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}
