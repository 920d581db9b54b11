/*
 * Shows one row per KaoqinDayRecord. Each row has a zero-padded month-day followed by the weekday,
 * then a begin1 line and an end1 line, each with an icon. showItemContent picks the layout from
 * canKaoqin and from whether the begin1 and end1 strings are empty. Each line is green when its
 * status equals 1 and red otherwise, and other statuses are named through
 * KaoqinStatus.getTypeName. The end1 line and its icon are hidden for a non-Kaoqin day, and every
 * other branch makes them visible again, which recycled rows need. Row taps go to the optional
 * OnItemClickListener with the bound position.
 */
package com.evrinia.app.oa.views.adapter.module;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.widget.EndlessRecyclerViewAdapter;
import com.evrinia.app.oa.model.module.KaoqinDayRecord;
import com.evrinia.app.oa.model.module.KaoqinStatus;
import com.evrinia.app.oa.utils.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class ModuleKaoqinMineAdapter extends EndlessRecyclerViewAdapter {

    private Context context;

    private List<KaoqinDayRecord> data;
    private OnItemClickListener itemClickListener;

    public ModuleKaoqinMineAdapter(Context context, List<KaoqinDayRecord> data) {
        super();
        this.context = context;
        this.data= data;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.timeline_kaoqin_mine_list_item, parent, false));
    }

    @Override
    public void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position, int viewType) {
        KaoqinDayRecord item = data.get(position);
        // The cast holds because onCreateContentItemViewHolder always returns this class's
        // ViewHolder.
        final ViewHolder holder = (ViewHolder) viewHolder;

        // 日期
        holder.date.setText(getDate(item.year, item.month, item.day));

        // 签到签退
        showItemContent(holder, item);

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
     * 获取日期。示例：MM-dd + 星期
     */
    private String getDate(int year, int month, int day) {
        // Month and day are padded to two digits by hand. Month 3 and day 9 give "03-09", and 12
        // and 25 stay "12-25".
        String sMonth = String.valueOf(month);
        if (month < 10) {
            sMonth = "0" + sMonth;
        }

        String sDay = String.valueOf(day);
        if (day < 10) {
            sDay = "0" + sDay;
        }
        String dateString = sMonth + "-" + sDay;

        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1. The weekday text is appended with no
        // separator, directly after "03-09".
        calendar.set(year, month - 1, day);
        String weekDay = CommonUtils.getStringDayOfWeek(calendar);
        dateString += weekDay;

        return dateString;
    }

    /**
     * 显示内容：签到 签退
     */
    private void showItemContent(ViewHolder holder, KaoqinDayRecord data) {
        // Short local names for the four views. Each branch below writes text, icon and visibility
        // through them.
        TextView kaoqinInText = holder.begin1;
        TextView kaoqinOutText = holder.end1;
        ImageView image1 = holder.begin1image;
        ImageView image2 = holder.end1image;

        // Drawables are fetched on every bind. Green is used for status 1 and for non-Kaoqin days,
        // and red for everything else.
        Drawable greenDrawable = context.getResources().getDrawable(R.drawable.icon_green2);
        context.getResources().getDrawable(R.drawable.icon_yellow2);
        Drawable redDrawable = context.getResources().getDrawable(R.drawable.icon_red2);

        // Built up piece by piece in the branches below before being set on the text views.
        String inText = "";
        String outText = "";
        // A non-Kaoqin day shows a single line, "非考勤日", with a green icon. The end1 line and its
        // icon are hidden.
        if (!data.canKaoqin) {            // 非考勤日
            kaoqinInText.setText("非考勤日");
            image1.setVisibility(View.VISIBLE);
            image1.setImageDrawable(greenDrawable);

            kaoqinOutText.setVisibility(View.GONE);
            image2.setVisibility(View.GONE);
        } else {                            // 是考勤日

            // A side counts as done when its time string is non-empty. TextUtils.isEmpty treats
            // both null and "" as not done.
            boolean hasDoneBegin1 = !TextUtils.isEmpty(data.begin1);
            boolean hasDoneEnd1 = !TextUtils.isEmpty(data.end1);

            // The four blocks below test every combination of the two flags. Their conditions
            // exclude each other, so exactly one of them runs per row.
            if (hasDoneBegin1 && hasDoneEnd1) {    // 已签到 已签退
                kaoqinInText.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                // Status 1 shows "已签到：" plus the time in green. Any other status shows the
                // KaoqinStatus name, a full-width colon and the time in red, for example a late
                // status name followed by "：09:12".
                if (data.begin1status == 1) {
                    inText = "已签到：";
                    inText += data.begin1;
                    kaoqinInText.setText(inText);
                    image1.setImageDrawable(greenDrawable);
                } else {
                    inText = KaoqinStatus.getTypeName(data.begin1status);
                    inText += "：";
                    inText += data.begin1;
                    kaoqinInText.setText(inText);
                    image1.setImageDrawable(redDrawable);
                    image1.setVisibility(View.VISIBLE);
                }

                kaoqinOutText.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                // The end1 line follows the same rule using end1status, with "已签退：" for status 1.
                if (data.end1status == 1) {
                    outText = "已签退：";
                    outText += data.end1;
                    kaoqinOutText.setText(outText);
                    image2.setImageDrawable(greenDrawable);
                } else {
                    outText = KaoqinStatus.getTypeName(data.end1status);
                    outText += "：";
                    outText += data.end1;
                    kaoqinOutText.setText(outText);
                    image2.setImageDrawable(redDrawable);
                }
            }

            // begin1 is done but end1 is empty. The end1 line shows "未签退" in red, and end1status
            // is not consulted.
            if (hasDoneBegin1 && !hasDoneEnd1) {    // 未签退
                kaoqinInText.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                if (data.begin1status == 1) {
                    inText = "已签到：";
                    inText += data.begin1;
                    kaoqinInText.setText(inText);
                    image1.setImageDrawable(greenDrawable);
                } else {
                    inText = KaoqinStatus.getTypeName(data.begin1status);
                    inText += "：";
                    inText += data.begin1;
                    kaoqinInText.setText(inText);
                    image1.setImageDrawable(redDrawable);
                }

                kaoqinOutText.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                outText = "未签退";
                kaoqinOutText.setText(outText);
                image2.setImageDrawable(redDrawable);
            }

            // Only end1 is done. The begin1 line shows "未签到" in red, and the end1 line is coloured
            // by end1status as in the both-done case.
            if (!hasDoneBegin1 && hasDoneEnd1) {    // 未签到
                kaoqinInText.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                kaoqinInText.setText("未签到");
                image1.setImageDrawable(redDrawable);

                kaoqinOutText.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                if (data.end1status == 1) {
                    outText = "已签退：";
                    outText += data.end1;
                    kaoqinOutText.setText(outText);
                    image2.setImageDrawable(greenDrawable);
                } else {
                    outText = KaoqinStatus.getTypeName(data.end1status);
                    outText += "：";
                    outText += data.end1;
                    kaoqinOutText.setText(outText);
                    image2.setImageDrawable(redDrawable);
                }
            }

            // Neither side is done, so both lines show their fixed texts in red.
            if (!hasDoneBegin1 && !hasDoneEnd1) {   // 未签到 未签退
                kaoqinInText.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                kaoqinInText.setText("未签到");
                image1.setImageDrawable(redDrawable);

                kaoqinOutText.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                kaoqinOutText.setText("未签退");
                image2.setImageDrawable(redDrawable);
            }
        }
    }

    @Override
    public int getContentItemCount() {
        // A null list counts as zero content rows.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView begin1;
        public TextView end1;
        public TextView date;
        public ImageView begin1image;
        public ImageView end1image;

        public ViewHolder(View itemView) {
            super(itemView);

            date = (TextView) itemView.findViewById(R.id.date);
            begin1 = (TextView) itemView.findViewById(R.id.begin1);
            end1 = (TextView) itemView.findViewById(R.id.end1);
            begin1image = (ImageView) itemView.findViewById(R.id.begin1image);
            end1image = (ImageView) itemView.findViewById(R.id.end1image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
