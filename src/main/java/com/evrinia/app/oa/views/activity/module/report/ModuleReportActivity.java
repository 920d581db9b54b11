/*
 * A work-report hub whose five entries, wired by ButterKnife, open either the user's own reports,
 * the received reports, or the add screen with a daily, weekly or monthly ReportTemplate.
 */
package com.evrinia.app.oa.views.activity.module.report;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.model.report.ReportTemplate;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class ModuleReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_report);
        // Binding must follow setContentView so the clickable ids exist when the handlers are
        // attached.
        ButterKnife.bind(this);
        initToolbar("工作汇报");
    }

    @OnClick(R.id.module_report_mine)
    public void onReportMineClick() {
        startActivity(new Intent(this, ModuleReportMineActivity.class));
    }

    @OnClick(R.id.module_report_recieve)
    public void onReportRecieveClick() {
        startActivity(new Intent(this, ModuleReportRecieveActivity.class));
    }

    @OnClick(R.id.module_report_day)
    public void onReportDayClick() {
        // The three add entries differ only in which ReportTemplate factory supplies the template
        // passed to ModuleReportAddActivity.open.
        ReportTemplate rt = ReportTemplate.getDayTemplate();
        ModuleReportAddActivity.open(this, rt);
    }

    @OnClick(R.id.module_report_week)
    public void onReportWeekClick() {
        ReportTemplate rt = ReportTemplate.getWeekTemplate();
        ModuleReportAddActivity.open(this, rt);
    }

    @OnClick(R.id.module_report_month)
    public void onReportMonthClick() {
        ReportTemplate rt = ReportTemplate.getMonthTemplate();
        ModuleReportAddActivity.open(this, rt);
    }
}
