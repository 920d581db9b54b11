/*
 * Wires PeopleOrgaManageActivity to its layout. bind looks up the recycler view and the two add
 * buttons in the given source, and stores the list in the target's field. Each button's click goes
 * through a debouncing listener to the target's addDept or addPeople method. unbind clears only
 * the stored list field and leaves the click listeners on the views.
 */
package com.evrinia.app.oa.views.activity.people;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class PeopleOrgaManageActivity$$ViewBinder<T extends PeopleOrgaManageActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with the quoted description if the id is not in source, so each of
    // these ids must exist in the layout.
    View view = (View)finder.findRequiredView(source, R.id.activity_people_orga_manage_recycler_view, "field 'recyclerView'");
    target.recyclerView = ((RecyclerView)finder.castView(view, R.id.activity_people_orga_manage_recycler_view, "field 'recyclerView'"));
    ((View)finder.findRequiredView(source, R.id.activity_people_orga_manage_add_dept, "method 'addDept'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.addDept();
      }
    });
    ((View)finder.findRequiredView(source, R.id.activity_people_orga_manage_add_emp, "method 'addPeople'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.addPeople();
      }
    });
  }

  @Override
  public void unbind(T target)
  {
    target.recyclerView = null;
  }
}
