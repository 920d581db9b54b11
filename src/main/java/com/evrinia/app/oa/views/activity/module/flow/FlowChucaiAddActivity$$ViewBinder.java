/*
 * Wires the trip form activity to its layout. For each bound id, bind looks up the view in source,
 * casts it to the field's type and stores it on target. For clickable ids it also attaches a
 * debouncing listener that forwards the tap to the activity's handler method. bind must run after
 * the content view is set and before any of these fields are read, and unbind clears the fields
 * afterwards. The quoted descriptions only show up in the error raised when a view is missing or
 * has the wrong type.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class FlowChucaiAddActivity$$ViewBinder<T extends FlowChucaiAddActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each looked-up view in turn. Every lookup is required, so a layout
        // lacking any of these ids makes bind fail rather than leave a field null.
        View view;
        view = (View) finder.findRequiredView(source, R.id.flow_add_recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.flow_add_recycler_view, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.flow_chucai_add_date_begin, "field 'beginDate'");
        target.beginDate = (TextView) finder.castView(view, R.id.flow_chucai_add_date_begin, "field 'beginDate'");

        view = (View) finder.findRequiredView(source, R.id.flow_chucai_add_date_end, "field 'endDate'");
        target.endDate = (TextView) finder.castView(view, R.id.flow_chucai_add_date_end, "field 'endDate'");

        view = (View) finder.findRequiredView(source, R.id.flow_chucai_add_date_length, "field 'dateLength'");
        target.dateLength = (EditText) finder.castView(view, R.id.flow_chucai_add_date_length, "field 'dateLength'");

        view = (View) finder.findRequiredView(source, R.id.flow_chucai_add_date_length_clear, "field 'dateLengthClear' and method 'onDateLengthClearClick'");
        // The field is declared as a plain View, so it is stored without a cast.
        target.dateLengthClear = view;
        // ButterKnife's debouncing listener drops taps that arrive before the previous one has
        // been handled, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateLengthClearClick();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.flow_chucai_add_address, "field 'address'");
        target.address = (EditText) finder.castView(view, R.id.flow_chucai_add_address, "field 'address'");

        view = (View) finder.findRequiredView(source, R.id.flow_chucai_add_desc, "field 'desc'");
        target.desc = (EditText) finder.castView(view, R.id.flow_chucai_add_desc, "field 'desc'");

        view = (View) finder.findRequiredView(source, R.id.flow_chucai_add_person, "field 'person'");
        target.person = (TextView) finder.castView(view, R.id.flow_chucai_add_person, "field 'person'");

        view = (View) finder.findRequiredView(source, R.id.flow_chucai_add_person_layout, "field 'flowChucaiAddPersonLayout' and method 'onPersonClick'");
        // This view is both a stored field and the click source that opens the person picker.
        target.flowChucaiAddPersonLayout = (FrameLayout) finder.castView(view, R.id.flow_chucai_add_person_layout, "field 'flowChucaiAddPersonLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPersonClick();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.flow_chucai_add_submit_layout, "field 'flowChucaiAddSubmitLayout' and method 'onSubmitClick'");
        // The debounced listener here works alongside the activity's own isProcessing guard in
        // onSubmitClick.
        target.flowChucaiAddSubmitLayout = (LinearLayout) finder.castView(view, R.id.flow_chucai_add_submit_layout, "field 'flowChucaiAddSubmitLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });

        // The remaining four layouts have no field. They are looked up only to receive click
        // listeners, which is why unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.flow_chucai_add_date_begin_layout, "method 'onDateBeginClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateBeginClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.flow_chucai_add_date_end_layout, "method 'onDateEndClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateEndClick();
            }
        });

        view = (View) finder.findRequiredView(source, R.id.flow_chucai_add_date_length_layout, "method 'onDateLengthLayoutClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateLengthLayoutClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.flow_chuchai_add_camera_layout, "method 'onCameraClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCameraClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Drops the activity's references to its bound views; the click listeners stay attached to
        // the views themselves.
        target.recyclerView = null;

        target.beginDate = null;
        target.endDate = null;
        target.dateLength = null;
        target.dateLengthClear = null;
        target.address = null;
        target.desc = null;
        target.person = null;
        target.flowChucaiAddPersonLayout = null;
        target.flowChucaiAddSubmitLayout = null;
    }
}
