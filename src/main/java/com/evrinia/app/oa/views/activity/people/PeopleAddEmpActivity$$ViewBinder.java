/*
 * Connects the views of the add-employee layout to the matching fields of a PeopleAddEmpActivity
 * and routes two of their clicks to its submit and selectDept methods. bind must run after the
 * activity's layout is inflated, because every lookup is required and fails when an id is absent.
 * unbind clears the same fields again so the activity stops holding its views.
 */
package com.evrinia.app.oa.views.activity.people;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class PeopleAddEmpActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.people.PeopleAddEmpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only labels the error raised when the view is missing; it has no
    // effect on a successful lookup.
    view = finder.findRequiredView(source, R.id.activity_people_add_emp_name, "field 'name'");
    target.name = finder.castView(view, R.id.activity_people_add_emp_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.activity_people_add_emp_name_clear, "field 'nameClear'");
    // No cast is needed here because the target field is declared as a plain View.
    target.nameClear = view;
    view = finder.findRequiredView(source, R.id.activity_people_add_emp_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.activity_people_add_emp_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.activity_people_add_emp_phone_clear, "field 'phoneClear'");
    target.phoneClear = finder.castView(view, R.id.activity_people_add_emp_phone_clear, "field 'phoneClear'");
    view = finder.findRequiredView(source, R.id.activity_people_add_emp_dept, "field 'dept'");
    target.dept = finder.castView(view, R.id.activity_people_add_emp_dept, "field 'dept'");
    view = finder.findRequiredView(source, R.id.activity_people_add_emp_post, "field 'post'");
    target.post = finder.castView(view, R.id.activity_people_add_emp_post, "field 'post'");
    view = finder.findRequiredView(source, R.id.activity_people_add_emp_post_clear, "field 'postClear'");
    target.postClear = finder.castView(view, R.id.activity_people_add_emp_post_clear, "field 'postClear'");
    // The bottom view is used twice, as the btn field and as the submit click target, so its error
    // label names both.
    view = finder.findRequiredView(source, R.id.activity_people_add_emp_bottom, "field 'btn' and method 'submit'");
    target.btn = finder.castView(view, R.id.activity_people_add_emp_bottom, "field 'btn'");
    // DebouncingOnClickListener guards against rapid repeat taps, which together with the
    // activity's isProcessing flag keeps one submit from starting twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_people_add_emp_send_message, "field 'switch1'");
    target.switch1 = finder.castView(view, R.id.activity_people_add_emp_send_message, "field 'switch1'");
    // The department row is bound only for its click and has no field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.activity_people_add_emp_dept_layout, "method 'selectDept'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.selectDept();
        }
      });
  }

  /**
   * Only fields are nulled here; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.nameClear = null;
    target.phone = null;
    target.phoneClear = null;
    target.dept = null;
    target.post = null;
    target.postClear = null;
    target.btn = null;
    target.switch1 = null;
  }
}
