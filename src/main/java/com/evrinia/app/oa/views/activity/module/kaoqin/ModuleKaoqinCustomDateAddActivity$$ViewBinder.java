/*
 * Wires the custom-attendance-date form into the activity: bind looks up each required view in the
 * source by resource id, casts four of them into the activity's fields, and attaches click
 * listeners to four more that forward to the activity's handlers. unbind clears only the view
 * fields, so the listeners stay attached to the views themselves.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class ModuleKaoqinCustomDateAddActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.kaoqin.ModuleKaoqinCustomDateAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the inflated layout, and the quoted
   * description names the field or method in that error. A layout change that drops one of these
   * ids therefore breaks binding instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kaoqin_custom_date_add_date, "field 'addDate'");
    target.addDate = finder.castView(view, R.id.kaoqin_custom_date_add_date, "field 'addDate'");
    view = finder.findRequiredView(source, R.id.kaoqin_custom_date_add_switch, "field 'switch1'");
    target.switch1 = finder.castView(view, R.id.kaoqin_custom_date_add_switch, "field 'switch1'");
    view = finder.findRequiredView(source, R.id.kaoqin_custom_date_add_time1_text, "field 'time1Text'");
    target.time1Text = finder.castView(view, R.id.kaoqin_custom_date_add_time1_text, "field 'time1Text'");
    view = finder.findRequiredView(source, R.id.kaoqin_custom_date_add_time2_text, "field 'time2Text'");
    target.time2Text = finder.castView(view, R.id.kaoqin_custom_date_add_time2_text, "field 'time2Text'");
    view = finder.findRequiredView(source, R.id.kaoqin_custom_date_add_date_layout, "method 'onSelectDateClick'");
    // Debouncing listeners ignore a second click delivered before the main thread returns to its
    // queue, so a quick double tap does not open two dialogs or submit twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelectDateClick();
        }
      });
    view = finder.findRequiredView(source, R.id.kaoqin_custom_date_add_select_time1, "method 'onSelectBeginClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelectBeginClick();
        }
      });
    view = finder.findRequiredView(source, R.id.kaoqin_custom_date_add_time2, "method 'onSelectEndClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelectEndClick();
        }
      });
    view = finder.findRequiredView(source, R.id.kaoqin_custom_date_add_submit_layout, "method 'onSubmitClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSubmitClick();
        }
      });
  }

  /**
   * Only the four bound fields are nulled; the click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.addDate = null;
    target.switch1 = null;
    target.time1Text = null;
    target.time2Text = null;
  }
}
