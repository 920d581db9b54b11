/*
 * Connects a ModuleWaiqinActivity to its layout. bind finds four required views by id and casts
 * each into the target's image, imageName, name and checkTime fields. It then puts click listeners
 * on two more views, which call topClick and onButtonClick. unbind sets the four view fields back
 * to null but leaves the click listeners on the views.
 */
package com.evrinia.app.oa.views.activity.module.waiqin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleWaiqinActivity$$ViewBinder<T extends ModuleWaiqinActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not in source, so a layout without one of these
        // ids fails here at bind time and no field is left null.
        view = finder.findRequiredView(source, R.id.activity_waiqin_image, "field 'image'");
        target.image = finder.castView(view, R.id.activity_waiqin_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.activity_waiqin_image_name, "field 'imageName'");
        target.imageName = finder.castView(view, R.id.activity_waiqin_image_name, "field 'imageName'");
        view = finder.findRequiredView(source, R.id.activity_waiqin_name, "field 'name'");
        target.name = finder.castView(view, R.id.activity_waiqin_name, "field 'name'");
        view = finder.findRequiredView(source, R.id.activity_waiqin_check_time, "field 'checkTime'");
        target.checkTime = finder.castView(view, R.id.activity_waiqin_check_time, "field 'checkTime'");
        view = finder.findRequiredView(source, R.id.activity_waiqin_layout, "method 'topClick'");
        // DebouncingOnClickListener ignores taps that repeat in quick succession, so a fast double
        // tap calls topClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.topClick();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_waiqin_button, "method 'onButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onButtonClick();
            }
        });
    }

    @Override public void unbind(T target) {
        target.image = null;
        target.imageName = null;
        target.name = null;
        target.checkTime = null;
    }
}
