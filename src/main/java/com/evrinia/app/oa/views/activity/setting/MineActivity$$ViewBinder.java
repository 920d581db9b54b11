/*
 * Connects MineActivity's fields and row click handlers to its layout. bind finds each required
 * view by id and stores seven of them in target fields, casting only where the field has a
 * specific view type. It also puts debounced click listeners on five rows; the manage row is both
 * a field and a click source. unbind nulls the seven fields.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_mine_image, "field 'image'");
    target.image = finder.castView(view, R.id.activity_mine_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.activity_mine_image_name, "field 'imageName'");
    target.imageName = finder.castView(view, R.id.activity_mine_image_name, "field 'imageName'");
    view = finder.findRequiredView(source, R.id.activity_mine_name, "field 'name'");
    target.name = finder.castView(view, R.id.activity_mine_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.activity_mine_admin, "field 'admin'");
    // admin, manageLayout and split are plain View fields, so they are assigned without castView.
    target.admin = view;
    view = finder.findRequiredView(source, R.id.mine_layout_manage, "field 'manageLayout' and method 'layout_mine_manage_click'");
    target.manageLayout = view;
    // The clicked view p0 is passed on to handlers that take a View parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layout_mine_manage_click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine_group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.activity_mine_group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.mine_layout_manage_split, "field 'split'");
    target.split = view;
    view = finder.findRequiredView(source, R.id.mine_layout_mine, "method 'layout_mine_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layout_mine_click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_layout_tuijian, "method 'layout_tuijian_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // layout_tuijian_click takes no parameter, so the clicked view is not forwarded.
        target.layout_tuijian_click();
      }
    });
    view = finder.findRequiredView(source, R.id.mine_layout_feedback, "method 'layout_feedback_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layout_feedback_click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_layout_setting, "method 'layout_setting_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.layout_setting_click(p0);
      }
    });
  }

  /**
   * Only the seven field references are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.imageName = null;
    target.name = null;
    target.admin = null;
    target.manageLayout = null;
    target.groupName = null;
    target.split = null;
  }
}
