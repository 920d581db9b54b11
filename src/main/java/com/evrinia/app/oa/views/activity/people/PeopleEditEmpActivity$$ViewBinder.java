/*
 * Connects the edit-employee layout to the target activity: seven view fields are looked up by id
 * and assigned, and three clickable areas are wired to selectDept, onSubmit and onDelete. bind
 * needs the layout already set on source, because findRequiredView fails on any id the layout
 * lacks, and the string passed with each id names the field or method in that failure. unbind
 * clears only the seven field references and leaves the click listeners on their views.
 */
package com.evrinia.app.oa.views.activity.people;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class PeopleEditEmpActivity$$ViewBinder<T extends PeopleEditEmpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_people_edit_emp_name, "field 'name'");
    target.name = finder.castView(view, R.id.activity_people_edit_emp_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.activity_people_edit_emp_name_clear, "field 'nameClear'");
    // nameClear is declared as a plain View in the activity, so the found view is assigned
    // directly without castView.
    target.nameClear = view;
    view = finder.findRequiredView(source, R.id.activity_people_edit_emp_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.activity_people_edit_emp_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.activity_people_edit_emp_phone_clear, "field 'phoneClear'");
    target.phoneClear = finder.castView(view, R.id.activity_people_edit_emp_phone_clear, "field 'phoneClear'");
    view = finder.findRequiredView(source, R.id.activity_people_edit_emp_dept, "field 'dept'");
    target.dept = finder.castView(view, R.id.activity_people_edit_emp_dept, "field 'dept'");
    view = finder.findRequiredView(source, R.id.activity_people_edit_emp_post, "field 'post'");
    target.post = finder.castView(view, R.id.activity_people_edit_emp_post, "field 'post'");
    view = finder.findRequiredView(source, R.id.activity_people_edit_emp_post_clear, "field 'postClear'");
    target.postClear = finder.castView(view, R.id.activity_people_edit_emp_post_clear, "field 'postClear'");
    view = finder.findRequiredView(source, R.id.activity_people_edit_emp_dept_layout, "method 'selectDept'");
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the first one
    // has been handled, so a quick double tap on the department row opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDept();
      }
    });
    // The "poeple" spelling in this id must stay the same here, in the layout and in the
    // activity's @OnClick, or the lookup fails.
    view = finder.findRequiredView(source, R.id.activity_poeple_edit_emp_ok_layout, "method 'onSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_poeple_edit_emp_delete_layout, "method 'onDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared; the target's methods stay reachable through the listeners
    // for as long as the views exist.
    target.name = null;
    target.nameClear = null;
    target.phone = null;
    target.phoneClear = null;
    target.dept = null;
    target.post = null;
    target.postClear = null;
  }
}
