/*
 * Connects each view of the inflated login layout to the matching field of a LoginNewActivity and
 * routes taps on certain views to the activity's handler methods. bind looks up every view by
 * resource id through the Finder, casts the ones whose fields are EditText or TextView, and
 * installs click listeners that call the target's methods. unbind later clears the stored view
 * fields so the activity stops holding them. bind has to run before the activity reads any of
 * these fields, which is why LoginNewActivity calls ButterKnife.bind right after setContentView.
 */
package com.evrinia.app.oa.views.activity.system;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

// Generated code from Butter Knife. Do not modify!
public class LoginNewActivity$$ViewBinder<T extends LoginNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call gets a description naming the field or method that needs the view,
   * so a missing id fails with a message that says which binding broke. The local view variable is
   * reused for every lookup, so each listener must be attached before the next lookup overwrites
   * it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_login_new_1, "field 'step1'");
    target.step1 = view;
    view = finder.findRequiredView(source, R.id.activity_login_new_2, "field 'step2'");
    target.step2 = view;
    view = finder.findRequiredView(source, R.id.activity_login_new_bottom1, "field 'bottom1'");
    target.bottom1 = view;
    view = finder.findRequiredView(source, R.id.activity_login_new_bottom2, "field 'bottom2'");
    target.bottom2 = view;
    view = finder.findRequiredView(source, R.id.activity_login_new_group, "field 'group'");
    // castView converts the found View to the field's declared type, EditText here, passing the id
    // and description again so a type mismatch is reported against this binding.
    target.group = finder.castView(view, R.id.activity_login_new_group, "field 'group'");
    // The group clear view serves as both a field and a click source, so one lookup feeds both the
    // assignment and the listener below.
    view = finder.findRequiredView(source, R.id.activity_login_new_group_clear, "field 'groupClear' and method 'onGroupCleanClick'");
    target.groupClear = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the current one has been
    // handled, so a fast double tap runs onGroupCleanClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onGroupCleanClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_new_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.activity_login_new_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.activity_login_new_phone_clear, "field 'phoneClear' and method 'onPhoneCleanClick'");
    target.phoneClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPhoneCleanClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_new_code, "field 'code'");
    target.code = finder.castView(view, R.id.activity_login_new_code, "field 'code'");
    view = finder.findRequiredView(source, R.id.activity_login_new_get_code_layout, "field 'getCodeLayout' and method 'onGetCode'");
    target.getCodeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onGetCode();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_new_get_code, "field 'getCode'");
    target.getCode = finder.castView(view, R.id.activity_login_new_get_code, "field 'getCode'");
    view = finder.findRequiredView(source, R.id.activity_login_new_name, "field 'name'");
    target.name = finder.castView(view, R.id.activity_login_new_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.activity_login_new_name_clear, "field 'nameClear'");
    target.nameClear = view;
    view = finder.findRequiredView(source, R.id.activity_login_new_pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.activity_login_new_pwd, "field 'pwd'");
    view = finder.findRequiredView(source, R.id.activity_login_new_pwd_clear, "field 'pwdClear'");
    target.pwdClear = view;
    // The back, next, step-two back, submit, service and security views are bound only to methods
    // and never stored, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.activity_login_new_back_layout, "method 'onBackToLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackToLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_new_next_layout, "method 'onGoToStep2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onGoToStep2();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_new_step2_back_layout, "method 'onBackToStep1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackToStep1();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_new_step2_next_layout, "method 'onSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_new_service, "method 'onViewServiceClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewServiceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_login_new_security, "method 'onViewSecurityClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewSecurityClick();
      }
    });
  }

  /**
   * Only the stored view fields are nulled here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.step1 = null;
    target.step2 = null;
    target.bottom1 = null;
    target.bottom2 = null;
    target.group = null;
    target.groupClear = null;
    target.phone = null;
    target.phoneClear = null;
    target.code = null;
    target.getCodeLayout = null;
    target.getCode = null;
    target.name = null;
    target.nameClear = null;
    target.pwd = null;
    target.pwdClear = null;
  }
}
