/*
 * Connects the EndlessRecyclerView with id module_waiqin_list_recycler_view to
 * ModuleWaiqinListActivity.recyclerView through the ButterKnife finder, which requires the view,
 * and nulls that field on unbind.
 */
package com.evrinia.app.oa.views.activity.module.waiqin;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.widget.EndlessRecyclerView;

public class ModuleWaiqinListActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.waiqin.ModuleWaiqinListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.module_waiqin_list_recycler_view, "field 'recyclerView'");
    // The cast narrows the found View to EndlessRecyclerView before it is stored.
    target.recyclerView = (EndlessRecyclerView) finder.castView(view, R.id.module_waiqin_list_recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
