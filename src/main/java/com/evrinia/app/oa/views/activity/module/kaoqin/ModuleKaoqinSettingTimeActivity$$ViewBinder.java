/*
 * Connects the activity's layout to its fields and click handlers. bind looks up seven TextViews
 * by resource id and casts them into timeT1 to timeT7 on the target. It then attaches click
 * listeners to eight row layouts, each forwarding to the matching onDayNLayoutClick or
 * onDayCustomLayoutClick method. unbind clears only the seven field references. findRequiredView
 * fails when an id is absent from the source, and its quoted description names the field or method
 * that needed it.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

/**
 * The type parameter lets the same binder fill any subclass of the activity, since it only touches
 * fields and methods the activity declares.
 */
public class ModuleKaoqinSettingTimeActivity$$ViewBinder<T extends ModuleKaoqinSettingTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is fetched and then cast to the field's type. A layout that puts a different
    // widget under this id fails at the cast rather than later.
    view = finder.findRequiredView(source, R.id.kaoqin_setting_time_t1, "field 'timeT1'");
    target.timeT1 = finder.castView(view, R.id.kaoqin_setting_time_t1, "field 'timeT1'");
    view = finder.findRequiredView(source, R.id.kaoqin_setting_time_t2, "field 'timeT2'");
    target.timeT2 = finder.castView(view, R.id.kaoqin_setting_time_t2, "field 'timeT2'");
    view = finder.findRequiredView(source, R.id.kaoqin_setting_time_t3, "field 'timeT3'");
    target.timeT3 = finder.castView(view, R.id.kaoqin_setting_time_t3, "field 'timeT3'");
    view = finder.findRequiredView(source, R.id.kaoqin_setting_time_t4, "field 'timeT4'");
    target.timeT4 = finder.castView(view, R.id.kaoqin_setting_time_t4, "field 'timeT4'");
    view = finder.findRequiredView(source, R.id.kaoqin_setting_time_t5, "field 'timeT5'");
    target.timeT5 = finder.castView(view, R.id.kaoqin_setting_time_t5, "field 'timeT5'");
    view = finder.findRequiredView(source, R.id.kaoqin_setting_time_t6, "field 'timeT6'");
    target.timeT6 = finder.castView(view, R.id.kaoqin_setting_time_t6, "field 'timeT6'");
    view = finder.findRequiredView(source, R.id.kaoqin_setting_time_t7, "field 'timeT7'");
    target.timeT7 = finder.castView(view, R.id.kaoqin_setting_time_t7, "field 'timeT7'");
    // The seven day rows get identical listeners that differ only in the method they call. The
    // number in each id lines up with the time label of the same number.
    view = finder.findRequiredView(source, R.id.kaoqin_setting_layout_day1, "method 'onDay1LayoutClick'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDay1LayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.kaoqin_setting_layout_day2, "method 'onDay2LayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDay2LayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.kaoqin_setting_layout_day3, "method 'onDay3LayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDay3LayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.kaoqin_setting_layout_day4, "method 'onDay4LayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDay4LayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.kaoqin_setting_layout_day5, "method 'onDay5LayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDay5LayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.kaoqin_setting_layout_day6, "method 'onDay6LayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDay6LayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.kaoqin_setting_layout_day7, "method 'onDay7LayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDay7LayoutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.kaoqin_setting_layout_day_custom, "method 'onDayCustomLayoutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDayCustomLayoutClick();
      }
    });
  }

  /**
   * Listeners set in bind are not removed here. Nulling the fields stops the target from keeping
   * references to views after they are released.
   */
  @Override public void unbind(T target) {
    target.timeT1 = null;
    target.timeT2 = null;
    target.timeT3 = null;
    target.timeT4 = null;
    target.timeT5 = null;
    target.timeT6 = null;
    target.timeT7 = null;
  }
}
