/*
 * Binds the change-phone screen. bind stores the number text view in the target's num field and
 * sends debounced taps on the phone button to onChangePhoneEvent. unbind clears num but leaves the
 * listener on the button.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class SettingAccountPhoneActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.setting.SettingAccountPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_account_phone_num, "field 'num'");
    target.num = finder.castView(view, R.id.setting_account_phone_num, "field 'num'");
    // The button is looked up only for its click listener, so the target keeps no field for it.
    view = finder.findRequiredView(source, R.id.setting_account_phone_button, "method 'onChangePhoneEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onChangePhoneEvent();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.num = null;
  }
}
