/*
 * Binds the people screen's list view. bind looks up the required view by id and casts it into the
 * activity's recyclerView field. unbind clears that field so the activity no longer holds the
 * view.
 */
package com.evrinia.app.oa.views.activity.people;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class PeopleActivity$$ViewBinder<T extends PeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_people_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.activity_people_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
