/*
 * Sets up the personal schedule screen by setting its layout, binding its views with ButterKnife
 * and titling the toolbar; it adds no other behaviour.
 */
package com.evrinia.app.oa.views.activity.module.daily;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class ModuleDailyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_daily);
        ButterKnife.bind(this);

        initToolbar("个人日程");
    }

}
