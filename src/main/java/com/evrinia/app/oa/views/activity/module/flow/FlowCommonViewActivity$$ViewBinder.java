/*
 * Connects a FlowCommonViewActivity to its inflated layout. bind looks up each required view by
 * id, stores the three bottom panels in the activity's fields, and attaches debounced click
 * listeners that forward to the activity's remove, pass, transfer and cancel handlers. Two ids
 * route to onPassClick and two to onCancelClick, so both bottom panels share one handler per
 * action. unbind clears only the three stored fields; the listeners stay on the views.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class FlowCommonViewActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.flow.FlowCommonViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted description
    // names the field and method that needed it for that error.
    view = finder.findRequiredView(source, R.id.flow_view_bottom1, "field 'bottom1' and method 'onRemoveClick'");
    target.bottom1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.flow_view_bottom2, "field 'bottom2'");
    target.bottom2 = view;
    view = finder.findRequiredView(source, R.id.flow_view_bottom3, "field 'bottom3'");
    target.bottom3 = view;
    // These ids have only click handlers and no field, so nothing is stored on the target for
    // them.
    view = finder.findRequiredView(source, R.id.flow_view_bottom2_ok_layout, "method 'onPassClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPassClick();
      }
    });
    view = finder.findRequiredView(source, R.id.flow_view_bottom3_ok_layout, "method 'onPassClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPassClick();
      }
    });
    view = finder.findRequiredView(source, R.id.flow_view_bottom3_transfer_layout, "method 'onTransferClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTransferClick();
      }
    });
    view = finder.findRequiredView(source, R.id.flow_view_bottom2_cancel_layout, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.flow_view_bottom3_cancel_layout, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.bottom1 = null;
    target.bottom2 = null;
    target.bottom3 = null;
  }
}
