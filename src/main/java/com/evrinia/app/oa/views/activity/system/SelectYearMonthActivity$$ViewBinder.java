/*
 * Wires SelectYearMonthActivity when ButterKnife.bind runs: it fills the two NumberPicker fields
 * from the source and makes the OK button call onOkClick, and unbind clears the picker fields.
 */
package com.evrinia.app.oa.views.activity.system;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class SelectYearMonthActivity$$ViewBinder<T extends SelectYearMonthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.select_year_month_year, "field 'yearPicker'");
    target.yearPicker = finder.castView(view, R.id.select_year_month_year, "field 'yearPicker'");
    view = finder.findRequiredView(source, R.id.select_year_month_month, "field 'monthPicker'");
    target.monthPicker = finder.castView(view, R.id.select_year_month_month, "field 'monthPicker'");
    view = finder.findRequiredView(source, R.id.select_year_month_ok, "method 'onOkClick'");
    // Debouncing drops a quick second tap, so one pick posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  /**
   * Only the picker fields are cleared, and the OK button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.yearPicker = null;
    target.monthPicker = null;
  }
}
