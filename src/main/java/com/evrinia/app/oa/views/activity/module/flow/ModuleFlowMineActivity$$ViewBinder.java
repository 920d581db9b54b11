/*
 * Generated ButterKnife binder that finds the recycler view by id, casts it to EndlessRecyclerView
 * and stores it in the activity's recyclerView field. unbind clears that field again.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.widget.EndlessRecyclerView;

public class ModuleFlowMineActivity$$ViewBinder<T extends ModuleFlowMineActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView makes the bind fail when the layout lacks this id, rather than leaving the
    // field null.
    view = (View) finder.findRequiredView(source, R.id.module_flow_mine_recycler_view, "field 'recyclerView'");
    target.recyclerView = (EndlessRecyclerView) finder.castView(view, R.id.module_flow_mine_recycler_view, "field 'recyclerView'");
  }
  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
