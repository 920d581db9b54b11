/*
 * Connects the flow activity's fields and click handlers to its layout. bind looks up each
 * required view by id in the source, casts it into the target's four view fields, and attaches
 * click listeners that call the target's camera, person and submit handlers. unbind only clears
 * the four view fields; the listeners stay on their views.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class FlowLingyongAddActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.flow.FlowLingyongAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method and appears in the error raised when no
    // view with this id exists.
    view = finder.findRequiredView(source, R.id.flow_add_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.flow_add_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.flow_lingyong_add_type, "field 'type'");
    target.type = finder.castView(view, R.id.flow_lingyong_add_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.flow_lingyong_add_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.flow_lingyong_add_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.flow_out_add_person, "field 'person'");
    target.person = finder.castView(view, R.id.flow_out_add_person, "field 'person'");
    view = finder.findRequiredView(source, R.id.flow_lingyong_add_camera_layout, "method 'onCameraClick'");
    // A debouncing listener ignores a second click that comes in before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCameraClick();
      }
    });
    view = finder.findRequiredView(source, R.id.flow_lingyong_add_person_layout, "method 'onPersonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPersonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.flow_lingyong_add_submit_layout, "method 'onSubmitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  /**
   * Setting the fields to null lets the views be released while the target object is still alive.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.type = null;
    target.desc = null;
    target.person = null;
  }
}
