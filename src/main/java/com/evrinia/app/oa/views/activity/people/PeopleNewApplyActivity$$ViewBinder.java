/*
 * Binds the two views PeopleNewApplyActivity needs from its layout. For each id it finds the view,
 * casts it and stores it in the target's field, so bind must run after the layout is set. unbind
 * nulls both fields so the activity no longer holds the views.
 */
package com.evrinia.app.oa.views.activity.people;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class PeopleNewApplyActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.people.PeopleNewApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.people_new_apply_recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.people_new_apply_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.people_new_apply_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.people_new_apply_swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
