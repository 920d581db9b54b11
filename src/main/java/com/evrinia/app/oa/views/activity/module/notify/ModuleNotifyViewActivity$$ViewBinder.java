/*
 * Connects the notice detail screen's three TextView fields to views found in the given source.
 * bind looks up, casts and stores each one, and unbind sets the same fields back to null.
 */
package com.evrinia.app.oa.views.activity.module.notify;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class ModuleNotifyViewActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.notify.ModuleNotifyViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time, with an error naming the field in its last argument, if
    // the layout lacks this id.
    view = finder.findRequiredView(source, R.id.activity_module_notice_view_title, "field 'title'");
    target.title = finder.castView(view, R.id.activity_module_notice_view_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.activity_module_notice_view_notify_time, "field 'time'");
    target.time = finder.castView(view, R.id.activity_module_notice_view_notify_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.activity_module_notice_view_content, "field 'content'");
    target.content = finder.castView(view, R.id.activity_module_notice_view_content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.content = null;
  }
}
