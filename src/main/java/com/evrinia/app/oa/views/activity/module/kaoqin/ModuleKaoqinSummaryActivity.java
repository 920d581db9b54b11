/*
 * Shows the attendance statistics screen: it sets the layout, binds views and sets the toolbar
 * title, with no other behavior.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class ModuleKaoqinSummaryActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_kaoqin_summary);

        ButterKnife.bind(this);

        initToolbar("考勤统计");


    }
}
