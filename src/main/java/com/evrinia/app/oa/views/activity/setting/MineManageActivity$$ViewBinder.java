/*
 * Wires the enterprise-management screen to a MineManageActivity. bind looks up two TextViews into
 * the activity's groupName and accout fields, and attaches click listeners to four layout rows
 * that call onGroupChanged, onOragManage, onAdminChange and onDelete. findRequiredView fails with
 * the quoted description if an id is missing from the layout, so the layout and these ids must
 * stay in step. unbind clears only the two field references and leaves the listeners on the views.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class MineManageActivity$$ViewBinder<T extends MineManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_mine_manage_group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.activity_mine_manage_group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.activity_mine_manage_accout, "field 'accout'");
    target.accout = finder.castView(view, R.id.activity_mine_manage_accout, "field 'accout'");
    view = finder.findRequiredView(source, R.id.activity_mine_manage_layout_name, "method 'onGroupChanged'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on a row opens one dialog or screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGroupChanged();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine_manage_layout_orga, "method 'onOragManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onOragManage();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine_manage_layout_admin, "method 'onAdminChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAdminChange();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine_manage_layout_delete, "method 'onDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDelete();
      }
    });
  }

  @Override public void unbind(T target) {
    target.groupName = null;
    target.accout = null;
  }
}
