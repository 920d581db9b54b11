/*
 * Connects four views of ModuleWaiqinDetailActivity to its date, address, desc and descLayout
 * fields, and clears them again. bind finds each id in the source through the ButterKnife finder,
 * which requires the view to be present, then casts it to the field's type; unbind nulls the same
 * four fields.
 */
package com.evrinia.app.oa.views.activity.module.waiqin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class ModuleWaiqinDetailActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.waiqin.ModuleWaiqinDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name goes with each id so that the finder's messages can say which field
    // failed to find or cast.
    view = finder.findRequiredView(source, R.id.activity_waiqin_detail_in_add_date, "field 'date'");
    target.date = finder.castView(view, R.id.activity_waiqin_detail_in_add_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.activity_waiqin_detail_in_add_address, "field 'address'");
    target.address = finder.castView(view, R.id.activity_waiqin_detail_in_add_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.activity_waiqin_detail_in_add_desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.activity_waiqin_detail_in_add_desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.activity_waiqin_detail_in_add_reason_layout, "field 'descLayout'");
    target.descLayout = finder.castView(view, R.id.activity_waiqin_detail_in_add_reason_layout, "field 'descLayout'");
  }

  @Override
  public void unbind(T target) {
    target.date = null;
    target.address = null;
    target.desc = null;
    target.descLayout = null;
  }
}
