/*
 * Connects the leave-request form's views and click handlers to a FlowQingjiaAddActivity. bind
 * finds each required view by id in the source and casts it into the matching field of the target.
 * Each tappable row gets a listener that calls the matching handler method on the target. unbind
 * sets the eight view fields back to null.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class FlowQingjiaAddActivity$$ViewBinder<T extends FlowQingjiaAddActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * For each field or handler, the quoted description names the member that wanted the view, so
	 * it can be used in the error if that id is missing from the layout.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.flow_add_recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.flow_add_recycler_view, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_desc, "field 'reason'");
		target.reason = finder.castView(view, R.id.flow_qingjia_add_desc, "field 'reason'");
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_type, "field 'type'");
		target.type = finder.castView(view, R.id.flow_qingjia_add_type, "field 'type'");
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_date_begin, "field 'beginDate'");
		target.beginDate = finder.castView(view, R.id.flow_qingjia_add_date_begin, "field 'beginDate'");
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_date_end, "field 'endDate'");
		target.endDate = finder.castView(view, R.id.flow_qingjia_add_date_end, "field 'endDate'");
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_date_length, "field 'dateLength'");
		target.dateLength = finder.castView(view, R.id.flow_qingjia_add_date_length, "field 'dateLength'");
		// This view is both a field and a click target, so it is looked up once, stored uncast as
		// a plain View, and then given its listener.
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_date_length_clear, "field 'dateLengthClear' and method 'onDateLengthClearClick'");
		target.dateLengthClear = view;
		// DebouncingOnClickListener drops a click that arrives right after another debounced
		// click, so a fast double tap runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onDateLengthClearClick();
			}
		});
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_person, "field 'person'");
		target.person = finder.castView(view, R.id.flow_qingjia_add_person, "field 'person'");
		// From here on, the row layouts are looked up only to attach click handlers; none of them
		// is kept in a field.
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_type_layout, "method 'onTypeClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onTypeClick();
			}
		});
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_date_begin_layout, "method 'onDateBeginClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onDateBeginClick();
			}
		});
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_date_end_layout, "method 'onDateEndClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onDateEndClick();
			}
		});
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_date_length_layout, "method 'onDateLengthLayoutClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onDateLengthLayoutClick();
			}
		});
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_camera_layout, "method 'onCameraClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onCameraClick();
			}
		});
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_person_layout, "method 'onPersonClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onPersonClick();
			}
		});
		// The submit row gets the same debouncing, on top of the isProcessing check inside
		// onSubmitClick.
		view = finder.findRequiredView(source, R.id.flow_qingjia_add_submit_layout, "method 'onSubmitClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onSubmitClick();
			}
		});
	}

	/**
	 * Only fields are cleared; the listeners stay on the views, and each still holds the target.
	 */
	@Override public void unbind(T target) {
		target.recyclerView = null;
		target.reason = null;
		target.type = null;
		target.beginDate = null;
		target.endDate = null;
		target.dateLength = null;
		target.dateLengthClear = null;
		target.person = null;
	}
}
