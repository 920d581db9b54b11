/*
 * Connects the views of ModuleKaoqinActivity's layout to its fields and click methods, and
 * releases them again. bind looks up each id on source through finder, casts the view to the
 * field's declared type and stores it on target. Five of the views also get a click listener that
 * calls a method on target. unbind nulls the same fifteen fields that bind set. bind must run
 * after the layout has been set, because every lookup is required.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleKaoqinActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.kaoqin.ModuleKaoqinActivity> implements ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a missing id makes bind fail with the quoted
   * description, which names the field and any click method. castView then checks the view against
   * the field's type. The shared view local is reassigned before each field, so the order of the
   * blocks does not matter.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.module_kaoqin_week, "field 'week'");
    target.week = finder.castView(view, R.id.module_kaoqin_week, "field 'week'");
    view = finder.findRequiredView(source, R.id.module_kaoqin_date, "field 'date'");
    target.date = finder.castView(view, R.id.module_kaoqin_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.module_kaoqin_in, "field 'kaoqinInButton' and method 'onInClick'");
    target.kaoqinInButton = finder.castView(view, R.id.module_kaoqin_in, "field 'kaoqinInButton'");
    // DebouncingOnClickListener, from ButterKnife, suppresses rapid repeated clicks. p0 is the
    // clicked view, and it is passed on to onInClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onInClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.module_kaoqin_out, "field 'kaoqinOutButton' and method 'onOutClick'");
    target.kaoqinOutButton = finder.castView(view, R.id.module_kaoqin_out, "field 'kaoqinOutButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOutClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.module_kaoqin_begin1_layout, "field 'begin1Layout'");
    target.begin1Layout = finder.castView(view, R.id.module_kaoqin_begin1_layout, "field 'begin1Layout'");
    view = finder.findRequiredView(source, R.id.module_kaoqin_end1_layout, "field 'end1Layout'");
    target.end1Layout = finder.castView(view, R.id.module_kaoqin_end1_layout, "field 'end1Layout'");
    view = finder.findRequiredView(source, R.id.module_kaoqin_non_workday_layout, "field 'nonWorkdayLayout'");
    target.nonWorkdayLayout = finder.castView(view, R.id.module_kaoqin_non_workday_layout, "field 'nonWorkdayLayout'");
    view = finder.findRequiredView(source, R.id.module_kaoqin_begin1, "field 'begin1'");
    target.begin1 = finder.castView(view, R.id.module_kaoqin_begin1, "field 'begin1'");
    view = finder.findRequiredView(source, R.id.module_kaoqin_end1, "field 'end1'");
    target.end1 = finder.castView(view, R.id.module_kaoqin_end1, "field 'end1'");
    view = finder.findRequiredView(source, R.id.module_kaoqin_in_text, "field 'kaoqinInText'");
    target.kaoqinInText = finder.castView(view, R.id.module_kaoqin_in_text, "field 'kaoqinInText'");
    view = finder.findRequiredView(source, R.id.module_kaoqin_out_text, "field 'kaoqinOutText'");
    target.kaoqinOutText = finder.castView(view, R.id.module_kaoqin_out_text, "field 'kaoqinOutText'");
    // This view and kaoqinViewLayout2Left both call onViewKaoqinClick, which takes no argument, so
    // the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.module_kaoqin_view_layout, "field 'kaoqinViewLayout' and method 'onViewKaoqinClick'");
    target.kaoqinViewLayout = finder.castView(view, R.id.module_kaoqin_view_layout, "field 'kaoqinViewLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewKaoqinClick();
      }
    });
    view = finder.findRequiredView(source, R.id.module_kaoqin_view_layout2_left, "field 'kaoqinViewLayout2Left' and method 'onViewKaoqinClick'");
    target.kaoqinViewLayout2Left = finder.castView(view, R.id.module_kaoqin_view_layout2_left, "field 'kaoqinViewLayout2Left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewKaoqinClick();
      }
    });
    // The right-hand view is the only one that calls onViewOthersClick.
    view = finder.findRequiredView(source, R.id.module_kaoqin_view_layout2_right, "field 'kaoqinViewLayout2Right' and method 'onViewOthersClick'");
    target.kaoqinViewLayout2Right = finder.castView(view, R.id.module_kaoqin_view_layout2_right, "field 'kaoqinViewLayout2Right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewOthersClick();
      }
    });
    // kaoqinViewLayout2 is bound without a listener; the activity only switches its visibility.
    view = finder.findRequiredView(source, R.id.module_kaoqin_view_layout2, "field 'kaoqinViewLayout2'");
    target.kaoqinViewLayout2 = finder.castView(view, R.id.module_kaoqin_view_layout2, "field 'kaoqinViewLayout2'");
  }

  /**
   * Clears the same fields that bind assigned, in the same order. The click listeners stay set on
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.week = null;
    target.date = null;
    target.kaoqinInButton = null;
    target.kaoqinOutButton = null;
    target.begin1Layout = null;
    target.end1Layout = null;
    target.nonWorkdayLayout = null;
    target.begin1 = null;
    target.end1 = null;
    target.kaoqinInText = null;
    target.kaoqinOutText = null;
    target.kaoqinViewLayout = null;
    target.kaoqinViewLayout2Left = null;
    target.kaoqinViewLayout2Right = null;
    target.kaoqinViewLayout2 = null;
  }
}
