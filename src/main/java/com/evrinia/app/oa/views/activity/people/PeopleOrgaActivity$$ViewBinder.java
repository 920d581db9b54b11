/*
 * Binds the organization list's RecyclerView from the layout into PeopleOrgaActivity.recyclerView
 * by finding and casting its id. unbind clears that field again. bind must run after the layout is
 * set.
 */
package com.evrinia.app.oa.views.activity.people;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class PeopleOrgaActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_people_orga_recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.activity_people_orga_recycler_view, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
  }
}
