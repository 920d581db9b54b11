/*
 * Connects the attendance-settings screen's views and row clicks for ButterKnife. bind stores the
 * switch and three text views in the target's fields and wires four layout rows to the time,
 * visibility, location and range handlers. Each lookup uses findRequiredView, so a missing id
 * throws and names the quoted field or method. Every click goes through a
 * DebouncingOnClickListener, which ignores a second click that follows straight after the first.
 * unbind clears only the four field references and leaves the listeners on their views.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleKaoqinSettingActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.kaoqin.ModuleKaoqinSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_kaoqin_setting_switch1, "field 'switch1'");
    target.switch1 = finder.castView(view, R.id.activity_kaoqin_setting_switch1, "field 'switch1'");
    view = finder.findRequiredView(source, R.id.kaoqin_setting_see, "field 'editSee'");
    target.editSee = finder.castView(view, R.id.kaoqin_setting_see, "field 'editSee'");
    view = finder.findRequiredView(source, R.id.kaoqin_setting_address, "field 'editAddress'");
    target.editAddress = finder.castView(view, R.id.kaoqin_setting_address, "field 'editAddress'");
    view = finder.findRequiredView(source, R.id.kaoqin_setting_offset, "field 'editOffset'");
    target.editOffset = finder.castView(view, R.id.kaoqin_setting_offset, "field 'editOffset'");
    // The row handlers check the target's canSetKaoqin flag themselves, so rows stay clickable
    // here even while the switch is off.
    view = finder.findRequiredView(source, R.id.kaoqin_setting_layout_time, "method 'onSetTimeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSetTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.kaoqin_setting_layout_see, "method 'onSetWhoClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSetWhoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.kaoqin_setting_layout_location, "method 'onSetLocationClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSetLocationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.kaoqin_setting_layout_offset, "method 'onSetOffsetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onSetOffsetClick();
      }
    });
  }

  /**
   * Only the four field references are cleared; the row listeners remain attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.switch1 = null;
    target.editSee = null;
    target.editAddress = null;
    target.editOffset = null;
  }
}
