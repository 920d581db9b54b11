/*
 * Shows one Waiqin record passed in through the Intent: its time, address and optional
 * description, plus a Baidu map centred on its coordinates with a marker there. open puts the
 * record under ITEM_KEY and initViews reads it back. onCreate binds the views and must run
 * findViews before initViews, because setMap uses mMapView. onResume, onPause and onDestroy
 * forward to the MapView.
 */
package com.evrinia.app.oa.views.activity.module.waiqin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.model.module.Waiqin;
import com.evrinia.app.oa.views.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ModuleWaiqinDetailActivity extends BaseActivity {

    public final static String ITEM_KEY = "ITEM";

    MapView mMapView = null;

    @Bind(R.id.activity_waiqin_detail_in_add_date)
    TextView date;
    @Bind(R.id.activity_waiqin_detail_in_add_address)
    TextView address;
    @Bind(R.id.activity_waiqin_detail_in_add_desc)
    TextView desc;
    @Bind(R.id.activity_waiqin_detail_in_add_reason_layout)
    FrameLayout descLayout;

    Waiqin item;
    private BaiduMap mBaiduMap;
    private Marker mMarker;

    /**
     * initViews reads this extra with getSerializableExtra, so the record travels as a
     * Serializable extra.
     */
    public static void open(Context context, Waiqin item) {
        Intent intent = new Intent(context, ModuleWaiqinDetailActivity.class);
        intent.putExtra(ITEM_KEY, item);
        context.startActivity(intent);
    }


    @Override
    public void onDestroy(){
        // The map is destroyed before super.onDestroy and then dropped; mMapView is only set in
        // findViews, which runs from onCreate.
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_waiqin_detail);
        ButterKnife.bind(this);
        initToolbar("签到详情");

        findViews();

        initViews();
    }



    @Override
    protected void onResume(){
        mMapView.onResume();
        L.d("ModuleWaiqinActivity.onResume");
        super.onResume();
    }

    @Override
    protected void onPause(){
        mMapView.onPause();
        L.d("ModuleWaiqinActivity.onPause");
        super.onPause();
    }

    private void findViews() {
        mMapView = (MapView) findViewById(R.id.bmapView);
    }

    private void initViews(){
       // Assumes the Intent carries a record under ITEM_KEY, as open sets it; the lines below use
       // item without a null check.
       item = (Waiqin) getIntent().getSerializableExtra(ITEM_KEY);
        date.setText(getDate1(item.checkDate));
        address.setText(item.address);
        // With no description, the whole reason layout is hidden; otherwise the text scrolls
        // inside its TextView.
        if(TextUtils.isEmpty(item.desc)){
            descLayout.setVisibility(View.GONE);
        }else {
            desc.setText(item.desc);
            desc.setMovementMethod(new ScrollingMovementMethod());
        }
        initMap();

    }

    private String getDate1(Date date) {
        // Formats to minute precision on a 24-hour clock in the default time zone and locale,
        // dropping seconds.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date1 = simpleDateFormat1.format(date);
        return date1;
    }


    private void initMap() {

            // setMap changes the map and its views, so it runs here, on the UI thread.
            try {
                // Any exception from setMap, such as a NumberFormatException from coordinates that
                // don't parse, is only logged, so the text details still show but the map gets no
                // camera move or marker.
                setMap();
            } catch (Exception e) {
                L.d("init map", e.getMessage());
            }

    }

    /**
     * 构造地图数据
     */
    private void setMap(){
        double jd = Double.parseDouble(item.jd);
        double wd = Double.parseDouble(item.wd);
        // LatLng takes latitude first, so wd is the latitude and jd the longitude.
        LatLng point = new LatLng(wd, jd);
        mBaiduMap = mMapView.getMap();
        // The zoom is fixed at level 17; animateMapStatus moves the camera to the point with an
        // animation instead of jumping.
        MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(17f).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.map_center_tag);
        OverlayOptions option = new MarkerOptions().position(point)
                .icon(bitmap);
        // The marker uses the map_center_tag drawable and is kept in mMarker.
        mMarker = (Marker) mBaiduMap.addOverlay(option);
        hideZoomControls();
    }

    /**
     * 隐藏放大缩小按钮
     */
    public void hideZoomControls() {
        // Only the map view's direct children are checked; each ZoomControls found is made
        // INVISIBLE, which, unlike GONE, keeps its layout space.
        int count = mMapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

}
