/*
 * Links ModuleNotifyActivity to its layout. bind looks up the view with id
 * module_notice_recycler_view and stores it in target.recyclerView, and unbind clears that field.
 */
package com.evrinia.app.oa.views.activity.module.notify;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class ModuleNotifyActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.notify.ModuleNotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife fails here if the id is absent from the layout; the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.module_notice_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.module_notice_recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
