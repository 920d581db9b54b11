/*
 * ButterKnife view binder for ModuleMemoAddActivity. bind looks up the title and content edit
 * fields, the reminder-time text and its enclosing layout, and casts each one into the activity's
 * matching field. unbind sets all four fields back to null. findRequiredView fails with the quoted
 * field description when an id is missing, so a layout without these views fails during binding.
 */
package com.evrinia.app.oa.views.activity.module.memo;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class ModuleMemoAddActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.memo.ModuleMemoAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_module_memo_add_title, "field 'title'");
    // castView converts the found View to the field's declared type, here EditText, and reports
    // the id and description if the view has another type.
    target.title = finder.castView(view, R.id.activity_module_memo_add_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.activity_module_memo_add_notify_time, "field 'notifyTime'");
    target.notifyTime = finder.castView(view, R.id.activity_module_memo_add_notify_time, "field 'notifyTime'");
    view = finder.findRequiredView(source, R.id.activity_module_memo_add_notify_layout, "field 'notifyLayout'");
    target.notifyLayout = finder.castView(view, R.id.activity_module_memo_add_notify_layout, "field 'notifyLayout'");
    view = finder.findRequiredView(source, R.id.activity_module_memo_add_content, "field 'content'");
    target.content = finder.castView(view, R.id.activity_module_memo_add_content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.notifyTime = null;
    target.notifyLayout = null;
    target.content = null;
  }
}
