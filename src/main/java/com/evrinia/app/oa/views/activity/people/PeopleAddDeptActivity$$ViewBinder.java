/*
 * Binds the add-department form. The name input and group label are looked up by id and cast into
 * the activity's fields, and clicks on the submit area are routed to onAdd. unbind clears only the
 * two fields.
 */
package com.evrinia.app.oa.views.activity.people;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class PeopleAddDeptActivity$$ViewBinder<T extends PeopleAddDeptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_people_add_dept_name, "field 'name'");
    target.name = finder.castView(view, R.id.activity_people_add_dept_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.activity_people_add_dept_group, "field 'group'");
    target.group = finder.castView(view, R.id.activity_people_add_dept_group, "field 'group'");
    view = finder.findRequiredView(source, R.id.activity_people_add_dept_submit_layout, "method 'onAdd'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, on top of
    // the isProcessing guard in onAdd.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAdd();
      }
    });
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.group = null;
  }
}
