/*
 * Connects a ModuleWaiqinCheckActivity to its layout. bind finds the addDate, address and addDesc
 * views by id, casts them into the target's fields, and makes the submit layout call onSubmit.
 * unbind sets the three fields back to null and leaves the listener on its view.
 */
package com.evrinia.app.oa.views.activity.module.waiqin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleWaiqinCheckActivity$$ViewBinder<T extends ModuleWaiqinCheckActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_check_in_add_date, "field 'addDate'");
        target.addDate = finder.castView(view, R.id.activity_check_in_add_date, "field 'addDate'");
        view = finder.findRequiredView(source, R.id.activity_check_in_add_address, "field 'address'");
        target.address = finder.castView(view, R.id.activity_check_in_add_address, "field 'address'");
        view = finder.findRequiredView(source, R.id.activity_check_in_add_desc, "field 'addDesc'");
        target.addDesc = finder.castView(view, R.id.activity_check_in_add_desc, "field 'addDesc'");
        // The debounced listener drops rapid repeat taps, and onSubmit's isProcessing flag blocks
        // any submit that gets past it.
        view = finder.findRequiredView(source, R.id.activity_check_in_add_submit_layout, "method 'onSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onSubmit();
            }
        });
    }

    @Override public void unbind(T target) {
        target.addDate = null;
        target.address = null;
        target.addDesc = null;
    }
}
