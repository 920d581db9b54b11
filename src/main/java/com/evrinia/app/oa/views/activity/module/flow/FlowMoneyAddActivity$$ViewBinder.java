/*
 * Connects the activity's layout views to its fields and click handlers, and later releases those
 * fields. bind looks up each required view by id inside source, casts it to the field's declared
 * type and assigns it to the target. For views that have a handler, bind attaches a listener that
 * calls the matching method on the target. unbind clears every field that bind assigned, so the
 * activity stops holding references to its views. The activity calls bind only after
 * setContentView, so all of these ids already exist.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class FlowMoneyAddActivity$$ViewBinder<T extends FlowMoneyAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field or method, so the error thrown
   * when an id is missing from the layout says which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view2;
    view2 = (View) finder.findRequiredView(source, R.id.flow_add_recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view2, R.id.flow_add_recycler_view, "field 'recyclerView'");
    view2 = (View) finder.findRequiredView(source, R.id.flow_money_add_number, "field 'moneyNumber'");
    target.moneyNumber = (EditText) finder.castView(view2, R.id.flow_money_add_number, "field 'moneyNumber'");
    view2 = (View) finder.findRequiredView(source, R.id.flow_money_add_number_clear, "field 'moneyNumberClear' and method 'onDateLengthClearClick'");
    // moneyNumberClear is declared as a plain View, so it is assigned directly without a cast.
    target.moneyNumberClear = view2;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap on the
    // clear button calls the handler only once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateLengthClearClick();
      }
    });
    view2 = (View) finder.findRequiredView(source, R.id.flow_money_add_person, "field 'person'");
    target.person = (TextView) finder.castView(view2, R.id.flow_money_add_person, "field 'person'");
    view2 = (View) finder.findRequiredView(source, R.id.flow_money_add_type, "field 'addType'");
    target.addType = (EditText) finder.castView(view2, R.id.flow_money_add_type, "field 'addType'");
    view2 = (View) finder.findRequiredView(source, R.id.flow_money_add_desc, "field 'addDesc'");
    target.addDesc = (EditText) finder.castView(view2, R.id.flow_money_add_desc, "field 'addDesc'");
    view2 = (View) finder.findRequiredView(source, R.id.flow_money_add_person_layout, "field 'flowMoneyAddPersonLayout' and method 'onPersonClick'");
    target.flowMoneyAddPersonLayout = (FrameLayout) finder.castView(view2, R.id.flow_money_add_person_layout, "field 'flowMoneyAddPersonLayout'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonClick();
      }
    });
    // The submit handler is protected twice: by this debounce and by the activity's own
    // isProcessing flag.
    view2 = (View) finder.findRequiredView(source, R.id.flow_money_add_submit_layout, "field 'flowMoneyAddSubmitLayout' and method 'onSubmitClick'");
    target.flowMoneyAddSubmitLayout = (LinearLayout) finder.castView(view2, R.id.flow_money_add_submit_layout, "field 'flowMoneyAddSubmitLayout'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    // The number layout and the camera layout get click handlers only, with no field, so unbind
    // has nothing to clear for them.
    view2 = (View) finder.findRequiredView(source, R.id.flow_money_add_number_layout, "method 'onDateLengthLayoutClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateLengthLayoutClick();
      }
    });
    view2 = (View) finder.findRequiredView(source, R.id.flow_money_add_camera_layout, "method 'onCameraClick'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick();
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to the views, which still
   * refer to target.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.moneyNumber = null;
    target.moneyNumberClear = null;
    target.person = null;
    target.addType = null;
    target.addDesc = null;
    target.flowMoneyAddPersonLayout = null;
    target.flowMoneyAddSubmitLayout = null;
  }
}
