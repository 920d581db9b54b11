/*
 * Feeds a RecyclerView with the process timeline of one Flow. The timeline has a header row (view
 * type 110) and then timeline rows (types 101 to 107). The header shows the flow owner, the flow's
 * type-specific detail rows and up to three attached images. Each timeline row type inflates its
 * own layout but shares ProcessViewHolder. getItemViewType reads each ProcessItem's
 * processItemType, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder sends type 110 to bindTopAndDetails and every other type to bindListItem, which
 * dispatches on flow.flowtype to one of six bind*Top methods. One OnItemClickListener, set through
 * setOnItemClickListener before rows are bound, receives clicks from the header's send-message
 * view and from each timeline row's layout.
 */
package com.evrinia.app.oa.views.adapter.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.model.flow.FlowBaoXiao;
import com.evrinia.app.oa.model.flow.FlowChuChai;
import com.evrinia.app.oa.model.flow.FlowGeneral;
import com.evrinia.app.oa.model.flow.FlowJiaBan;
import com.evrinia.app.oa.model.flow.FlowLingYong;
import com.evrinia.app.oa.model.flow.FlowQingJia;
import com.evrinia.app.oa.model.flow.FlowType;
import com.evrinia.app.oa.model.flow.HolidayType;
import com.evrinia.app.oa.model.flow.ProcessItem;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.PhotoViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProcessRecyclerViewAdapter extends
		RecyclerView.Adapter {

	/**
	 * Used only to open PhotoViewActivity when an attached image is tapped.
	 */
	private Context context;
	/**
	 * The single Flow shown in the header; the header binders read this field rather than the
	 * ProcessItem at the bound position.
	 */
	private Flow flow;
	/**
	 * Rows in display order; when null, getItemCount reports 0, so the RecyclerView requests no
	 * positions to read from it.
	 */
	private List<ProcessItem> data;

	public ProcessRecyclerViewAdapter(Context context, Flow flow, List<ProcessItem> data) {
		this.context = context;
		this.flow = flow;
		this.data = data;
	}

    /**
     * Captured into click handlers at bind time. A listener set after a row is bound reaches that
     * row only once it is bound again, and while this is null the adapter attaches no handler
     * during binding.
     */
    private OnItemClickListener itemClickListener;


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.itemClickListener = mOnItemClickListener;
    }


	/**
	 * The item's processItemType is used directly as the view type, so it has to be one of the
	 * values onCreateViewHolder handles: 101 to 107 or 110.
	 */
	@Override
	public int getItemViewType(int position) {
		ProcessItem item = data.get(position);
		return item.processItemType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		RecyclerView.ViewHolder viewHolder = null;

		// Types 101 to 107 each inflate a different timeline layout but all build a
		// ProcessViewHolder, so every one of those layouts needs the flow_process_name, _time,
		// _remark and _layout ids; only 110 builds the header holder.
		switch (viewType) {
		case 101:
			viewHolder = new ProcessViewHolder(layoutInflater.inflate(R.layout.timeline_flow_begin,
					parent, false));
			break;
		case 102:
			viewHolder = new ProcessViewHolder(layoutInflater.inflate(R.layout.timeline_flow_middle_processing,
					parent, false));
			break;
		case 103:
			viewHolder = new ProcessViewHolder(layoutInflater.inflate(R.layout.timeline_flow_middle_pass,
					parent, false));
			break;
		case 104:
			viewHolder = new ProcessViewHolder(layoutInflater.inflate(R.layout.timeline_flow_middle_trans,
					parent, false));
			break;
		case 105:
			viewHolder = new ProcessViewHolder(layoutInflater.inflate(R.layout.timeline_flow_end_pass,
					parent, false));
			break;
		case 106:
			viewHolder = new ProcessViewHolder(layoutInflater.inflate(R.layout.timeline_flow_end_reject,
					parent, false));
			break;
		case 107:
			viewHolder = new ProcessViewHolder(layoutInflater.inflate(R.layout.timeline_flow_end_cancel,
					parent, false));
			break;
		case 110:
			viewHolder = new TopAndDetailsViewHolder(layoutInflater.inflate(R.layout.activity_flow_process_top_and_details,
					parent, false));
			break;
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			final int position) {
		final ProcessItem item = data.get(position);

		// The casts inside the two binders depend on this test matching onCreateViewHolder: type
		// 110 was built as TopAndDetailsViewHolder and every other type as ProcessViewHolder.
		if (getItemViewType(position) == 110) {
            bindTopAndDetails(viewHolder, item, position);
		} else {
			bindListItem(viewHolder, item, position);
		}

	}

    private void bindTopAndDetails(RecyclerView.ViewHolder viewHolder, ProcessItem item, int position){
        // Position is copied into a final local so the anonymous click listener can capture it;
        // the listener therefore reports the position the row had when it was bound.
        final int pos = position;
        final TopAndDetailsViewHolder holder = (TopAndDetailsViewHolder)viewHolder;

        // The flow's owner must be present in the organisation list, because owner and its user are
        // used without a null check.
        PeopleOrgaItem owner = AppController.getInstance().getMyOrga().getEmpByUniqueId(flow.userid);

        User ownerUser = owner.user;

        holder.name.setText(ownerUser.name);

        // A remote avatar is loaded only when avatarflag is set and the URL is non-empty.
        // Otherwise a default avatar path from CommonUtils is loaded and the text from
        // getLastTwoName of the owner's name is written into imagename.
        if (ownerUser.avatarflag && !TextUtils.isEmpty(ownerUser.avatarurl)) {
            ImageLoader.getInstance().displayImage(ownerUser.avatarurl,
                    holder.image);
        } else {
            String path = CommonUtils.getDefaultAvatarPath(ownerUser);
            ImageLoader.getInstance().displayImage(path,
                    holder.image);

            holder.imagename.setText(CommonUtils
                    .getLastTwoName(ownerUser.name));
        }


        // The flow owner's userid is compared with the signed-in User's uniqueid; when they match,
        // the send-message view is hidden.
        User myUser = AppController.getInstance().getMyApp().getUser();

        if (StringUtils.isEquals(flow.userid, myUser.uniqueid)) {
            holder.sendMsg.setVisibility(View.GONE);
        }


        // The header click reports holder.sendMsg and the header's position to the same listener
        // the timeline rows use, so the receiver tells them apart by the view or the position.
        if (itemClickListener != null){
            holder.sendMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.sendMsg, pos);
                }
            });
        }



        // flowtype selects which bind*Top method fills the title and the numbered rows. A value
        // outside 1 to 6 leaves those views with whatever text the layout or an earlier bind gave
        // them.
        switch (flow.flowtype) {
            case 1:
                bindQingJiaTop(holder, pos);
                break;
            case 2:
                bindBaoXiaoTop(holder, pos);
                break;
            case 3:
                bindChuChaiTop(holder, pos);
                break;
            case 4:
                bindJiaBanTop(holder, pos);
                break;
            case 5:
                bindLingYongTop(holder, pos);
                break;
            case 6:
                bindGeneralTop(holder, pos);
                break;
            default:
                break;
        }

        // Non-empty image fields are packed in order, so gaps close up. For example, with image1
        // empty and image2 and image3 set, the list holds two URLs: they show in slots image1 and
        // image2, and slot image3 stays hidden.
        final List<String> images = new ArrayList<String>();

        if (!TextUtils.isEmpty(flow.image1)){
            images.add(flow.image1);
        }

        if (!TextUtils.isEmpty(flow.image2)){
            images.add(flow.image2);
        }

        if (!TextUtils.isEmpty(flow.image3)){
            images.add(flow.image3);
        }

        if (images.size() == 0){
            holder.layoutImage.setVisibility(View.GONE);
        }

        // All three slots and their progress bars are hidden first because holders are reused;
        // otherwise a header bound earlier with more images would keep showing the extra slots.
        holder.image1.setVisibility(View.GONE);
        holder.image2.setVisibility(View.GONE);
        holder.image3.setVisibility(View.GONE);

        holder.progress1.setVisibility(View.GONE);
        holder.progress2.setVisibility(View.GONE);
        holder.progress3.setVisibility(View.GONE);

        // Each shown slot loads with the shared defaultUILOptions, keeps its progress bar visible
        // from load start until failure or completion, and opens PhotoViewActivity with the same
        // URL when tapped.
        if (images.size() > 0){
            holder.image1.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(images.get(0), holder.image1, AppController.getInstance().defaultUILOptions,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder.progress1.setProgress(0);
                            holder.progress1.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            holder.progress1.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            holder.progress1.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view,
                                                     int current, int total) {
                            // Multiplying by 100.0f first makes the division floating point. For
                            // example, current 512 of total 2048 gives 25.0, rounded to 25;
                            // integer division would stay at 0 until the load finished.
                            holder.progress1.setProgress(Math.round(100.0f * current / total));
                        }
                    });

            holder.image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoViewActivity.open(context, images.get(0));
                }
            });
        }

        // Same pattern for the second slot, filled only when at least two URLs were collected.
        if (images.size() > 1){
            holder.image2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(images.get(1), holder.image2, AppController.getInstance().defaultUILOptions,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder.progress2.setProgress(0);
                            holder.progress2.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            holder.progress2.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            holder.progress2.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view,
                                                     int current, int total) {
                            holder.progress2.setProgress(Math.round(100.0f * current / total));
                        }
                    });

            holder.image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoViewActivity.open(context, images.get(1));
                }
            });
        }

        // Same pattern for the third slot, filled only when all three image fields were non-empty.
        if (images.size() > 2){
            holder.image3.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(images.get(2), holder.image3, AppController.getInstance().defaultUILOptions,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            holder.progress3.setProgress(0);
                            holder.progress3.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            holder.progress3.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            holder.progress3.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view,
                                                     int current, int total) {
                            holder.progress3.setProgress(Math.round(100.0f * current / total));
                        }
                    });

            holder.image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoViewActivity.open(context, images.get(2));
                }
            });
        }

    }

    /**
     * Header for flowtype 6. The title is the FlowType name with generalType in brackets, row 1
     * holds the details text, and the title and desc views of rows 2 to 5 are hidden.
     */
    private void bindGeneralTop(TopAndDetailsViewHolder holder, int position) {
        FlowGeneral fi = new FlowGeneral(flow);

        String name = FlowType.getName(flow.flowtype);
        String fname = fi.generalType;
        holder.title.setText(name + "[" + fname + "]");

        holder.title1.setText("详细描述：");
        holder.desc1.setText(fi.details);

        holder.title2.setVisibility(View.GONE);
        holder.desc2.setVisibility(View.GONE);
        holder.title3.setVisibility(View.GONE);
        holder.desc3.setVisibility(View.GONE);
        holder.title4.setVisibility(View.GONE);
        holder.desc4.setVisibility(View.GONE);
        holder.title5.setVisibility(View.GONE);
        holder.desc5.setVisibility(View.GONE);
    }

    /**
     * Header for flowtype 5, built the same way as bindGeneralTop. The bracketed part is
     * lingyongType and row 1 carries the details text.
     */
    private void bindLingYongTop(TopAndDetailsViewHolder holder, int position) {

        FlowLingYong fi = new FlowLingYong(flow);

        String name = FlowType.getName(flow.flowtype);
        String fname = fi.lingyongType;
        holder.title.setText(name + "[" + fname + "]");

        holder.title1.setText("领用详情：");
        holder.desc1.setText(fi.details);

        holder.title2.setVisibility(View.GONE);
        holder.desc2.setVisibility(View.GONE);
        holder.title3.setVisibility(View.GONE);
        holder.desc3.setVisibility(View.GONE);
        holder.title4.setVisibility(View.GONE);
        holder.desc4.setVisibility(View.GONE);
        holder.title5.setVisibility(View.GONE);
        holder.desc5.setVisibility(View.GONE);
    }

    /**
     * Header for flowtype 4. The bracketed part is jiabanType, rows 1 to 4 show the begin and end
     * dates formatted by getDate followed by length and reason, and row 5 is hidden.
     */
    private void bindJiaBanTop(TopAndDetailsViewHolder holder, int position) {
        FlowJiaBan fi = new FlowJiaBan(flow);


        String name = FlowType.getName(flow.flowtype);
        String fname = fi.jiabanType;
        holder.title.setText(name + "[" + fname + "]");


        holder.title1.setText("开始时间：");
        holder.desc1.setText(getDate(fi.beginDate));

        holder.title2.setText("结束时间：");
        holder.desc2.setText(getDate(fi.endDate));

        holder.title3.setText("加班天数：");
        holder.desc3.setText(fi.length);

        holder.title4.setText("加班事由：");
        holder.desc4.setText(fi.reason);

        holder.title5.setVisibility(View.GONE);
        holder.desc5.setVisibility(View.GONE);
    }

    /**
     * Header for flowtype 3. Unlike the other binders, the bracketed part of the title is the
     * address field rather than a type value. Rows 1 to 4 follow the same dates, length and reason
     * pattern as bindJiaBanTop.
     */
    private void bindChuChaiTop(TopAndDetailsViewHolder holder, int position) {
        FlowChuChai fi = new FlowChuChai(flow);


        String name = FlowType.getName(flow.flowtype);
        String fname = fi.address;
        holder.title.setText(name + "[" + fname + "]");


        holder.title1.setText("出发时间：");
        holder.desc1.setText(getDate(fi.beginDate));

        holder.title2.setText("返回时间：");
        holder.desc2.setText(getDate(fi.endDate));

        holder.title3.setText("出差天数：");
        holder.desc3.setText(fi.length);

        holder.title4.setText("出差事由：");
        holder.desc4.setText(fi.reason);

        holder.title5.setVisibility(View.GONE);
        holder.desc5.setVisibility(View.GONE);
    }

    /**
     * Header for flowtype 1. The bracketed part comes from HolidayType.getName applied to
     * qingjiaType, where the other binders use a string field directly. The rows then follow the
     * same four-row pattern.
     */
    private void bindQingJiaTop(TopAndDetailsViewHolder holder, int position) {
        FlowQingJia fi = new FlowQingJia(flow);


        String name = FlowType.getName(flow.flowtype);
        String fname = HolidayType.getName(fi.qingjiaType);
        holder.title.setText(name + "[" + fname + "]");


        holder.title1.setText("开始时间：");
        holder.desc1.setText(getDate(fi.beginDate));

        holder.title2.setText("结束时间：");
        holder.desc2.setText(getDate(fi.endDate));

        holder.title3.setText("请假天数：");
        holder.desc3.setText(fi.length);

        holder.title4.setText("请假事由：");
        holder.desc4.setText(fi.reason);

        holder.title5.setVisibility(View.GONE);
        holder.desc5.setVisibility(View.GONE);
    }

    /**
     * Header for flowtype 2, with two rows: money and then details. baoxiaoType goes straight into
     * the title brackets, and rows 3 to 5 are hidden.
     */
    private void bindBaoXiaoTop(TopAndDetailsViewHolder holder, int position) {
        FlowBaoXiao fi = new FlowBaoXiao(flow);

        String name = FlowType.getName(flow.flowtype);
        holder.title.setText(name + "[" + fi.baoxiaoType + "]");


        holder.title1.setText("报销金额：");
        holder.desc1.setText(fi.money);

        holder.title2.setText("报销明细：");
        holder.desc2.setText(fi.details);

        holder.title3.setVisibility(View.GONE);
        holder.desc3.setVisibility(View.GONE);
        holder.title4.setVisibility(View.GONE);
        holder.desc4.setVisibility(View.GONE);
        holder.title5.setVisibility(View.GONE);
        holder.desc5.setVisibility(View.GONE);
    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day separated by hyphens, using
     * the default locale and time zone. A new SimpleDateFormat is built on each call, so no
     * formatter instance is shared between calls.
     */
    private String getDate(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String result = sdf.format(date);
        return result;
    }

	/**
	 * Fills one timeline row from its own ProcessItem, whereas the header reads the adapter's flow
	 * field.
	 */
	private void bindListItem(RecyclerView.ViewHolder viewHolder,
                              ProcessItem item, int position){
        final int pos = position;
        final ProcessViewHolder holder = (ProcessViewHolder)viewHolder;
		holder.name.setText(item.name);
		// A null time clears the TextView's text.
		if (item.time != null){
			holder.time.setText(item.time);
		} else {
			holder.time.setText("");
		}

        // The remark is hidden first and shown only for non-empty text, so a reused row never
        // keeps an earlier item's remark.
        holder.remark.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.remark)){
            holder.remark.setText(item.remark);
            holder.remark.setVisibility(View.VISIBLE);
        }

        // A click anywhere on the row's flow_process_layout view reports that view and the
        // position captured at bind time.
        if (itemClickListener != null){
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.layout, pos);
                }
            });
        }
	}

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}

    /**
     * Callback shared by the header's send-message view and every timeline row; position is the
     * adapter position at bind time, and view is either sendMsg or a row's layout.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

	/**
	 * Holds the four views every timeline layout for types 101 to 107 provides. The ids are looked
	 * up once here, so binding does no view searches.
	 */
	public static class ProcessViewHolder extends RecyclerView.ViewHolder {

		public TextView name;
		public TextView time;
		public TextView remark;
		public View layout;


		public ProcessViewHolder(View itemView) {
			super(itemView);
			this.name = (TextView) itemView.findViewById(R.id.flow_process_name);
			this.time = (TextView) itemView.findViewById(R.id.flow_process_time);
			this.remark = (TextView) itemView.findViewById(R.id.flow_process_remark);
			this.layout = itemView.findViewById(R.id.flow_process_layout);
		}

	}

    /**
     * Header holder for activity_flow_process_top_and_details. It holds the owner's avatar, name
     * and imagename text, the send-message view, a title, five numbered title and desc row groups
     * with their containers, and three image slots, each paired with a progress bar.
     */
    public static class TopAndDetailsViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView image;
        public TextView name;
        public TextView imagename;
        public View sendMsg;

        public TextView title;

        public View layout1;
        public TextView title1;
        public TextView desc1;

        public View layout2;
        public TextView title2;
        public TextView desc2;

        public View layout3;
        public TextView title3;
        public TextView desc3;

        public View layout4;
        public TextView title4;
        public TextView desc4;

        public View layout5;
        public TextView title5;
        public TextView desc5;

        public View layoutImage;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;

        public ProgressBar progress1;
        public ProgressBar progress2;
        public ProgressBar progress3;

        /**
         * Each numbered group's layout, title and desc come from ids with the same numeric suffix.
         * The bind*Top methods rely on that pairing when they hide a title and desc together.
         */
        public TopAndDetailsViewHolder(View itemView) {
            super(itemView);

            image = (CircleImageView) itemView.findViewById(R.id.flow_process_top_image);
            imagename = (TextView) itemView.findViewById(R.id.flow_process_top_image_name);
            name = (TextView) itemView.findViewById(R.id.flow_process_top_name);
            sendMsg = itemView.findViewById(R.id.flow_process_top_send_message);

            title = (TextView) itemView.findViewById(R.id.flow_process_details_title);

            layout1 = itemView.findViewById(R.id.flow_process_details_layout1);
            title1 = (TextView) itemView.findViewById(R.id.flow_process_details_title1);
            desc1 = (TextView) itemView.findViewById(R.id.flow_process_details_desc1);

            layout2 = itemView.findViewById(R.id.flow_process_details_layout2);
            title2 = (TextView) itemView.findViewById(R.id.flow_process_details_title2);
            desc2 = (TextView) itemView.findViewById(R.id.flow_process_details_desc2);

            layout3 = itemView.findViewById(R.id.flow_process_details_layout3);
            title3 = (TextView) itemView.findViewById(R.id.flow_process_details_title3);
            desc3 = (TextView) itemView.findViewById(R.id.flow_process_details_desc3);

            layout4 = itemView.findViewById(R.id.flow_process_details_layout4);
            title4 = (TextView) itemView.findViewById(R.id.flow_process_details_title4);
            desc4 = (TextView) itemView.findViewById(R.id.flow_process_details_desc4);

            layout5 = itemView.findViewById(R.id.flow_process_details_layout5);
            title5 = (TextView) itemView.findViewById(R.id.flow_process_details_title5);
            desc5 = (TextView) itemView.findViewById(R.id.flow_process_details_desc5);

            layoutImage = itemView.findViewById(R.id.flow_process_details_layout_images);
            image1 = (ImageView) itemView.findViewById(R.id.flow_process_details_image1);
            image2 = (ImageView) itemView.findViewById(R.id.flow_process_details_image2);
            image3 = (ImageView) itemView.findViewById(R.id.flow_process_details_image3);

            progress1 = (ProgressBar) itemView.findViewById(R.id.flow_process_details_image1_progress);
            progress2 = (ProgressBar) itemView.findViewById(R.id.flow_process_details_image2_progress);
            progress3 = (ProgressBar) itemView.findViewById(R.id.flow_process_details_image3_progress);

        }

    }
}
