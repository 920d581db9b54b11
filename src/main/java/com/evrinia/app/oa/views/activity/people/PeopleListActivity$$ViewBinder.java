/*
 * Finds the list screen's RecyclerView by id and assigns it to the target's recyclerView field,
 * failing if the layout lacks that id. unbind sets the field back to null.
 */
package com.evrinia.app.oa.views.activity.people;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class PeopleListActivity$$ViewBinder<T extends PeopleListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_people_list_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.activity_people_list_recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
