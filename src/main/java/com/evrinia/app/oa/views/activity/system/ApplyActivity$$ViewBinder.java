/*
 * Connects the apply screen's views and click targets to ApplyActivity. It looks up each required
 * view by id and casts it into the matching field. Clicks on the three clear icons and the four
 * step navigation areas are routed to the activity's handler methods. Lookups happen in a fixed
 * sequence, and the first missing id stops binding with an error naming the field or method.
 * Clicks pass through ButterKnife's debouncing listener, so a rapid repeat tap is dropped rather
 * than invoking the handler twice.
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

public class ApplyActivity$$ViewBinder<T extends ApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. Each listener is attached to the view just found, before
    // the next findRequiredView overwrites the variable.
    View view;
    view = finder.findRequiredView(source, R.id.activity_apply_account, "field 'applyAccount'");
    target.applyAccount = finder.castView(view, R.id.activity_apply_account, "field 'applyAccount'");
    // This icon is both stored and clickable, so its description names both the field and the
    // method. The name and phone clear icons follow the same pattern.
    view = finder.findRequiredView(source, R.id.activity_apply_account_clear, "field 'applyAccountClear' and method 'onClear1PhoneClick'");
    target.applyAccountClear = finder.castView(view, R.id.activity_apply_account_clear, "field 'applyAccountClear'");
    // target is declared final so the anonymous listener can capture it; the handler runs on the
    // activity instance that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClear1PhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_apply_name, "field 'applyName'");
    target.applyName = finder.castView(view, R.id.activity_apply_name, "field 'applyName'");
    view = finder.findRequiredView(source, R.id.activity_apply_name_clear, "field 'applyNameClear' and method 'onClear2PhoneClick'");
    target.applyNameClear = finder.castView(view, R.id.activity_apply_name_clear, "field 'applyNameClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClear2PhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_apply_phone, "field 'applyPhone'");
    target.applyPhone = finder.castView(view, R.id.activity_apply_phone, "field 'applyPhone'");
    view = finder.findRequiredView(source, R.id.activity_apply_phone_clear, "field 'applyPhoneClear' and method 'onClear3PhoneClick'");
    target.applyPhoneClear = finder.castView(view, R.id.activity_apply_phone_clear, "field 'applyPhoneClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClear3PhoneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_apply_middle, "field 'activityApplyMiddle'");
    target.activityApplyMiddle = finder.castView(view, R.id.activity_apply_middle, "field 'activityApplyMiddle'");
    view = finder.findRequiredView(source, R.id.activity_apply_bottom1, "field 'applyBottom1'");
    target.applyBottom1 = finder.castView(view, R.id.activity_apply_bottom1, "field 'applyBottom1'");
    view = finder.findRequiredView(source, R.id.activity_apply_bottom2, "field 'applyBottom2'");
    target.applyBottom2 = finder.castView(view, R.id.activity_apply_bottom2, "field 'applyBottom2'");
    view = finder.findRequiredView(source, R.id.activity_apply_1, "field 'apply1'");
    target.apply1 = finder.castView(view, R.id.activity_apply_1, "field 'apply1'");
    view = finder.findRequiredView(source, R.id.activity_apply_2, "field 'apply2'");
    target.apply2 = finder.castView(view, R.id.activity_apply_2, "field 'apply2'");
    view = finder.findRequiredView(source, R.id.apply_group_info, "field 'applyGroupInfo'");
    target.applyGroupInfo = finder.castView(view, R.id.apply_group_info, "field 'applyGroupInfo'");
    // The back, next and step-two navigation areas are never stored in fields. Only their click
    // listeners are installed, which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.activity_apply_back_layout, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_apply_next_layout, "method 'onNextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_apply_step2_back_layout, "method 'onStep2BackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStep2BackClick();
      }
    });
    // The step-two submit area calls onStep2NextClick, which also runs its own in-progress check
    // on top of the debounce.
    view = finder.findRequiredView(source, R.id.activity_apply_step2_next_layout, "method 'onStep2NextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStep2NextClick();
      }
    });
  }

  /**
   * Clears the twelve stored view fields only; the click listeners stay set on the views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.applyAccount = null;
    target.applyAccountClear = null;
    target.applyName = null;
    target.applyNameClear = null;
    target.applyPhone = null;
    target.applyPhoneClear = null;
    target.activityApplyMiddle = null;
    target.applyBottom1 = null;
    target.applyBottom2 = null;
    target.apply1 = null;
    target.apply2 = null;
    target.applyGroupInfo = null;
  }
}
