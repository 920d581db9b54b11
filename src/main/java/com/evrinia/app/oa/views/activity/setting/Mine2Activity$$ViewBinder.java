/*
 * Wires Mine2Activity's view fields and click handlers to views in a layout. bind looks up each
 * required view by id, casts it into the matching target field and attaches debounced click
 * listeners that call the target's handler methods. unbind then clears the field references. bind
 * must run after the layout is set on the source, because every lookup requires its view to be
 * present; the quoted description names the field or method that needed a missing view.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class Mine2Activity$$ViewBinder<T extends Mine2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One image view is both the image field and the click source for onImageClick, so the
    // listener below goes on the view just found.
    view = finder.findRequiredView(source, R.id.activity_mine2_image, "field 'image' and method 'onImageClick'");
    target.image = finder.castView(view, R.id.activity_mine2_image, "field 'image'");
    // DebouncingOnClickListener ignores clicks that arrive before an earlier click has finished
    // dispatching, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageClick();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine2_image_name, "field 'imageName'");
    target.imageName = finder.castView(view, R.id.activity_mine2_image_name, "field 'imageName'");
    view = finder.findRequiredView(source, R.id.activity_mine2_name, "field 'name'");
    target.name = finder.castView(view, R.id.activity_mine2_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.activity_mine2_sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.activity_mine2_sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.activity_mine2_phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.activity_mine2_phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.activity_mine2_email, "field 'email'");
    target.email = finder.castView(view, R.id.activity_mine2_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.activity_mine2_dept, "field 'dept'");
    target.dept = finder.castView(view, R.id.activity_mine2_dept, "field 'dept'");
    view = finder.findRequiredView(source, R.id.activity_mine2_post, "field 'post'");
    target.post = finder.castView(view, R.id.activity_mine2_post, "field 'post'");
    view = finder.findRequiredView(source, R.id.activity_mine2_groupname, "field 'groupname'");
    target.groupname = finder.castView(view, R.id.activity_mine2_groupname, "field 'groupname'");
    view = finder.findRequiredView(source, R.id.activity_mine2_groupcode, "field 'groupcode'");
    target.groupcode = finder.castView(view, R.id.activity_mine2_groupcode, "field 'groupcode'");
    // From here on, rows are looked up only to attach listeners, and no field keeps them, so
    // unbind below does not touch them.
    view = finder.findRequiredView(source, R.id.mine2_layout_image, "method 'onImageSelected'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.mine2_layout_name, "method 'onNameChanged'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onNameChanged();
      }
    });
    view = finder.findRequiredView(source, R.id.mine2_layout_sex, "method 'onSexChanged'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSexChanged();
      }
    });
    view = finder.findRequiredView(source, R.id.mine2_layout_email, "method 'onMailChanged'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMailChanged();
      }
    });
  }

  /**
   * Nulls only the ten view fields; the click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.imageName = null;
    target.name = null;
    target.sex = null;
    target.phone = null;
    target.email = null;
    target.dept = null;
    target.post = null;
    target.groupname = null;
    target.groupcode = null;
  }
}
