/*
 * Connects the report-entry activity's fields to views in its inflated layout, wires three click
 * areas to the activity's handlers, and clears those fields again on unbind. bind looks up each
 * field by resource id with findRequiredView, which fails with the quoted field or method
 * description if the id is absent. It then casts the view to the declared field type. unbind
 * reverses only the field assignments, and the click listeners set in bind stay on their views.
 * Field names and ids must match the @Bind and @OnClick annotations in the activity, since both
 * sides refer to the same members.
 */
package com.evrinia.app.oa.views.activity.module.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

/**
 * Generic over the activity type, so a subclass of the activity is bound by the same code. The
 * fields it writes must not be private in that activity, or the direct assignments would not
 * compile.
 */
public class ModuleReportAddActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.report.ModuleReportAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views and finder decides how to search it, so the same
   * binder can work against an activity or a view. One view variable is reused for every lookup,
   * so each result must be stored before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each form row is three views: a title TextView, an EditText for input, and the LinearLayout
    // wrapping both, which the activity hides when the template gives no title. The same pattern
    // repeats for rows f1 to f6.
    view = finder.findRequiredView(source, R.id.report_add_f1_title, "field 'f1Title'");
    target.f1Title = finder.castView(view, R.id.report_add_f1_title, "field 'f1Title'");
    view = finder.findRequiredView(source, R.id.report_add_f1, "field 'f1'");
    target.f1 = finder.castView(view, R.id.report_add_f1, "field 'f1'");
    view = finder.findRequiredView(source, R.id.report_add_layout_f1, "field 'layoutF1'");
    target.layoutF1 = finder.castView(view, R.id.report_add_layout_f1, "field 'layoutF1'");
    view = finder.findRequiredView(source, R.id.report_add_f2_title, "field 'f2Title'");
    target.f2Title = finder.castView(view, R.id.report_add_f2_title, "field 'f2Title'");
    view = finder.findRequiredView(source, R.id.report_add_f2, "field 'f2'");
    target.f2 = finder.castView(view, R.id.report_add_f2, "field 'f2'");
    view = finder.findRequiredView(source, R.id.report_add_layout_f2, "field 'layoutF2'");
    target.layoutF2 = finder.castView(view, R.id.report_add_layout_f2, "field 'layoutF2'");
    view = finder.findRequiredView(source, R.id.report_add_f3_title, "field 'f3Title'");
    target.f3Title = finder.castView(view, R.id.report_add_f3_title, "field 'f3Title'");
    view = finder.findRequiredView(source, R.id.report_add_f3, "field 'f3'");
    target.f3 = finder.castView(view, R.id.report_add_f3, "field 'f3'");
    view = finder.findRequiredView(source, R.id.report_add_layout_f3, "field 'layoutF3'");
    target.layoutF3 = finder.castView(view, R.id.report_add_layout_f3, "field 'layoutF3'");
    view = finder.findRequiredView(source, R.id.report_add_f4_title, "field 'f4Title'");
    target.f4Title = finder.castView(view, R.id.report_add_f4_title, "field 'f4Title'");
    view = finder.findRequiredView(source, R.id.report_add_f4, "field 'f4'");
    target.f4 = finder.castView(view, R.id.report_add_f4, "field 'f4'");
    view = finder.findRequiredView(source, R.id.report_add_layout_f4, "field 'layoutF4'");
    target.layoutF4 = finder.castView(view, R.id.report_add_layout_f4, "field 'layoutF4'");
    view = finder.findRequiredView(source, R.id.report_add_f5_title, "field 'f5Title'");
    target.f5Title = finder.castView(view, R.id.report_add_f5_title, "field 'f5Title'");
    view = finder.findRequiredView(source, R.id.report_add_f5, "field 'f5'");
    target.f5 = finder.castView(view, R.id.report_add_f5, "field 'f5'");
    view = finder.findRequiredView(source, R.id.report_add_layout_f5, "field 'layoutF5'");
    target.layoutF5 = finder.castView(view, R.id.report_add_layout_f5, "field 'layoutF5'");
    view = finder.findRequiredView(source, R.id.report_add_f6_title, "field 'f6Title'");
    target.f6Title = finder.castView(view, R.id.report_add_f6_title, "field 'f6Title'");
    view = finder.findRequiredView(source, R.id.report_add_f6, "field 'f6'");
    target.f6 = finder.castView(view, R.id.report_add_f6, "field 'f6'");
    view = finder.findRequiredView(source, R.id.report_add_layout_f6, "field 'layoutF6'");
    target.layoutF6 = finder.castView(view, R.id.report_add_layout_f6, "field 'layoutF6'");
    view = finder.findRequiredView(source, R.id.report_add_remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.report_add_remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.report_add_person, "field 'person'");
    target.person = finder.castView(view, R.id.report_add_person, "field 'person'");
    // Separator views are stored as plain View, so no cast is needed. The activity hides each one
    // together with its row.
    view = finder.findRequiredView(source, R.id.report_add_layout_f1_split, "field 'f1Split'");
    target.f1Split = view;
    view = finder.findRequiredView(source, R.id.report_add_layout_f2_split, "field 'f2Split'");
    target.f2Split = view;
    view = finder.findRequiredView(source, R.id.report_add_layout_f3_split, "field 'f3Split'");
    target.f3Split = view;
    view = finder.findRequiredView(source, R.id.report_add_layout_f4_split, "field 'f4Split'");
    target.f4Split = view;
    view = finder.findRequiredView(source, R.id.report_add_layout_f5_split, "field 'f5Split'");
    target.f5Split = view;
    view = finder.findRequiredView(source, R.id.report_add_layout_f6_split, "field 'f6Split'");
    target.f6Split = view;
    // The image strip is cast to RecyclerView because the activity sets a layout manager and
    // adapter on it.
    view = finder.findRequiredView(source, R.id.report_add_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.report_add_recycler_view, "field 'recyclerView'");
    // Clickable areas are not kept as fields; they are looked up only to attach a listener.
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, and the clicked view is not passed on to the handler.
    view = finder.findRequiredView(source, R.id.report_add_camera_layout, "method 'onCameraClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCameraClick();
        }
      });
    view = finder.findRequiredView(source, R.id.report_add_person_layout, "method 'onPersonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPersonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.report_add_submit_layout, "method 'onSubmitClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSubmitClick();
        }
      });
  }

  /**
   * Sets every bound field back to null so the activity holds no views after teardown. Any field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.f1Title = null;
    target.f1 = null;
    target.layoutF1 = null;
    target.f2Title = null;
    target.f2 = null;
    target.layoutF2 = null;
    target.f3Title = null;
    target.f3 = null;
    target.layoutF3 = null;
    target.f4Title = null;
    target.f4 = null;
    target.layoutF4 = null;
    target.f5Title = null;
    target.f5 = null;
    target.layoutF5 = null;
    target.f6Title = null;
    target.f6 = null;
    target.layoutF6 = null;
    target.remark = null;
    target.person = null;
    target.f1Split = null;
    target.f2Split = null;
    target.f3Split = null;
    target.f4Split = null;
    target.f5Split = null;
    target.f6Split = null;
    target.recyclerView = null;
  }
}
