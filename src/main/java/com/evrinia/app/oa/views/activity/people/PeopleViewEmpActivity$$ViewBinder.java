/*
 * Connects PeopleViewEmpActivity's fields and click handlers to its layout. bind looks up each
 * required id in source, casts it to the field's type where needed and stores it on the target.
 * Four ids also get debouncing click listeners, which call sendMessage, doFavorite, doCall or
 * doSms. The bottom bar and the favorite layout are kept as plain views and also receive
 * listeners. The phone and sms actions are wired only to methods and kept in no field. unbind
 * nulls the twelve stored fields but leaves the listeners attached.
 */
package com.evrinia.app.oa.views.activity.people;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class PeopleViewEmpActivity$$ViewBinder<T extends PeopleViewEmpActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    // One local view is reused for every lookup. Each result is cast and stored right away, before
    // the next lookup overwrites it.
    View view = (View)finder.findRequiredView(source, R.id.activity_people_view_emp_image, "field 'image'");
    // castView checks the found view against the field's type and uses the id and description to
    // report a mismatch.
    target.image = ((ImageView)finder.castView(view, R.id.activity_people_view_emp_image, "field 'image'"));
    view = (View)finder.findRequiredView(source, R.id.activity_people_view_emp_image_name, "field 'imageName'");
    target.imageName = ((TextView)finder.castView(view, R.id.activity_people_view_emp_image_name, "field 'imageName'"));
    view = (View)finder.findRequiredView(source, R.id.activity_people_view_emp_name, "field 'name'");
    target.name = ((TextView)finder.castView(view, R.id.activity_people_view_emp_name, "field 'name'"));
    view = (View)finder.findRequiredView(source, R.id.activity_people_view_emp_phone, "field 'phone'");
    target.phone = ((TextView)finder.castView(view, R.id.activity_people_view_emp_phone, "field 'phone'"));
    view = (View)finder.findRequiredView(source, R.id.activity_people_view_emp_dept, "field 'dept'");
    target.dept = ((TextView)finder.castView(view, R.id.activity_people_view_emp_dept, "field 'dept'"));
    view = (View)finder.findRequiredView(source, R.id.activity_people_view_emp_post, "field 'post'");
    target.post = ((TextView)finder.castView(view, R.id.activity_people_view_emp_post, "field 'post'"));
    view = (View)finder.findRequiredView(source, R.id.activity_people_view_emp_email, "field 'mail'");
    target.mail = ((TextView)finder.castView(view, R.id.activity_people_view_emp_email, "field 'mail'"));
    view = (View)finder.findRequiredView(source, R.id.activity_people_view_emp_sex, "field 'sex'");
    target.sex = ((TextView)finder.castView(view, R.id.activity_people_view_emp_sex, "field 'sex'"));
    // The description names both a field and a method because this one id serves both: the view is
    // kept in bottom, and its clicks go to sendMessage.
    view = (View)finder.findRequiredView(source, R.id.activity_people_view_emp_bottom, "field 'bottom' and method 'sendMessage'");
    target.bottom = view;
    // DebouncingOnClickListener drops further taps until the current one has been handled, so a
    // quick double tap triggers sendMessage only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.sendMessage();
      }
    });
    // Works like the bottom bar: one lookup fills favoriteLayout and routes its clicks to
    // doFavorite.
    view = (View)finder.findRequiredView(source, R.id.activity_people_view_emp_action_favorite, "field 'favoriteLayout' and method 'doFavorite'");
    target.favoriteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.doFavorite();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.activity_people_view_emp_action_favorite_image, "field 'favoriteImage'");
    target.favoriteImage = ((ImageView)finder.castView(view, R.id.activity_people_view_emp_action_favorite_image, "field 'favoriteImage'"));
    view = (View)finder.findRequiredView(source, R.id.activity_people_view_emp_action_favorite_image2, "field 'favoriteImage2'");
    target.favoriteImage2 = ((ImageView)finder.castView(view, R.id.activity_people_view_emp_action_favorite_image2, "field 'favoriteImage2'"));
    ((View)finder.findRequiredView(source, R.id.activity_people_view_emp_action_phone, "method 'doCall'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.doCall();
      }
    });
    ((View)finder.findRequiredView(source, R.id.activity_people_view_emp_action_sms, "method 'doSms'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.doSms();
      }
    });
  }

  @Override
  public void unbind(T target)
  {
    // Releases the stored view references so the target no longer points at the layout's views
    // after unbinding.
    target.image = null;
    target.imageName = null;
    target.name = null;
    target.phone = null;
    target.dept = null;
    target.post = null;
    target.mail = null;
    target.sex = null;
    target.bottom = null;
    target.favoriteLayout = null;
    target.favoriteImage = null;
    target.favoriteImage2 = null;
  }
}
