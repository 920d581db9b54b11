/*
 * Attaches click handlers to the eight entries of the approval menu screen. Each one looks up a
 * required view by id and calls the matching ModuleFlowActivity method through a debouncing
 * listener. No fields are bound, so there is nothing for unbind to clear.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinia.app.oa.R;

public class ModuleFlowActivity$$ViewBinder<T extends ModuleFlowActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each of the eight ids must be in the layout; the quoted text names the handler that
		// needed the missing view.
		view = finder.findRequiredView(source, R.id.module_flow_mine, "method 'onFlowMineClick'");
		// Debouncing drops a click that comes right after another one, so a fast double tap opens
		// a single screen.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onFlowMineClick();
			}
		});
		view = finder.findRequiredView(source, R.id.module_flow_recieve, "method 'onFlowRecieveClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onFlowRecieveClick();
			}
		});
		view = finder.findRequiredView(source, R.id.module_flow_qingjia, "method 'onFlowQingjiaClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onFlowQingjiaClick();
			}
		});
		view = finder.findRequiredView(source, R.id.module_flow_baoxiao, "method 'onFlowBaoxiaoClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onFlowBaoxiaoClick();
			}
		});
		view = finder.findRequiredView(source, R.id.module_flow_chucai, "method 'onFlowChucaiClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onFlowChucaiClick();
			}
		});
		view = finder.findRequiredView(source, R.id.module_flow_jiaban, "method 'onFlowJiabanClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onFlowJiabanClick();
			}
		});
		view = finder.findRequiredView(source, R.id.module_flow_lingyong, "method 'onFlowLingyongClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onFlowLingyongClick();
			}
		});
		// The last entry leads to the general request form.
		view = finder.findRequiredView(source, R.id.module_flow_general, "method 'onFlowGeneralClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onFlowGeneralClick();
			}
		});
	}

	/**
	 * Left empty because bind stores no view fields on the target, only listeners.
	 */
	@Override public void unbind(T target) {
	}
}
