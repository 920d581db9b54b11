/*
 * Generated ButterKnife binder that looks up the required title TextView by id and assigns it to
 * the activity's mapTitle field. unbind sets the field back to null.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class KaoqinMapActivity$$ViewBinder<T extends KaoqinMapActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.module_kaoqin_map_title, "field 'mapTitle'");
    target.mapTitle = (TextView) finder.castView(view, R.id.module_kaoqin_map_title, "field 'mapTitle'");
  }
  @Override public void unbind(T target) {
    target.mapTitle = null;
  }
}
