/*
 * Connects ModuleReportMineActivity's recyclerView field to the view with id
 * module_report_mine_recycler_view. bind looks the view up in source, failing if it is absent, and
 * casts it into the field; unbind clears the field again.
 */
package com.evrinia.app.oa.views.activity.module.report;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class ModuleReportMineActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.report.ModuleReportMineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.module_report_mine_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.module_report_mine_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
