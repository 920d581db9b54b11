/*
 * Binds the reminder-settings screen's views into the target activity's fields and routes clicks
 * on the date row, the time row and the submit button to the activity's handlers. findRequiredView
 * fails when an id is missing from the inflated layout, so the layout must contain all six ids.
 * The quoted description strings only feed that failure message. unbind clears the five stored
 * view fields.
 */
package com.evrinia.app.oa.views.activity.module.memo;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleMemoSetNotifyActivity$$ViewBinder<T extends ModuleMemoSetNotifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_module_memo_notify_switch, "field 'notifySwitch'");
    target.notifySwitch = finder.castView(view, R.id.activity_module_memo_notify_switch, "field 'notifySwitch'");
    view = finder.findRequiredView(source, R.id.activity_module_memo_notify_date, "field 'notifyDate'");
    target.notifyDate = finder.castView(view, R.id.activity_module_memo_notify_date, "field 'notifyDate'");
    // The date row is both stored as a field and given a click listener, so one lookup serves both
    // and the description names both uses.
    view = finder.findRequiredView(source, R.id.activity_module_memo_notify_date_layout, "field 'notifyDateLayout' and method 'onDateSelectClick'");
    target.notifyDateLayout = finder.castView(view, R.id.activity_module_memo_notify_date_layout, "field 'notifyDateLayout'");
    // DebouncingOnClickListener drops a rapid repeat click that arrives before the first one has
    // been handled, so a double tap opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDateSelectClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_module_memo_notify_time, "field 'notifyTime'");
    target.notifyTime = finder.castView(view, R.id.activity_module_memo_notify_time, "field 'notifyTime'");
    view = finder.findRequiredView(source, R.id.activity_module_memo_notify_time_layout, "field 'notifyTimeLayout' and method 'onTimeSelectClick'");
    target.notifyTimeLayout = finder.castView(view, R.id.activity_module_memo_notify_time_layout, "field 'notifyTimeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTimeSelectClick();
      }
    });
    // The submit button gets only a click listener and no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.activity_module_memo_notify_button, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * Only field references are nulled; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.notifySwitch = null;
    target.notifyDate = null;
    target.notifyDateLayout = null;
    target.notifyTime = null;
    target.notifyTimeLayout = null;
  }
}
