/*
 * Binds the title and address TextViews and wires the map button to onMapClick. The button itself
 * is not stored; only its listener is set. unbind clears the two text fields, and the listener
 * stays on the button.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleKaoqinOutArea2Activity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.kaoqin.ModuleKaoqinOutArea2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kaoqin_outarea_title, "field 'outareaTitle'");
    target.outareaTitle = finder.castView(view, R.id.kaoqin_outarea_title, "field 'outareaTitle'");
    view = finder.findRequiredView(source, R.id.kaoqin_outarea_address, "field 'outareaAddress'");
    target.outareaAddress = finder.castView(view, R.id.kaoqin_outarea_address, "field 'outareaAddress'");
    // DebouncingOnClickListener drops a repeat click that arrives before the first one has been
    // handled, so the map screen is opened once per tap.
    view = finder.findRequiredView(source, R.id.kaoqin_outarea_map_button, "method 'onMapClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onMapClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.outareaTitle = null;
    target.outareaAddress = null;
  }
}
