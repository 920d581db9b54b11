/*
 * Connects the attendance location screen's layout to its activity. The address text and the map
 * view go into the target's fields, and the save button calls onSaveClick.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleKaoqinSettingLocationActivity$$ViewBinder<T extends ModuleKaoqinSettingLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when this required view is
    // missing or cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.module_kaoqin_setting_location_address, "field 'addressText'");
    target.addressText = finder.castView(view, R.id.module_kaoqin_setting_location_address, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.module_kaoqin_setting_location_map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.module_kaoqin_setting_location_map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.module_kaoqin_setting_location_save, "method 'onSaveClick'");
    // Debouncing drops a quick second tap, so one tap starts one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  /**
   * Only the two view fields are cleared; the save button's click listener is left on the view.
   */
  @Override public void unbind(T target) {
    target.addressText = null;
    target.mMapView = null;
  }
}
