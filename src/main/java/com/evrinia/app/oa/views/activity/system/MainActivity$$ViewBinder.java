/*
 * Connects MainActivity's home list, fragment container and people badge to their views. Taps on
 * the five bottom tabs (home, message, module, people and mine) go to the activity's tab methods.
 * bind looks up each id in source and throws if one is missing. unbind nulls the three fields and
 * leaves the tab listeners attached.
 */
package com.evrinia.app.oa.views.activity.system;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_home_list, "field 'homeList'");
    target.homeList = finder.castView(view, R.id.main_home_list, "field 'homeList'");
    view = finder.findRequiredView(source, R.id.main_fragment, "field 'fragmentLayout'");
    // The fragment container is kept as a plain View, so no cast is made and any view type under
    // that id is accepted.
    target.fragmentLayout = view;
    view = finder.findRequiredView(source, R.id.main_tab_people_badge, "field 'peopleBadge'");
    target.peopleBadge = finder.castView(view, R.id.main_tab_people_badge, "field 'peopleBadge'");
    view = finder.findRequiredView(source, R.id.main_tab_home, "method 'onHomeTabClick'");
    // Each tab's DebouncingOnClickListener ignores a click that closely follows one already
    // handled, so a quick double tap runs a tab method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHomeTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_message, "method 'onMessageTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMessageTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_module, "method 'onModuleTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onModuleTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_people, "method 'onPeopleTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPeopleTabClick();
      }
    });
    view = finder.findRequiredView(source, R.id.main_tab_mine, "method 'onMineTabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMineTabClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // The tab listeners capture target, so the activity stays reachable from those views even
    // after unbind.
    target.homeList = null;
    target.fragmentLayout = null;
    target.peopleBadge = null;
  }
}
