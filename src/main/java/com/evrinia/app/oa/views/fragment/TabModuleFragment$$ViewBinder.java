/*
 * Butter Knife binder for TabModuleFragment: it attaches click handlers to six module entries and
 * binds no fields.
 */
package com.evrinia.app.oa.views.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

// Generated code from Butter Knife. Do not modify!
public class TabModuleFragment$$ViewBinder<T extends TabModuleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each entry is required. A DebouncingOnClickListener collapses rapid repeated taps, so one
    // tap launches one screen.
    view = finder.findRequiredView(source, R.id.module_layout_memo, "method 'onModuleMemoClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onModuleMemoClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.module_layout_kaoqin, "method 'onModuleKaoqinClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onModuleKaoqinClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.module_layout_workflow, "method 'onModuleWorkFlowClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onModuleWorkFlowClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.module_layout_report, "method 'onModuleReportClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onModuleReportClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.module_layout_notify, "method 'onModuleNotifyClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onModuleNotifyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.module_layout_waiqin, "method 'onModuleWaiqinClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // onModuleWaiqinClick takes no arguments, so the clicked view is not passed on, unlike the
        // other five handlers.
        target.onModuleWaiqinClick();
      }
    });
  }

  /**
   * Nothing is stored on the target, so there is nothing to clear here.
   */
  @Override public void unbind(T target) {
  }
}
