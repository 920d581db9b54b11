/*
 * ButterKnife.bind(WebActivity) uses this binder: bind finds the required view activity_web_view,
 * failing if it is absent, and assigns it to webView; unbind clears the field.
 */
package com.evrinia.app.oa.views.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.activity_web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
