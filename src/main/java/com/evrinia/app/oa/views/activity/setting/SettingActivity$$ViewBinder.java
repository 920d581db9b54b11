/*
 * Connects a SettingActivity to its settings screen. bind stores the two version text views and
 * the module and common rows in target fields, and gives seven rows debouncing click listeners.
 * Each listener passes the tapped view to the matching layout_*_click handler. The account,
 * new-message, update-check, about and exit rows get only listeners, so the target holds no field
 * for them. unbind nulls the four stored fields only.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class SettingActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.setting.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_new_version, "field 'newVersion'");
    target.newVersion = finder.castView(view, R.id.setting_new_version, "field 'newVersion'");
    // The quoted member names appear only in the error raised when an id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.setting_new_version_no, "field 'newViesion_no'");
    target.newViesion_no = finder.castView(view, R.id.setting_new_version_no, "field 'newViesion_no'");
    view = finder.findRequiredView(source, R.id.setting_layout_module, "field 'settingLayoutModule' and method 'layout_module_click'");
    target.settingLayoutModule = finder.castView(view, R.id.setting_layout_module, "field 'settingLayoutModule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Each handler receives the clicked view p0, which matches the View parameter in the
        // target's handler signatures.
        target.layout_module_click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout_common, "field 'settingLayoutCommon' and method 'layout_common_click'");
    target.settingLayoutCommon = finder.castView(view, R.id.setting_layout_common, "field 'settingLayoutCommon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.layout_common_click(p0);
      }
    });
    // The binder calls layout_accout_click by that exact name, so renaming the handler in the
    // activity needs the same change here.
    view = finder.findRequiredView(source, R.id.setting_layout_account, "method 'layout_accout_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.layout_accout_click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout_new_message, "method 'layout_new_message_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.layout_new_message_click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout_check_update, "method 'layout_check_update_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.layout_check_update_click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout_about, "method 'layout_about_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.layout_about_click(p0);
      }
    });
    // The exit handler opens a dialog; because the listener debounces, a quick double tap does not
    // open it twice.
    view = finder.findRequiredView(source, R.id.setting_layout_exit, "method 'layout_exit_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.layout_exit_click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners set in bind stay on the views; only these fields are released.
    target.newVersion = null;
    target.newViesion_no = null;
    target.settingLayoutModule = null;
    target.settingLayoutCommon = null;
  }
}
