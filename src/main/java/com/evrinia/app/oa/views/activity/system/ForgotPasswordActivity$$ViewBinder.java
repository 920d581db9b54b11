/*
 * Wires each view of the password-reset layout into the matching field of a ForgotPasswordActivity
 * and routes clicks on eight of them to its handler methods. bind looks up every view by id in
 * source and casts it to the field's type. For each clickable view it attaches a
 * DebouncingOnClickListener to that same view before the local view variable is reused for the
 * next id. unbind nulls the same eighteen fields so the activity stops holding the views.
 */
package com.evrinia.app.oa.views.activity.system;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and finder knows how to search it; target
   * receives every field and every click.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind with an error that quotes this description when the id
    // is absent from the layout, so a layout edit that drops or renames an id breaks at bind time
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.activity_forgot_phone, "field 'activityForgotPhone'");
    // castView converts the found view to the field's declared type; the string again only labels
    // the field in the error raised on a wrong view type.
    target.activityForgotPhone = finder.castView(view, R.id.activity_forgot_phone, "field 'activityForgotPhone'");
    // The description names both the field and the handler because one view feeds both, so
    // removing this id loses both bindings at once.
    view = finder.findRequiredView(source, R.id.activity_forgot_phone_clear, "field 'activityForgotPhoneClear' and method 'onClearPhoneClick'");
    target.activityForgotPhoneClear = finder.castView(view, R.id.activity_forgot_phone_clear, "field 'activityForgotPhoneClear'");
    // The listener closes over the final target and calls its handler directly;
    // DebouncingOnClickListener drops a click that arrives before the main thread has processed
    // the previous one, so a double tap runs a handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClearPhoneClick();
      }
    });
    // Bound here, between the phone views and the get-code button, although the activity declares
    // it last; field order plays no part in binding.
    view = finder.findRequiredView(source, R.id.activity_forgot_code, "field 'activityForgotCode'");
    target.activityForgotCode = finder.castView(view, R.id.activity_forgot_code, "field 'activityForgotCode'");
    view = finder.findRequiredView(source, R.id.activity_forgot_get_code, "field 'getCode'");
    target.getCode = finder.castView(view, R.id.activity_forgot_get_code, "field 'getCode'");
    // Clicks land on the enclosing layout rather than on the getCode text, so the activity's
    // setEnabled on getCodeLayout is what blocks repeat code requests during its countdown.
    view = finder.findRequiredView(source, R.id.activity_forgot_get_code_layout, "field 'getCodeLayout' and method 'onGetCodeCilck'");
    target.getCodeLayout = finder.castView(view, R.id.activity_forgot_get_code_layout, "field 'getCodeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onGetCodeCilck();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_forgot_1, "field 'activityForgot1'");
    target.activityForgot1 = finder.castView(view, R.id.activity_forgot_1, "field 'activityForgot1'");
    view = finder.findRequiredView(source, R.id.activity_forgot_middle2, "field 'activityForgotMiddle2'");
    target.activityForgotMiddle2 = finder.castView(view, R.id.activity_forgot_middle2, "field 'activityForgotMiddle2'");
    view = finder.findRequiredView(source, R.id.activity_forgot_pwd, "field 'activityForgotPwd'");
    target.activityForgotPwd = finder.castView(view, R.id.activity_forgot_pwd, "field 'activityForgotPwd'");
    view = finder.findRequiredView(source, R.id.activity_forgot_pwd_clear, "field 'activityForgotPwdClear' and method 'onClear2PhoneClick'");
    target.activityForgotPwdClear = finder.castView(view, R.id.activity_forgot_pwd_clear, "field 'activityForgotPwdClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClear2PhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_forgot_pwd2, "field 'activityForgotPwd2'");
    target.activityForgotPwd2 = finder.castView(view, R.id.activity_forgot_pwd2, "field 'activityForgotPwd2'");
    view = finder.findRequiredView(source, R.id.activity_forgot_pwd_clear2, "field 'activityForgotPwdClear2' and method 'onClear3PhoneClick'");
    target.activityForgotPwdClear2 = finder.castView(view, R.id.activity_forgot_pwd_clear2, "field 'activityForgotPwdClear2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClear3PhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_forgot_2, "field 'activityForgot2'");
    target.activityForgot2 = finder.castView(view, R.id.activity_forgot_2, "field 'activityForgot2'");
    // The step-one back layout goes to onBackLoginClick, while the step-two back layout further
    // down goes to onStep2ToPreClick; swapping the two ids would swap closing the screen and
    // returning to step one.
    view = finder.findRequiredView(source, R.id.activity_forgot_back_layout, "field 'activityForgotBackLayout' and method 'onBackLoginClick'");
    target.activityForgotBackLayout = finder.castView(view, R.id.activity_forgot_back_layout, "field 'activityForgotBackLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_forgot_next_layout, "field 'activityForgotNextLayout' and method 'onStep1ToNextClick'");
    target.activityForgotNextLayout = finder.castView(view, R.id.activity_forgot_next_layout, "field 'activityForgotNextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onStep1ToNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_forgot_bottom1, "field 'activityForgotBottom1'");
    target.activityForgotBottom1 = finder.castView(view, R.id.activity_forgot_bottom1, "field 'activityForgotBottom1'");
    view = finder.findRequiredView(source, R.id.activity_forgot_step2_back_layout, "field 'activityForgotStep2BackLayout' and method 'onStep2ToPreClick'");
    target.activityForgotStep2BackLayout = finder.castView(view, R.id.activity_forgot_step2_back_layout, "field 'activityForgotStep2BackLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onStep2ToPreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_forgot_step2_next_layout, "field 'activityForgotStep2NextLayout' and method 'onStep2ToNext'");
    target.activityForgotStep2NextLayout = finder.castView(view, R.id.activity_forgot_step2_next_layout, "field 'activityForgotStep2NextLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onStep2ToNext();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_forgot_bottom2, "field 'activityForgotBottom2'");
    target.activityForgotBottom2 = finder.castView(view, R.id.activity_forgot_bottom2, "field 'activityForgotBottom2'");
  }

  /**
   * Sets each bound field back to null so the activity no longer references the view tree.
   */
  @Override public void unbind(T target) {
    target.activityForgotPhone = null;
    target.activityForgotPhoneClear = null;
    target.activityForgotCode = null;
    target.getCode = null;
    target.getCodeLayout = null;
    target.activityForgot1 = null;
    target.activityForgotMiddle2 = null;
    target.activityForgotPwd = null;
    target.activityForgotPwdClear = null;
    target.activityForgotPwd2 = null;
    target.activityForgotPwdClear2 = null;
    target.activityForgot2 = null;
    target.activityForgotBackLayout = null;
    target.activityForgotNextLayout = null;
    target.activityForgotBottom1 = null;
    target.activityForgotStep2BackLayout = null;
    target.activityForgotStep2NextLayout = null;
    target.activityForgotBottom2 = null;
  }
}
