/*
 * Binds PhotoViewActivity's ViewPager field from the layout on bind and clears it on unbind.
 */
package com.evrinia.app.oa.views.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class PhotoViewActivity$$ViewBinder<T extends com.evrinia.app.oa.views.activity.PhotoViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_photo_view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.activity_photo_view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the pager be released with the layout.
    target.viewPager = null;
  }
}
