/*
 * Shows a map centred on a point passed in through open, with a marker on that point and a title
 * giving a distance. open packs the two coordinates, the address and the distance into the Intent.
 * initViews reads them back, writes the distance text, and draws the map only when a position is
 * present. The MapView's own onResume, onPause and onDestroy are called from the matching activity
 * callbacks.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;

public class KaoqinMapActivity extends BaseActivity {

	MapView mMapView = null;

	public static final String ITEM_JD = "jd";
	public static final String ITEM_WD = "wd";
	public static final String ITEM_ADDR = "addr";
	public static final String ITEM_DISTANCE = "ITEM_DIST";

	private BaiduMap mBaiduMap;
	private Marker mMarker;
	private double jd;
	private double wd;
	private String addr = "";
	private double distance;

	@Bind(R.id.module_kaoqin_map_title)
	TextView mapTitle;

	/**
	 * Callers pass jd as the longitude and wd as the latitude, since setMap builds LatLng(wd, jd).
	 * Passing both as 0 shows only the title and a toast.
	 */
	public static void open(Context context, double jd, double wd, String addr, double distance) {
		Intent intent = new Intent(context, KaoqinMapActivity.class);
		intent.putExtra(ITEM_JD, jd);
		intent.putExtra(ITEM_WD, wd);
		intent.putExtra(ITEM_ADDR, addr);
		intent.putExtra(ITEM_DISTANCE, distance);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kaoqin_map);
		ButterKnife.bind(this);
		initToolbar("查看地图");
		findViews();
		initViews();
	}

	private void findViews() {
		mMapView = (MapView) findViewById(R.id.bmapView);
	}

	private void initViews() {
		jd = getIntent().getDoubleExtra(ITEM_JD, 0);
		wd = getIntent().getDoubleExtra(ITEM_WD, 0);
		addr = getIntent().getStringExtra(ITEM_ADDR);
		distance = getIntent().getDoubleExtra(ITEM_DISTANCE, 0);
		// Example: 1234.2 rounds up to 1235, so dis2 is 1235 and the text shows 1.235 in
		// kilometres, while 456.3 becomes 457 and is shown in metres. After ceil the value is
		// whole except for NaN or infinity, which leave dis2 at 0.
		distance = Math.ceil(distance);
		long dis2 = 0;
		if (distance % 1 == 0) {
			dis2 = (long) distance;
		}
		String msg = "距离考勤地点";
		if (dis2 < 1000) {
			msg += dis2 + "米";
		} else {
			double km = distance / 1000;
			msg += km + "公里";
		}
		mapTitle.setText(msg);
		// Both coordinates being 0 is taken to mean there is no position yet, so the map is left
		// unset.
		if (jd == 0 && wd == 0) {
			ToastUtils.show(getApplicationContext(), "定位中……");
		} else {
			initMap();
		}
	}

	private void initMap() {
		// setMap changes the map and its views, so it runs here, on the UI thread. Any exception
		// from it is only logged, and the map is left without its marker.
		try {
			setMap();
		} catch (Exception e) {
			L.d("init map", e.getMessage());
		}
	}

	private void setMap() {
		mBaiduMap = mMapView.getMap();

		LatLng point = new LatLng(wd, jd);
		// Zoom level 17 is fixed, and the change is animated rather than applied at once.
		MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(17).build();

		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.animateMapStatus(mMapStatusUpdate);

		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_center_tag);
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);

		mMarker = (Marker) mBaiduMap.addOverlay(option);
		// 隐藏缩放控件
		hideZoomControls();
	}

	// 隐藏掉缩放工具条
	public void hideZoomControls() {
		// Only the MapView's direct children are checked. INVISIBLE hides them but keeps their
		// space in the layout.
		int count = mMapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				child.setVisibility((View.INVISIBLE));
			}
		}
	}

	@Override
	public void onDestroy() {
		// The MapView is destroyed before super.onDestroy, and the field is then dropped so the
		// activity no longer holds the released view.
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
}
