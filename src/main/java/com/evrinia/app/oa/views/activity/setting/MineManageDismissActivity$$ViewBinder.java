/*
 * Connects the dissolve screen's views to a MineManageDismissActivity. It fills the name, pwd,
 * clear and button fields and routes clicks on the clear icon to clearPwd and on the button to
 * dismiss. A missing id makes findRequiredView fail with the quoted field or method description.
 * unbind nulls all four fields but leaves the click listeners attached.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class MineManageDismissActivity$$ViewBinder<T extends MineManageDismissActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_dismiss_name, "field 'name'");
    target.name = finder.castView(view, R.id.activity_dismiss_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.dismiss_account_pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.dismiss_account_pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.dismiss_account_pwd_clear, "field 'clear' and method 'clearPwd'");
    // clear is stored as a plain View with no cast, so any view type may sit at that id.
    target.clear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_dismiss_button, "field 'button' and method 'dismiss'");
    // The button is both a field, which the dissolve flow disables while work runs, and the click
    // target for dismiss.
    target.button = finder.castView(view, R.id.activity_dismiss_button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.pwd = null;
    target.clear = null;
    target.button = null;
  }
}
