/*
 * Looks up each widget of the report-view layout inside the given source by its resource id and
 * stores it in the matching field of the activity, then clears those fields again on unbind.
 * ButterKnife runs bind when the activity calls ButterKnife.bind after setting its content view,
 * passing a Finder that knows how to search that source. unbind is the reverse step and nulls
 * exactly the 33 fields that bind assigned. The send-message row is the one view that also gets a
 * click listener, which forwards taps to the activity's onSendMesage method.
 */
package com.evrinia.app.oa.views.activity.module.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The bound T accepts ModuleReportViewActivity or any subclass of it, so the same binder also
 * fills these fields when they are inherited by a subclass.
 */
public class ModuleReportViewActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.report.ModuleReportViewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every widget is fetched with findRequiredView and then passed to castView for the field's
   * declared type. The quoted third argument only describes the field for the error message. A
   * layout that lacks an id, or holds a widget of the wrong class, fails here with an exception
   * rather than leaving a null field for later code to trip over.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.report_view_f1_title, "field 'f1Title'");
    target.f1Title = finder.castView(view, R.id.report_view_f1_title, "field 'f1Title'");
    view = finder.findRequiredView(source, R.id.report_view_f1, "field 'f1'");
    target.f1 = finder.castView(view, R.id.report_view_f1, "field 'f1'");
    view = finder.findRequiredView(source, R.id.report_view_layout_f1, "field 'layoutF1'");
    target.layoutF1 = finder.castView(view, R.id.report_view_layout_f1, "field 'layoutF1'");
    // The divider fields are declared as plain View, so the found view is assigned directly with
    // no castView step. The same pattern repeats for the dividers of rows 2 through 6.
    view = finder.findRequiredView(source, R.id.report_view_layout_f1_split, "field 'f1Split'");
    target.f1Split = view;
    view = finder.findRequiredView(source, R.id.report_view_f2_title, "field 'f2Title'");
    target.f2Title = finder.castView(view, R.id.report_view_f2_title, "field 'f2Title'");
    view = finder.findRequiredView(source, R.id.report_view_f2, "field 'f2'");
    target.f2 = finder.castView(view, R.id.report_view_f2, "field 'f2'");
    view = finder.findRequiredView(source, R.id.report_view_layout_f2, "field 'layoutF2'");
    target.layoutF2 = finder.castView(view, R.id.report_view_layout_f2, "field 'layoutF2'");
    view = finder.findRequiredView(source, R.id.report_view_layout_f2_split, "field 'f2Split'");
    target.f2Split = view;
    view = finder.findRequiredView(source, R.id.report_view_f3_title, "field 'f3Title'");
    target.f3Title = finder.castView(view, R.id.report_view_f3_title, "field 'f3Title'");
    view = finder.findRequiredView(source, R.id.report_view_f3, "field 'f3'");
    target.f3 = finder.castView(view, R.id.report_view_f3, "field 'f3'");
    view = finder.findRequiredView(source, R.id.report_view_layout_f3, "field 'layoutF3'");
    target.layoutF3 = finder.castView(view, R.id.report_view_layout_f3, "field 'layoutF3'");
    view = finder.findRequiredView(source, R.id.report_view_layout_f3_split, "field 'f3Split'");
    target.f3Split = view;
    view = finder.findRequiredView(source, R.id.report_view_f4_title, "field 'f4Title'");
    target.f4Title = finder.castView(view, R.id.report_view_f4_title, "field 'f4Title'");
    view = finder.findRequiredView(source, R.id.report_view_f4, "field 'f4'");
    target.f4 = finder.castView(view, R.id.report_view_f4, "field 'f4'");
    view = finder.findRequiredView(source, R.id.report_view_layout_f4, "field 'layoutF4'");
    target.layoutF4 = finder.castView(view, R.id.report_view_layout_f4, "field 'layoutF4'");
    view = finder.findRequiredView(source, R.id.report_view_layout_f4_split, "field 'f4Split'");
    target.f4Split = view;
    view = finder.findRequiredView(source, R.id.report_view_f5_title, "field 'f5Title'");
    target.f5Title = finder.castView(view, R.id.report_view_f5_title, "field 'f5Title'");
    view = finder.findRequiredView(source, R.id.report_view_f5, "field 'f5'");
    target.f5 = finder.castView(view, R.id.report_view_f5, "field 'f5'");
    view = finder.findRequiredView(source, R.id.report_view_layout_f5, "field 'layoutF5'");
    target.layoutF5 = finder.castView(view, R.id.report_view_layout_f5, "field 'layoutF5'");
    view = finder.findRequiredView(source, R.id.report_view_layout_f5_split, "field 'f5Split'");
    target.f5Split = view;
    view = finder.findRequiredView(source, R.id.report_view_f6_title, "field 'f6Title'");
    target.f6Title = finder.castView(view, R.id.report_view_f6_title, "field 'f6Title'");
    view = finder.findRequiredView(source, R.id.report_view_f6, "field 'f6'");
    target.f6 = finder.castView(view, R.id.report_view_f6, "field 'f6'");
    view = finder.findRequiredView(source, R.id.report_view_layout_f6, "field 'layoutF6'");
    target.layoutF6 = finder.castView(view, R.id.report_view_layout_f6, "field 'layoutF6'");
    view = finder.findRequiredView(source, R.id.report_view_layout_f6_split, "field 'f6Split'");
    target.f6Split = view;
    view = finder.findRequiredView(source, R.id.report_view_remark, "field 'remark'");
    target.remark = finder.castView(view, R.id.report_view_remark, "field 'remark'");
    view = finder.findRequiredView(source, R.id.report_view_layout_remark, "field 'layoutRemark'");
    target.layoutRemark = finder.castView(view, R.id.report_view_layout_remark, "field 'layoutRemark'");
    view = finder.findRequiredView(source, R.id.report_view_person, "field 'person'");
    target.person = finder.castView(view, R.id.report_view_person, "field 'person'");
    view = finder.findRequiredView(source, R.id.report_view_person_layout, "field 'personLayout'");
    target.personLayout = finder.castView(view, R.id.report_view_person_layout, "field 'personLayout'");
    view = finder.findRequiredView(source, R.id.report_view_top_image, "field 'topImage'");
    target.topImage = finder.castView(view, R.id.report_view_top_image, "field 'topImage'");
    // The initials label uses an id from the flow_process naming, not report_view. The report
    // layout must still contain a view with that id, or binding stops here.
    view = finder.findRequiredView(source, R.id.flow_process_top_image_name, "field 'topImageName'");
    target.topImageName = finder.castView(view, R.id.flow_process_top_image_name, "field 'topImageName'");
    view = finder.findRequiredView(source, R.id.report_view_top_name, "field 'topName'");
    target.topName = finder.castView(view, R.id.report_view_top_name, "field 'topName'");
    // The description names both the field and the click method because this one view serves both
    // roles. The field is stored first, and then the same local view receives the listener.
    view = finder.findRequiredView(source, R.id.report_view_top_send_message, "field 'topSendMessage' and method 'onSendMesage'");
    target.topSendMessage = finder.castView(view, R.id.report_view_top_send_message, "field 'topSendMessage'");
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // dispatched, so a quick double tap calls onSendMesage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // target is a final parameter so that this anonymous listener can capture it and call back
        // into the activity.
        target.onSendMesage();
      }
    });
    // The recycler view is only stored here; its layout manager and adapter are set later by the
    // activity, or not at all when there are no images.
    view = finder.findRequiredView(source, R.id.report_view_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.report_view_recycler_view, "field 'recyclerView'");
  }

  /**
   * This must mirror bind. Any field added there needs a matching null assignment here, so the
   * activity stops holding widget references after unbinding.
   */
  @Override public void unbind(T target) {
    target.f1Title = null;
    target.f1 = null;
    target.layoutF1 = null;
    target.f1Split = null;
    target.f2Title = null;
    target.f2 = null;
    target.layoutF2 = null;
    target.f2Split = null;
    target.f3Title = null;
    target.f3 = null;
    target.layoutF3 = null;
    target.f3Split = null;
    target.f4Title = null;
    target.f4 = null;
    target.layoutF4 = null;
    target.f4Split = null;
    target.f5Title = null;
    target.f5 = null;
    target.layoutF5 = null;
    target.f5Split = null;
    target.f6Title = null;
    target.f6 = null;
    target.layoutF6 = null;
    target.f6Split = null;
    target.remark = null;
    target.layoutRemark = null;
    target.person = null;
    target.personLayout = null;
    target.topImage = null;
    target.topImageName = null;
    target.topName = null;
    target.topSendMessage = null;
    target.recyclerView = null;
  }
}
