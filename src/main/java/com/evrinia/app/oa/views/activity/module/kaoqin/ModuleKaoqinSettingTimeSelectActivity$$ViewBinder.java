/*
 * Wires the time-selection screen's views to its activity. bind looks up each view by resource id
 * in the given source, stores four of them in the activity's fields, and attaches click handlers
 * that call submit, selectTime1 and selectTime2. unbind later clears those fields. bind must run
 * after the layout is set, because every lookup is required.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleKaoqinSettingTimeSelectActivity$$ViewBinder<T extends ModuleKaoqinSettingTimeSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails through the finder when the id is absent, and the quoted text
   * names the field or method so the failure shows which binding was missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_module_kaoqin_select_switch, "field 'switch1'");
    target.switch1 = finder.castView(view, R.id.activity_module_kaoqin_select_switch, "field 'switch1'");
    view = finder.findRequiredView(source, R.id.activity_module_kaoqin_select_time1_text, "field 'time1Text'");
    target.time1Text = finder.castView(view, R.id.activity_module_kaoqin_select_time1_text, "field 'time1Text'");
    view = finder.findRequiredView(source, R.id.activity_module_kaoqin_select_time2_text, "field 'time2Text'");
    target.time2Text = finder.castView(view, R.id.activity_module_kaoqin_select_time2_text, "field 'time2Text'");
    view = finder.findRequiredView(source, R.id.activity_module_kaoqin_select_button, "field 'selectButton' and method 'submit'");
    target.selectButton = finder.castView(view, R.id.activity_module_kaoqin_select_button, "field 'selectButton'");
    // Clicks go through a debouncing listener, so a rapid second tap is dropped rather than
    // calling submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_module_kaoqin_select_time1, "method 'selectTime1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectTime1();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_module_kaoqin_select_time2, "method 'selectTime2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectTime2();
      }
    });
  }

  /**
   * Only the four field references are cleared; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.switch1 = null;
    target.time1Text = null;
    target.time2Text = null;
    target.selectButton = null;
  }
}
