/*
 * Tells the user a sign-in or sign-out happened outside the allowed range. open packs type, jd,
 * wd, address and distance into the intent. initViews reads them back, builds the title from the
 * type and the distance line from the distance, and shows the address. The map button passes jd,
 * wd, address and the rounded distance on to KaoqinMapActivity.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.BaseActivity;

/**
 * 范围外处理
 */
public class ModuleKaoqinOutArea2Activity extends BaseActivity {
    public static final String ITEM_TYPE = "ITEM_TYPE";
    public static final String ITEM_JD = "ITEM_JD";
    public static final String ITEM_WD = "ITEM_WD";
    public static final String ITEM_ADDR = "ITEM_ADDR";
    public static final String ITEM_DISTANCE = "ITEM_DIST";

    private int selectType = 1;
    private int type = 1;

    private double jd;
    private double wd;

    private String address;

    private double distance;

    @Bind(R.id.kaoqin_outarea_title)
    TextView outareaTitle;
    @Bind(R.id.kaoqin_outarea_address)
    TextView outareaAddress;

    public static void open(Context context, int type, double jd, double wd, String address, double distance) {
        Intent intent = new Intent(context, ModuleKaoqinOutArea2Activity.class);
        intent.putExtra(ITEM_TYPE, type);
        intent.putExtra(ITEM_JD, jd);
        intent.putExtra(ITEM_WD, wd);
        intent.putExtra(ITEM_ADDR, address);
        intent.putExtra(ITEM_DISTANCE, distance);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_kaoqin_out_area2);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        // Missing extras fall back to type 1 and zero for the numbers; a missing address leaves a
        // null string.
        this.type = intent.getIntExtra(ITEM_TYPE, 1);
        this.jd = intent.getDoubleExtra(ITEM_JD, 0);
        this.wd = intent.getDoubleExtra(ITEM_WD, 0);
        this.address = intent.getStringExtra(ITEM_ADDR);
        this.distance = intent.getDoubleExtra(ITEM_DISTANCE, 0);

        String kaoqinTitle = "签到";
        // Type 2 gives 签退 in the title; any other type gives 签到.
        if (type == 2) {
            kaoqinTitle = "签退";
        }

        String title = kaoqinTitle + "范围外";

        initToolbar(title);

        // Rounds up to a whole number, so the % 1 test below holds for any finite value and dis2
        // gets that number. For example, 998.5 becomes 999 and shows "999米", while 999.1 becomes
        // 1000 and goes to the kilometre branch.
        this.distance = Math.ceil(this.distance);

        long dis2 = 0;
        if (this.distance % 1 == 0) {
            dis2 = (long) this.distance;
        }

        String msg = "距离考勤地点";
        if (dis2 < 1000) {
            msg += dis2 + "米";
        } else {
            // Double division printed as is, so 1235 shows "1.235公里" and 2000 shows "2.0公里".
            double km = this.distance / 1000;
            msg += km + "公里";
        }
        outareaTitle.setText(msg);

        outareaAddress.setText(address);
    }

    @OnClick(R.id.kaoqin_outarea_map_button)
    public void onMapClick() {
        // Passes the distance already rounded up in initViews.
        KaoqinMapActivity.open(this, jd, wd, address, distance);
    }

    /**
     * Types 2 and 4 map to 签退 and every other type to 签到.
     */
    private String getKaoqinTitle(int type) {
        String result = "签到";
        if (type == 2 || type == 4) {
            result = "签退";
        }
        return result;
    }
}
