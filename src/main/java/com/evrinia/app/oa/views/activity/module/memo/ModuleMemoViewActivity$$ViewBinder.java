/*
 * Binds the memo detail screen's six views into the target activity's fields. Clicks on the
 * confirm row go to onUpdateClick and clicks on the delete row go to onDeleteClick. Every lookup
 * uses findRequiredView, so a layout missing any of these ids fails at bind time with the quoted
 * description. unbind nulls all six fields.
 */
package com.evrinia.app.oa.views.activity.module.memo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleMemoViewActivity$$ViewBinder<T extends ModuleMemoViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_module_memo_view_title, "field 'title'");
    target.title = finder.castView(view, R.id.activity_module_memo_view_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.activity_module_memo_view_notify_time, "field 'notifyTime'");
    target.notifyTime = finder.castView(view, R.id.activity_module_memo_view_notify_time, "field 'notifyTime'");
    view = finder.findRequiredView(source, R.id.activity_module_memo_view_notify_layout, "field 'notifyLayout'");
    target.notifyLayout = finder.castView(view, R.id.activity_module_memo_view_notify_layout, "field 'notifyLayout'");
    view = finder.findRequiredView(source, R.id.activity_module_memo_view_content, "field 'content'");
    target.content = finder.castView(view, R.id.activity_module_memo_view_content, "field 'content'");
    // The confirm row is stored as a field and also receives the click listener, which is why the
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.activity_module_memo_view_ok_layout, "field 'okLayout' and method 'onUpdateClick'");
    target.okLayout = finder.castView(view, R.id.activity_module_memo_view_ok_layout, "field 'okLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUpdateClick();
      }
    });
    // The delete row is handled the same way: one lookup gives both the field and the listener
    // target.
    view = finder.findRequiredView(source, R.id.activity_module_memo_view_delete_layout, "field 'deleteLayout' and method 'onDeleteClick'");
    target.deleteLayout = finder.castView(view, R.id.activity_module_memo_view_delete_layout, "field 'deleteLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  /**
   * Clears only the field references; listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.notifyTime = null;
    target.notifyLayout = null;
    target.content = null;
    target.okLayout = null;
    target.deleteLayout = null;
  }
}
