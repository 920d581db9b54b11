/*
 * Binds the activity's seven view fields and clears them again. bind looks up each view by
 * resource id in the source, casts it to the field's type and stores it on the target.
 * findRequiredView throws if an id is absent, and the quoted field name goes into that error.
 * Because of this, bind must run after the layout is set. unbind nulls the same fields, after
 * which the target holds no view references.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class ModuleKaoqinMineActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.kaoqin.ModuleKaoqinMineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each find result is consumed by the next castView
    // before being overwritten.
    View view;
    view = finder.findRequiredView(source, R.id.module_kaoqin_mine_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.module_kaoqin_mine_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.begin1Ok, "field 'begin1Ok'");
    target.begin1Ok = finder.castView(view, R.id.begin1Ok, "field 'begin1Ok'");
    view = finder.findRequiredView(source, R.id.end1Ok, "field 'end1Ok'");
    target.end1Ok = finder.castView(view, R.id.end1Ok, "field 'end1Ok'");
    view = finder.findRequiredView(source, R.id.begin1Late, "field 'begin1Late'");
    target.begin1Late = finder.castView(view, R.id.begin1Late, "field 'begin1Late'");
    view = finder.findRequiredView(source, R.id.end1Early, "field 'end1Early'");
    target.end1Early = finder.castView(view, R.id.end1Early, "field 'end1Early'");
    view = finder.findRequiredView(source, R.id.begin1None, "field 'begin1None'");
    target.begin1None = finder.castView(view, R.id.begin1None, "field 'begin1None'");
    view = finder.findRequiredView(source, R.id.end1None, "field 'end1None'");
    target.end1None = finder.castView(view, R.id.end1None, "field 'end1None'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, so reading any of them after unbind yields null.
    target.recyclerView = null;
    target.begin1Ok = null;
    target.end1Ok = null;
    target.begin1Late = null;
    target.end1Early = null;
    target.begin1None = null;
    target.end1None = null;
  }
}
