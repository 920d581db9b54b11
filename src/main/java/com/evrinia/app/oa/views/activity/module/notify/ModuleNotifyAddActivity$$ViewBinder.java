/*
 * Links ModuleNotifyAddActivity to its layout. bind looks up the title and content inputs by id
 * and stores them in target.title and target.content, and unbind clears both fields.
 */
package com.evrinia.app.oa.views.activity.module.notify;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class ModuleNotifyAddActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.notify.ModuleNotifyAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails if its id is absent from the layout; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.activity_module_notice_add_title, "field 'title'");
    target.title = finder.castView(view, R.id.activity_module_notice_add_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.activity_module_notice_add_content, "field 'content'");
    target.content = finder.castView(view, R.id.activity_module_notice_add_content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.content = null;
  }
}
