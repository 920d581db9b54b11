/*
 * Connects the department screen's list view to PeopleDeptActivity's recyclerView field and routes
 * clicks on the add-employee and configure views to addEmp and configDept. Those two views are not
 * kept as fields, so unbind clears only recyclerView.
 */
package com.evrinia.app.oa.views.activity.people;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class PeopleDeptActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.people.PeopleDeptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_people_dept_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.activity_people_dept_recycler_view, "field 'recyclerView'");
    // The lookup is required, so a layout without this id fails at bind time rather than on the
    // first click.
    view = finder.findRequiredView(source, R.id.activity_people_dept_add_emp, "method 'addEmp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.addEmp();
        }
      });
    view = finder.findRequiredView(source, R.id.activity_people_dept_config, "method 'configDept'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.configDept();
        }
      });
  }

  /**
   * The click listeners stay on their views; only the field reference is released.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
