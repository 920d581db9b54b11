/*
 * Shows a menu of six module entries, and a click on each entry starts that module's activity. The
 * inflated view is cached and bound to Butter Knife only on the first onCreateView; later calls
 * detach it from any old parent and return it.
 */
package com.evrinia.app.oa.views.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.module.flow.ModuleFlowActivity;
import com.evrinia.app.oa.views.activity.module.kaoqin.ModuleKaoqinActivity;
import com.evrinia.app.oa.views.activity.module.memo.ModuleMemo2Activity;
import com.evrinia.app.oa.views.activity.module.notify.ModuleNotifyActivity;
import com.evrinia.app.oa.views.activity.module.report.ModuleReportActivity;
import com.evrinia.app.oa.views.activity.module.waiqin.ModuleWaiqinActivity;

public class TabModuleFragment extends Fragment {
    /**
     * Reused across onCreateView calls, so the layout is inflated and bound once per fragment
     * instance.
     */
    private View rootView;

    public TabModuleFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tab_module, null);
            // Binding connects the @OnClick methods below to their views.
            ButterKnife.bind(this, rootView);
        } else {
            // A view can have only one parent, so a cached view left in an old container is
            // removed before it is returned for the new one.
            ViewParent parent = rootView.getParent();
            if (null != parent && parent != container) {
                ((ViewGroup) parent).removeView(this.rootView);
            }
        }

        return rootView;
    }


    @OnClick(R.id.module_layout_memo)
    public void onModuleMemoClick(View view) {
        // Each handler opens a fresh instance of its module's activity from the hosting activity.
        startActivity(new Intent(this.getActivity(), ModuleMemo2Activity.class));
    }

    @OnClick(R.id.module_layout_kaoqin)
    public void onModuleKaoqinClick(View view) {
        startActivity(new Intent(this.getActivity(), ModuleKaoqinActivity.class));
    }

    @OnClick(R.id.module_layout_workflow)
    public void onModuleWorkFlowClick(View view) {
        startActivity(new Intent(this.getActivity(), ModuleFlowActivity.class));
    }

    @OnClick(R.id.module_layout_report)
    public void onModuleReportClick(View view) {
        startActivity(new Intent(this.getActivity(), ModuleReportActivity.class));
    }


    @OnClick(R.id.module_layout_notify)
    public void onModuleNotifyClick(View view) {
        startActivity(new Intent(this.getActivity(), ModuleNotifyActivity.class));
    }

    /**
     * Unlike the other handlers this one takes no View; its binder calls it without arguments.
     */
    @OnClick(R.id.module_layout_waiqin)
    public void onModuleWaiqinClick() {
        startActivity(new Intent(this.getActivity(), ModuleWaiqinActivity.class));
    }

}
