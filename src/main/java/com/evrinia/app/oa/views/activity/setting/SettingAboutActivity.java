/*
 * Shows the about screen: a title made of a fixed label plus the installed version name, and three
 * rows that open fixed web pages in WebActivity with their own page titles.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.common.AppUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.WebActivity;

public class SettingAboutActivity extends BaseActivity {

    @Bind(R.id.activity_setting_about_title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        // Binding comes after setContentView, so the title view exists when it is looked up.
        ButterKnife.bind(this);

        initToolbar("关于");

        initViews();
    }

    private void initViews() {
        String version = AppUtils.getVersionName(this);
        // For a version name of 1.2, the title reads the fixed label, a space, then 1.2.
        title.setText("一点办 " + version);
    }

    @OnClick(R.id.about_layout_service) public void onServiceClick() {
        // Each row passes a page title and a fixed address to WebActivity.open; changing a page
        // means editing its address here.
        WebActivity.open(this, "服务条款", "http://www.company.example/oa/app/common/service");
    }

    @OnClick(R.id.about_layout_security) public void onSecurityClick() {
        WebActivity.open(this, "保密协议", "http://www.company.example/oa/app/common/security");
    }

    @OnClick(R.id.about_layout_copyright) public void onCopyrightClick() {
        WebActivity.open(this, "版权信息", "http://www.company.example/oa/app/common/copyright");
    }
}
