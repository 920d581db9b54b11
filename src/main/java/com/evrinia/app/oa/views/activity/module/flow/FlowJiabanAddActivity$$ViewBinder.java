/*
 * Connects each annotated view field and click handler of FlowJiabanAddActivity to its layout
 * view. bind looks up every id in source through the finder and casts it to the field's type.
 * Click targets get a DebouncingOnClickListener that calls the matching activity method. unbind
 * later nulls the eight fields but leaves the listeners on the views, so it should run only once
 * the views are no longer used.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

/**
 * The type bound T lets the binder write the package-private fields and call the handler methods
 * of FlowJiabanAddActivity or a subclass directly.
 */
public class FlowJiabanAddActivity$$ViewBinder<T extends FlowJiabanAddActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup goes through findRequiredView, so a layout missing any of these ids fails here
	 * rather than leaving a field null; the description string names the field or method in that
	 * failure.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.flow_add_recycler_view, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.flow_add_recycler_view, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.flow_jiaban_add_date_begin, "field 'beginDate'");
		target.beginDate = finder.castView(view, R.id.flow_jiaban_add_date_begin, "field 'beginDate'");
		view = finder.findRequiredView(source, R.id.flow_jiaban_add_date_end, "field 'endDate'");
		target.endDate = finder.castView(view, R.id.flow_jiaban_add_date_end, "field 'endDate'");
		view = finder.findRequiredView(source, R.id.flow_jiaban_add_date_length, "field 'dateLength'");
		target.dateLength = finder.castView(view, R.id.flow_jiaban_add_date_length, "field 'dateLength'");
		// This view is both a field and a click target; the field is typed View, so it is stored
		// without castView.
		view = finder.findRequiredView(source, R.id.flow_jiaban_add_date_length_clear, "field 'dateLengthClear' and method 'onDateLengthClearClick'");
		target.dateLengthClear = view;
		// The debouncing listener collapses rapid repeat taps into one call of the handler.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onDateLengthClearClick();
			}
		});
		view = finder.findRequiredView(source, R.id.flow_out_add_type, "field 'addType'");
		target.addType = finder.castView(view, R.id.flow_out_add_type, "field 'addType'");
		view = finder.findRequiredView(source, R.id.flow_out_add_desc, "field 'reason'");
		target.reason = finder.castView(view, R.id.flow_out_add_desc, "field 'reason'");
		view = finder.findRequiredView(source, R.id.flow_jiaban_add_person, "field 'person'");
		target.person = finder.castView(view, R.id.flow_jiaban_add_person, "field 'person'");
		// The remaining layouts have no field, only a click handler, so they are looked up and
		// given a listener without being stored.
		view = finder.findRequiredView(source, R.id.flow_jiaban_add_date_begin_layout, "method 'onDateBeginClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onDateBeginClick();
			}
		});
		view = finder.findRequiredView(source, R.id.flow_jiaban_add_date_end_layout, "method 'onDateEndClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onDateEndClick();
			}
		});
		view = finder.findRequiredView(source, R.id.flow_jiaban_add_date_length_layout, "method 'onDateLengthLayoutClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onDateLengthLayoutClick();
			}
		});
		view = finder.findRequiredView(source, R.id.flow_jiaban_add_camera_layout, "method 'onCameraClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onCameraClick();
			}
		});
		view = finder.findRequiredView(source, R.id.flow_jiaban_add_person_layout, "method 'onPersonClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onPersonClick();
			}
		});
		view = finder.findRequiredView(source, R.id.flow_jiaban_add_submit_layout, "method 'onSubmitClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.onSubmitClick();
			}
		});
	}

	/**
	 * Only the fields are cleared; click listeners keep a reference to target until their views
	 * are discarded.
	 */
	@Override public void unbind(T target) {
		target.recyclerView = null;
		target.beginDate = null;
		target.endDate = null;
		target.dateLength = null;
		target.dateLengthClear = null;
		target.addType = null;
		target.reason = null;
		target.person = null;
	}
}
