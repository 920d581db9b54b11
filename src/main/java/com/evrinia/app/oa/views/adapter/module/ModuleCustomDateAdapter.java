/*
 * Lists custom Kaoqin dates through the content-item methods overridden from
 * EndlessRecyclerViewAdapter. Each row shows the day of the month with its weekday, then either
 * the begin1/end1 times or "不考勤" when canKaoqin is false. Deleting does not use the item listener.
 * The delete view posts a DeleteCustomKaoqinDateEvent carrying the item on the default EventBus,
 * and the adapter leaves data unchanged. A tap on the row goes to the optional OnItemClickListener
 * with its position.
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
import com.evrinia.app.oa.model.module.CustomKaoqinDate;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.event.DeleteCustomKaoqinDateEvent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;

public class ModuleCustomDateAdapter extends EndlessRecyclerViewAdapter {

    private Context context;

    private List<CustomKaoqinDate> data;
    private OnItemClickListener itemClickListener;

    public ModuleCustomDateAdapter(Context context, List<CustomKaoqinDate> data) {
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
        return new ViewHolder(inflater.inflate(R.layout.activity_module_kaoqin_custom_date_list_item, parent, false));
    }

    @Override
    public void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, int viewType) {
        // The cast on the next line holds because onCreateContentItemViewHolder always returns
        // this class's ViewHolder.
        final CustomKaoqinDate item = data.get(position);
        final ViewHolder holder = (ViewHolder) viewHolder;

        // 日期：日 + 星期
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from zero, so a stored month of 3 is set as index 2. The weekday
        // is then read from that Calendar by CommonUtils.getStringDayOfWeek.
        calendar.set(item.year, item.month - 1, item.day);
        String weekDay = CommonUtils.getStringDayOfWeek(calendar);
        // For day 5 the text is "5号", three spaces, then the weekday. The year and month are not
        // shown in the row.
        String date = item.day + "号" + "   " + weekDay;
        holder.date.setText(date);

        // 描述
        String desc = "不考勤";
        // The times are printed exactly as stored, with no formatting. A day with canKaoqin false
        // keeps the default text.
        if (item.canKaoqin) {
            desc = "上班：" + item.begin1 + "   下班：" + item.end1;
        }
        holder.desc.setText(desc);

        // 删除按钮
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries the item object rather than its position, so a subscriber can
                // identify it even if the list has shifted.
                EventBus.getDefault().post(new DeleteCustomKaoqinDateEvent(item));
            }
        });

        // 点击（编辑）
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

    @Override
    public int getContentItemCount() {
        // A null list counts as zero content rows.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView desc;
        public View delete;

        public ViewHolder(View itemView) {
            super(itemView);

            date = (TextView) itemView.findViewById(R.id.date);
            desc = (TextView) itemView.findViewById(R.id.desc);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
