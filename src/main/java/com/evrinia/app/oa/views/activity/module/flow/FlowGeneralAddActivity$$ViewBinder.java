/*
 * Connects a FlowGeneralAddActivity to its layout. bind looks up four required views by id and
 * casts them into the target's recyclerView, addTitle, addDesc and person fields. It also attaches
 * debouncing click listeners to three layouts, which forward to onCameraClick, onPersonClick and
 * onSubmitClick. unbind later clears the four view fields, but the click listeners stay on their
 * views.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class FlowGeneralAddActivity$$ViewBinder<T extends FlowGeneralAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout without one of these ids fails at bind time, and the
    // quoted text names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.flow_add_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.flow_add_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.flow_general_add_title, "field 'addTitle'");
    target.addTitle = finder.castView(view, R.id.flow_general_add_title, "field 'addTitle'");
    view = finder.findRequiredView(source, R.id.flow_general_add_desc, "field 'addDesc'");
    target.addDesc = finder.castView(view, R.id.flow_general_add_desc, "field 'addDesc'");
    view = finder.findRequiredView(source, R.id.flow_general_add_person, "field 'person'");
    target.person = finder.castView(view, R.id.flow_general_add_person, "field 'person'");
    view = finder.findRequiredView(source, R.id.flow_general_add_camera_layout, "method 'onCameraClick'");
    // The debouncing listener drops rapid repeat taps instead of forwarding each one, and it calls
    // the captured target with no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick();
      }
    });
    view = finder.findRequiredView(source, R.id.flow_general_add_person_layout, "method 'onPersonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.flow_general_add_submit_layout, "method 'onSubmitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @SuppressWarnings("unchecked")
  public void unbind(T target) {
    // Only the view fields are released here; the listeners set in bind still hold their reference
    // to target.
    target.recyclerView = null;
    target.addTitle = null;
    target.addDesc = null;
    target.person = null;
  }
}
