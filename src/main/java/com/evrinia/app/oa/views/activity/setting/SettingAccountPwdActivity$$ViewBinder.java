/*
 * Connects the change-password screen to a SettingAccountPwdActivity. For each of the three
 * password fields it stores the EditText and its clear view, and sends taps on the clear view to
 * the matching clear handler. It then stores the submit button and sends its taps to onChangePwd.
 * Every listener is a DebouncingOnClickListener, which ignores extra taps that arrive in quick
 * succession. unbind nulls all seven stored fields but leaves the listeners on the views.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class SettingAccountPwdActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.setting.SettingAccountPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_account_pwd_old, "field 'pwdOld'");
    target.pwdOld = finder.castView(view, R.id.setting_account_pwd_old, "field 'pwdOld'");
    view = finder.findRequiredView(source, R.id.setting_account_pwd_old_clear, "field 'clearOld' and method 'onClearOld'");
    // Clear views are stored as plain View without a cast, since the activity only changes their
    // visibility.
    target.clearOld = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClearOld();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_account_pwd_new1, "field 'pwdNew1'");
    target.pwdNew1 = finder.castView(view, R.id.setting_account_pwd_new1, "field 'pwdNew1'");
    // The two new-password clear views call onNew1Old and onNew2Old by those exact names, and each
    // of those clears its own field, so renaming them in the activity needs the same change here.
    view = finder.findRequiredView(source, R.id.setting_account_pwd_new1_clear, "field 'clearNew1' and method 'onNew1Old'");
    target.clearNew1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onNew1Old();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_account_pwd_new2, "field 'pwdNew2'");
    target.pwdNew2 = finder.castView(view, R.id.setting_account_pwd_new2, "field 'pwdNew2'");
    view = finder.findRequiredView(source, R.id.setting_account_pwd_new2_clear, "field 'clearNew2' and method 'onNew2Old'");
    target.clearNew2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onNew2Old();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_account_pwd_button, "field 'button' and method 'onChangePwd'");
    // The button is both stored and given a listener, because the activity disables it while a
    // request is running.
    target.button = finder.castView(view, R.id.setting_account_pwd_button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onChangePwd();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.pwdOld = null;
    target.clearOld = null;
    target.pwdNew1 = null;
    target.clearNew1 = null;
    target.pwdNew2 = null;
    target.clearNew2 = null;
    target.button = null;
  }
}
