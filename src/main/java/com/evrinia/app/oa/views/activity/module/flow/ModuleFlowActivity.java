/*
 * Approval menu screen: it shows the activity_module_flow layout and opens a different activity
 * for each of its eight entries. Two entries list the user's own requests and the requests they
 * received. The other six each open a form for a new request of one kind. It keeps no state of its
 * own.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class ModuleFlowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_flow);
        // Must come after setContentView so the entry views exist when the click handlers are
        // attached.
        ButterKnife.bind(this);
        initToolbar("审批");
    }

    @OnClick(R.id.module_flow_mine)
    public void onFlowMineClick() {
        // Opens a new activity with no extras; the same applies to every other entry below.
        startActivity(new Intent(this, ModuleFlowMineActivity.class));
    }

    @OnClick(R.id.module_flow_recieve)
    public void onFlowRecieveClick() {
        startActivity(new Intent(this, ModuleFlowRecieveActivity.class));
    }

    @OnClick(R.id.module_flow_qingjia)
    public void onFlowQingjiaClick() {
        // The leave entry opens FlowQingjiaAddActivity.
        startActivity(new Intent(this, FlowQingjiaAddActivity.class));
    }

    @OnClick(R.id.module_flow_baoxiao)
    public void onFlowBaoxiaoClick() {
        startActivity(new Intent(this, FlowMoneyAddActivity.class));
    }

    @OnClick(R.id.module_flow_chucai)
    public void onFlowChucaiClick() {
        startActivity(new Intent(this, FlowChucaiAddActivity.class));
    }

    @OnClick(R.id.module_flow_jiaban)
    public void onFlowJiabanClick() {
        startActivity(new Intent(this, FlowJiabanAddActivity.class));
    }

    @OnClick(R.id.module_flow_lingyong)
    public void onFlowLingyongClick() {
        startActivity(new Intent(this, FlowLingyongAddActivity.class));
    }

    @OnClick(R.id.module_flow_general)
    public void onFlowGeneralClick() {
        startActivity(new Intent(this, FlowGeneralAddActivity.class));
    }
}
