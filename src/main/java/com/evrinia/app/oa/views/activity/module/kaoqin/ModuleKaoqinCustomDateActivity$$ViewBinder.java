/*
 * Binds the activity's views once its layout is set, looking up the recycler view and title text
 * by id and storing them in the target's fields. It also attaches a debounced click handler to the
 * date layout that calls onAddClick. Unbinding clears the two fields.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleKaoqinCustomDateActivity$$ViewBinder<T extends ModuleKaoqinCustomDateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.module_kaoqin_custom_date_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.module_kaoqin_custom_date_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.module_kaoqin_custom_date_title, "field 'customDateTitle'");
    target.customDateTitle = finder.castView(view, R.id.module_kaoqin_custom_date_title, "field 'customDateTitle'");
    // The layout is looked up only to attach the listener; no field keeps it, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.module_kaoqin_custom_date_layout, "method 'onAddClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAddClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.customDateTitle = null;
  }
}
