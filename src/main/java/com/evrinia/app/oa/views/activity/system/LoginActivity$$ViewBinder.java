/*
 * Hooks LoginActivity's phone and password fields to their views, and sends taps on the login,
 * register, apply and forgot buttons to the matching activity methods. Each button's listener is a
 * DebouncingOnClickListener, which ignores a click that closely follows one already handled.
 * unbind clears only the two text fields, and the four listeners stay on their views.
 */
package com.evrinia.app.oa.views.activity.system;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field or method name when the layout lacks the id,
    // so a renamed id fails at bind time rather than later in use.
    view = finder.findRequiredView(source, R.id.activity_login_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.activity_login_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.activity_login_pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.activity_login_pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.activity_login_button, "method 'onLoginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_reg, "method 'onRegClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRegClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_apply, "method 'onApplyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_forgot, "method 'onForgotClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onForgotClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.phone = null;
    target.pwd = null;
  }
}
