/*
 * Connects SplashActivity's groupImage field to the view with id activity_splash_group_image when
 * ButterKnife binds, treating a missing view as an error, and sets the field back to null on
 * unbind.
 */
package com.evrinia.app.oa.views.activity.system;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_splash_group_image, "field 'groupImage'");
    target.groupImage = finder.castView(view, R.id.activity_splash_group_image, "field 'groupImage'");
  }

  @Override public void unbind(T target) {
    target.groupImage = null;
  }
}
