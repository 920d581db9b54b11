/*
 * Connects the attendance viewers screen's layout to its activity. The list goes into
 * recyclerView, and a tap on the add row calls onAddClick.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleKaoqinSettingSeeActivity$$ViewBinder<T extends ModuleKaoqinSettingSeeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.module_kaoqin_setting_see_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.module_kaoqin_setting_see_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.module_kaoqin_setting_see_add_layout, "method 'onAddClick'");
    // Debouncing drops a quick second tap, so the picker is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  /**
   * After unbind the activity's recyclerView is null, so code using it has to run between bind and
   * unbind.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
