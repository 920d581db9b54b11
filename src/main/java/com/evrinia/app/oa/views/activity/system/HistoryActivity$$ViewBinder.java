/*
 * Connects HistoryActivity's three view fields to the views in the inflated layout and clears them
 * again on unbind. bind looks each id up in source, so it has to run after the layout has been
 * set. unbind leaves the views themselves untouched.
 */
package com.evrinia.app.oa.views.activity.system;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

/**
 * Binds the date line, the list and the empty hint. findRequiredView throws if any id is missing
 * from the layout.
 */
public class HistoryActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.system.HistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.history_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.history_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.history_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.history_empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.history_empty, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    // After this the three fields are null, so the activity must not touch them once it is
    // unbound.
    target.dateView = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
