/*
 * Connects a SettingAccountActivity to the views of its account screen. bind looks up each view by
 * resource id and stores the phone text view and the phone row in the target's fields. It also
 * attaches debouncing click listeners that pass taps on the phone row and the change-password row
 * to the target's handlers. unbind clears only the two stored fields, and the listeners stay on
 * the views.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class SettingAccountActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.setting.SettingAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so the layout must
    // contain every id looked up here; the quoted text only names the member in that error.
    view = finder.findRequiredView(source, R.id.setting_account_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.setting_account_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.setting_accout_layout_phone, "field 'settingAccoutLayoutPhone' and method 'onChangePhoneEvent'");
    target.settingAccoutLayoutPhone = finder.castView(view, R.id.setting_accout_layout_phone, "field 'settingAccoutLayoutPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onChangePhoneEvent();
      }
    });
    // The change-password row is looked up only to get a listener, so the target keeps no field
    // for it.
    view = finder.findRequiredView(source, R.id.setting_accout_layout_change_pwd, "method 'onChangePwdEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onChangePwdEvent();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.phone = null;
    target.settingAccoutLayoutPhone = null;
  }
}
