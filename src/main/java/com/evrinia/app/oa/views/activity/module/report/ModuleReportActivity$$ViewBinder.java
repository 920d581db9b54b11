/*
 * Links the five report-menu views to ModuleReportActivity's click methods. For each id, bind
 * finds the view, which must exist or an error names the method, and sets a
 * DebouncingOnClickListener that calls the matching target method.
 */
package com.evrinia.app.oa.views.activity.module.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleReportActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.report.ModuleReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.module_report_mine, "method 'onReportMineClick'");
    // DebouncingOnClickListener ignores further clicks until its reset runs on the next
    // main-thread pass, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReportMineClick();
      }
    });
    view = finder.findRequiredView(source, R.id.module_report_recieve, "method 'onReportRecieveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReportRecieveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.module_report_day, "method 'onReportDayClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReportDayClick();
      }
    });
    view = finder.findRequiredView(source, R.id.module_report_week, "method 'onReportWeekClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReportWeekClick();
      }
    });
    view = finder.findRequiredView(source, R.id.module_report_month, "method 'onReportMonthClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReportMonthClick();
      }
    });
  }

  /**
   * Nothing is cleared, because bind only sets listeners and assigns no target fields.
   */
  @Override public void unbind(T target) {
  }
}
