package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.model.module.KaoqinRuleAndMonthRule;
import com.evrinia.app.oa.model.module.KaoqinRule;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.LocationEvent;
import com.evrinia.app.oa.views.event.LocationStartEvent;
import com.evrinia.app.oa.views.event.LocationStopEvent;
import com.evrinia.app.oa.views.event.UpdateKaoqinRuleResultEvent;

import de.greenrobot.event.EventBus;

/**
 * 考勤地点设置。Opens on the rule's current office location and moves to the device's position as
 * location fixes arrive. Saving writes that position into the attendance rule.
 */
public class ModuleKaoqinSettingLocationActivity extends BaseActivity {
    public static final String ITEM_JD = "jd";
    public static final String ITEM_WD = "wd";
    public static final String ITEM_ADDR = "addr";

    @Bind(R.id.module_kaoqin_setting_location_address)
    TextView addressText;
    @Bind(R.id.module_kaoqin_setting_location_map)
    MapView mMapView;

    private BaiduMap mBaiduMap;

    /**
     * The position shown and saved: the rule's location at first, then the latest fix. Both 0
     * means no position yet.
     */
    private double jd;
    private double wd;
    private String addr = "";

    /**
     * Set while a save of this screen runs, so rule results of other screens are ignored.
     */
    boolean isProcessing;

    public static void open(Context context, double jd, double wd, String addr) {
        Intent intent = new Intent(context, ModuleKaoqinSettingLocationActivity.class);
        intent.putExtra(ITEM_JD, jd);
        intent.putExtra(ITEM_WD, wd);
        intent.putExtra(ITEM_ADDR, addr);
        context.startActivity(intent);
    }

    /**
     * Each fix replaces the shown position and moves the marker.
     */
    public void onEventMainThread(LocationEvent event) {
        if (jd != event.jd || wd != event.wd) {
            jd = event.jd;
            wd = event.wd;
            addr = event.addr;
            showLocation();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().post(new LocationStopEvent());
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_kaoqin_setting_location);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initToolbar("考勤地点");

        initViews();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        // Location runs only while this screen is visible.
        EventBus.getDefault().post(new LocationStartEvent());
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        EventBus.getDefault().post(new LocationStopEvent());
        super.onPause();
    }

    private void initViews() {
        mBaiduMap = mMapView.getMap();

        jd = getIntent().getDoubleExtra(ITEM_JD, 0);
        wd = getIntent().getDoubleExtra(ITEM_WD, 0);
        addr = getIntent().getStringExtra(ITEM_ADDR);
        if (addr == null) {
            addr = "";
        }
        showLocation();
        // 隐藏缩放控件
        hideZoomControls();
    }

    private void showLocation() {
        if (jd == 0 && wd == 0) {
            addressText.setText("定位中……");
            return;
        }
        addressText.setText(TextUtils.isEmpty(addr) ? ("经度: " + jd + " 纬度: " + wd) : addr);

        // LatLng takes latitude first, so wd fills that slot and jd the second.
        LatLng point = new LatLng(wd, jd);
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(17).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);

        // One marker only: the previous position's marker is removed first.
        mBaiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_center_tag);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        mBaiduMap.addOverlay(option);
    }

    // 隐藏掉缩放工具条
    private void hideZoomControls() {
        int count = mMapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Saves the shown position as the rule's jd, wd and address. The other rule fields are kept.
     */
    @OnClick(R.id.module_kaoqin_setting_location_save)
    public void onSaveClick() {
        if (isProcessing) {
            return;
        }
        if (jd == 0 && wd == 0) {
            ToastUtils.show(getApplicationContext(), "定位中，请稍候");
            return;
        }
        KaoqinRule rule = getMyApp().getKaoqinRule();
        if (rule == null) {
            ToastUtils.show(getApplicationContext(), "保存失败");
            return;
        }
        KaoqinRule newRule = rule.getCloneRule();
        newRule.jd = String.valueOf(jd);
        newRule.wd = String.valueOf(wd);
        newRule.address = addr;

        isProcessing = true;
        showProgressDialog("保存中……");
        KaoqinDataManager.updateKaoqinRule(newRule);
    }

    /**
     * On success the saved rule, and the month rule saved with it, replace the app's cached ones
     * and the screen closes. On failure it stays open.
     */
    public void onEventMainThread(UpdateKaoqinRuleResultEvent event) {
        if (!isProcessing) {
            return;
        }
        isProcessing = false;
        hideProgressDialog();
        if (event.isSuccess) {
            KaoqinRuleAndMonthRule ruleAndMonthRule = getMyApp().getKaoqinRuleAndMonthRule();
            if (ruleAndMonthRule != null) {
                ruleAndMonthRule.rule = event.rule;
                if (event.monthRule != null) {
                    ruleAndMonthRule.monthRule = event.monthRule;
                }
                getMyApp().setKaoqinRuleAndMonthRule(ruleAndMonthRule);
            }
            ToastUtils.show(getApplicationContext(), "保存成功");
            finish();
        } else {
            ToastUtils.show(getApplicationContext(), "保存失败");
        }
    }
}
