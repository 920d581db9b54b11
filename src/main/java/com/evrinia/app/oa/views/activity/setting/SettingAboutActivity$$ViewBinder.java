package com.evrinia.app.oa.views.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class SettingAboutActivity$$ViewBinder<T extends SettingAboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_setting_about_title, "field 'title'");
    target.title = finder.castView(view, R.id.activity_setting_about_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.about_layout_service, "method 'onServiceClick'");
    // Debounced, so a fast double tap on a row opens one web page rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onServiceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.about_layout_security, "method 'onSecurityClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSecurityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.about_layout_copyright, "method 'onCopyrightClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCopyrightClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
