/*
 * Butter Knife binder for TabMessageFragment: it fills the fragment's three view fields from the
 * inflated layout and clears them again on unbind.
 */
package com.evrinia.app.oa.views.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

// Generated code from Butter Knife. Do not modify!
public class TabMessageFragment$$ViewBinder<T extends TabMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing. The state view
    // is a plain View, so unlike the other two fields it needs no cast.
    view = finder.findRequiredView(source, R.id.im_client_state_view, "field 'imClientStateView'");
    target.imClientStateView = view;
    view = finder.findRequiredView(source, R.id.tab_message_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.tab_message_swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tab_message_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.tab_message_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the fragment drop its views once they are unbound.
    target.imClientStateView = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
