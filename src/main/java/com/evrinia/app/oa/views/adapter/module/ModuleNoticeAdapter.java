/*
 * Shows a list of Notice records through EndlessRecyclerViewAdapter. An entry whose noticeid is
 * "-1" is drawn as a header row, and every other entry is drawn as an ordinary notice row.
 * getContentItemViewType picks the type from the data, and onCreateContentItemViewHolder inflates
 * the matching layout. onBindContentItemViewHolder then either makes the header open
 * ModuleNotifyMineActivity or fills in the date, title and content text. The header is a real
 * element of the data list, so the positions passed to the item click listener index that same
 * list, with the header included.
 */
package com.evrinia.app.oa.views.adapter.module;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.widget.EndlessRecyclerViewAdapter;
import com.evrinia.app.oa.model.module.Notice;
import com.evrinia.app.oa.views.activity.module.notify.ModuleNotifyMineActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ModuleNoticeAdapter extends EndlessRecyclerViewAdapter {
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	private Context context;
	private List<Notice> data;

	private OnItemClickListener itemClickListener;

	public ModuleNoticeAdapter(Context context, List<Notice> data) {
		this.context = context;
		this.data = data;
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.itemClickListener = mOnItemClickListener;
	}

	@Override
	public int getContentItemViewType(int position) {
		// The type comes from the item itself, so the header row can sit at whatever position the
		// caller places it in the list.
		Notice item = data.get(position);
		// A notice with id "-1" stands for the header row
		return StringUtils.isEquals(item.noticeid, "-1")?TYPE_HEADER:TYPE_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		// Each type inflates its own layout and holder class. The binding code casts to the holder
		// that matches viewType, so these two places must stay in step.
		switch (viewType) {
			case TYPE_HEADER:
				holder = new HeaderHolder(inflater.inflate(R.layout.activity_module_notice_list_item_header, parent, false));
				break;
			case TYPE_ITEM:
				holder = new ViewHolder(inflater.inflate(R.layout.timeline1_list_item, parent, false));
				break;
			default:
				// getContentItemViewType only yields TYPE_HEADER or TYPE_ITEM, so a null holder
				// results only when some other viewType is passed in.
				holder = null;
				break;
		}
		return holder;
	}

	@Override
	public void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, int viewType) {
		// The header never reads its Notice. A click on it always opens ModuleNotifyMineActivity
		// from the adapter's context, whether or not an item listener is set.
		if (viewType == TYPE_HEADER) {
			HeaderHolder holder = (HeaderHolder) viewHolder;
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ModuleNotifyMineActivity.class);
					context.startActivity(intent);
				}
			});
		} else {
			final Notice item = data.get(position);

			final ViewHolder holder = (ViewHolder) viewHolder;
			holder.date.setText(getDate(item.updatedAt));
			holder.title.setText(item.title);
			holder.desc.setText(item.content);


			// Rows bound while no listener is set get no click handler. The listener receives the
			// bind-time position, which counts the header if the header comes earlier in the list.
			if (itemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.onItemClick(holder.itemView, position);
					}
				});
			}
		}
	}

	/**
	 * Uses the default locale and time zone, so a notice updated on 5 March shows "03-05".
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

	public static class HeaderHolder extends RecyclerView.ViewHolder {
		public TextView title1;
		public TextView title2;
		public View layout;

		public HeaderHolder(View itemView) {
			super(itemView);
			title1 = (TextView) itemView.findViewById(R.id.activity_module_notice_list_item_header_title1);
			title2 = (TextView) itemView.findViewById(R.id.activity_module_notice_list_item_header_title2);
			layout = itemView.findViewById(R.id.activity_module_notice_list_item_header_title1_layout);
		}
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}
}
