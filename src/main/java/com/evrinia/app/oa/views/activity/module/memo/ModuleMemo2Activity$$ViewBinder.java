/*
 * Looks up each view id in the source, casts it and stores it on the target: the swipe-refresh
 * layout and the recycler view. The add layout's clicks are routed to onAddClick, and unbind
 * clears the two stored fields.
 */
package com.evrinia.app.oa.views.activity.module.memo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

/**
 * Binds ModuleMemo2Activity's views and its add-click handler. findRequiredView fails with a
 * message naming the field or method when the layout lacks the id.
 */
public class ModuleMemo2Activity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.module.memo.ModuleMemo2Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.module_memo_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.module_memo_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.module_memo_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.module_memo_recycler_view, "field 'recyclerView'");
    // The add view is fetched only to attach its listener and is never stored on the target, so
    // unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.module_memo_add_layout, "method 'onAddClick'");
    // DebouncingOnClickListener filters rapid repeat taps before doClick forwards the click to the
    // target.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onAddClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; the listener stays attached to the add view.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
