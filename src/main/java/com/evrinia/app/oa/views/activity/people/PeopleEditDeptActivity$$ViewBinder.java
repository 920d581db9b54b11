/*
 * Binds PeopleEditDeptActivity's views: bind stores the name and group widgets in the target's
 * fields, then attaches click handlers on the OK and delete layouts that call onEdit and onDelete.
 * unbind later clears the two fields.
 */
package com.evrinia.app.oa.views.activity.people;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class PeopleEditDeptActivity$$ViewBinder<T extends PeopleEditDeptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so binding stops at
    // the first missing view.
    view = finder.findRequiredView(source, R.id.activity_people_edit_dept_name, "field 'name'");
    target.name = finder.castView(view, R.id.activity_people_edit_dept_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.activity_people_edit_dept_group, "field 'group'");
    target.group = finder.castView(view, R.id.activity_people_edit_dept_group, "field 'group'");
    view = finder.findRequiredView(source, R.id.activity_poeple_edit_dept_ok_layout, "method 'onEdit'");
    // Debouncing drops repeat clicks until the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_poeple_edit_dept_delete_layout, "method 'onDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onDelete();
      }
    });
  }

  /**
   * Only the two view fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.group = null;
  }
}
