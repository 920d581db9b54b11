/*
 * Binds the result screen's icon, message text and return button to ApplyResultActivity, and sends
 * debounced return-button clicks to onReturnClick. A missing id stops binding with an error naming
 * the field.
 */
package com.evrinia.app.oa.views.activity.system;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ApplyResultActivity$$ViewBinder<T extends ApplyResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageSuccess, "field 'imageSuccess'");
    target.imageSuccess = finder.castView(view, R.id.imageSuccess, "field 'imageSuccess'");
    view = finder.findRequiredView(source, R.id.people_apply_result_info, "field 'resultInfo'");
    target.resultInfo = finder.castView(view, R.id.people_apply_result_info, "field 'resultInfo'");
    // The return button is both a stored field and a click target, so a single lookup serves both.
    view = finder.findRequiredView(source, R.id.activity_return_button, "field 'returnButton' and method 'onReturnClick'");
    target.returnButton = finder.castView(view, R.id.activity_return_button, "field 'returnButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onReturnClick();
      }
    });
  }

  /**
   * Only the three field references are cleared; the return button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.imageSuccess = null;
    target.resultInfo = null;
    target.returnButton = null;
  }
}
