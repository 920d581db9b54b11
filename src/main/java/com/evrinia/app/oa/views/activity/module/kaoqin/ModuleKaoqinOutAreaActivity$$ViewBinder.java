/*
 * Connects the out-of-area screen's views and clicks for ButterKnife. bind looks up each required
 * view by id, casts it and stores it in one of the target's four fields. It then sends clicks on
 * three layout views to the target's onMapClick, onSelectReason and submit. findRequiredView
 * throws when an id is absent, naming the quoted field or method.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleKaoqinOutAreaActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.kaoqin.ModuleKaoqinOutAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kaoqin_outarea_title, "field 'outareaTitle'");
    target.outareaTitle = finder.castView(view, R.id.kaoqin_outarea_title, "field 'outareaTitle'");
    view = finder.findRequiredView(source, R.id.kaoqin_outarea_address, "field 'outareaAddress'");
    target.outareaAddress = finder.castView(view, R.id.kaoqin_outarea_address, "field 'outareaAddress'");
    view = finder.findRequiredView(source, R.id.kaoqin_outarea_map_reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.kaoqin_outarea_map_reason, "field 'reason'");
    view = finder.findRequiredView(source, R.id.kaoqin_outarea_map_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.kaoqin_outarea_map_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.kaoqin_outarea_map_button, "method 'onMapClick'");
    // ButterKnife's DebouncingOnClickListener drops a click that comes right after another, so a
    // quick double tap does not open the map twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onMapClick();
      }
    });
    view = finder.findRequiredView(source, R.id.kaoqin_outarea_map_reason_layout, "method 'onSelectReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSelectReason();
      }
    });
    view = finder.findRequiredView(source, R.id.kaoqin_outarea_map_submit_layout, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
  }

  /**
   * Only the four field references are cleared; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.outareaTitle = null;
    target.outareaAddress = null;
    target.reason = null;
    target.desc = null;
  }
}
