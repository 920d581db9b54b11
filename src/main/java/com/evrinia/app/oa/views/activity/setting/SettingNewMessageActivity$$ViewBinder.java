/*
 * Wires the three notification switches of the new-message settings screen into the activity's
 * fields when bound, and clears those fields when unbound. Each lookup fails with an error quoting
 * the field description if the layout lacks that id.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;

public class SettingNewMessageActivity$$ViewBinder<T extends SettingNewMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_new_message_switch1, "field 'switch1'");
    target.switch1 = finder.castView(view, R.id.activity_new_message_switch1, "field 'switch1'");
    view = finder.findRequiredView(source, R.id.activity_new_message_switch2, "field 'switch2'");
    target.switch2 = finder.castView(view, R.id.activity_new_message_switch2, "field 'switch2'");
    view = finder.findRequiredView(source, R.id.activity_new_message_switch3, "field 'switch3'");
    target.switch3 = finder.castView(view, R.id.activity_new_message_switch3, "field 'switch3'");
  }

  /**
   * Only the field references are dropped here; any listeners the activity set on the switches
   * stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.switch1 = null;
    target.switch2 = null;
    target.switch3 = null;
  }
}
