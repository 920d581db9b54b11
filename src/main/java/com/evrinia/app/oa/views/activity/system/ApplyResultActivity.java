/*
 * Shows the outcome of a join request. open starts the screen with a boolean extra, onCreate reads
 * that flag back, and initViews picks the icon and the message from it.
 */
package com.evrinia.app.oa.views.activity.system;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class ApplyResultActivity extends BaseActivity {

    public static final String ITEM_RESULT = "result";
    @Bind(R.id.imageSuccess)
    ImageView imageSuccess;
    @Bind(R.id.people_apply_result_info)
    TextView resultInfo;
    @Bind(R.id.activity_return_button)
    Button returnButton;

    boolean isSuccess;

    public static void open(Context context, boolean isSuccess) {
        Intent intent = new Intent(context, ApplyResultActivity.class);
        intent.putExtra(ITEM_RESULT, isSuccess);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_result);
        ButterKnife.bind(this);
        initToolbar("申请结果");
        // A missing extra defaults to false, so the screen then shows the failure outcome.
        isSuccess = getIntent().getBooleanExtra(ITEM_RESULT, false);
        initViews();
    }

    private void initViews() {
        String msg;
        Drawable failureIcon = getResources().getDrawable(R.drawable.information);
        // Only failure replaces the icon; on success the image set by the layout stays. In both
        // cases a fixed message is set below.
        if (!isSuccess) {
            imageSuccess.setImageDrawable(failureIcon);
            msg = "该手机号已经加入其他企业，无法再加入申请的企业。";
        } else {
            msg = "成功提交申请，等待企业管理员审核。通过后，将短信通知您。";
        }
        resultInfo.setText(msg);
    }

    @OnClick(R.id.activity_return_button)
    public void onReturnClick() {
        finish();
    }
}
