/*
 * Shows the user's outside check-in screen: a map marker at the current position, the user's
 * avatar and name, and how many times they checked in today. onCreate registers on EventBus, binds
 * the views and posts LocationStartEvent. It also starts a pool-thread fetch of today's records,
 * whose size becomes the count on the UI thread. Each LocationEvent updates jd, wd and addr and
 * redraws the marker. Location is stopped in onPause and onDestroy and started again in onResume.
 * The button passes the last position to ModuleWaiqinCheckActivity, whose AddWaiqinEvent adds one
 * to the count. Admins get a menu for picking another person, and that person's record list opens
 * when SelectPersonEvent comes back.
 */
package com.evrinia.app.oa.views.activity.module.waiqin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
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
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.application.MyPreference;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.WaiqinService;
import com.evrinia.app.oa.model.module.Waiqin;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.event.AddWaiqinEvent;
import com.evrinia.app.oa.views.event.LocationEvent;
import com.evrinia.app.oa.views.event.LocationStartEvent;
import com.evrinia.app.oa.views.event.LocationStopEvent;
import com.evrinia.app.oa.views.event.SelectPersonEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ModuleWaiqinActivity extends BaseActivity {

    @Bind(R.id.activity_waiqin_image)
    CircleImageView image;
    @Bind(R.id.activity_waiqin_image_name)
    TextView imageName;
    @Bind(R.id.activity_waiqin_name)
    TextView name;
    @Bind(R.id.activity_waiqin_check_time)
    TextView checkTime;

    /**
     * Set in findViews and set to null in onDestroy. onResume and onPause call it directly, so it
     * must be found in onCreate before the first onResume.
     */
    MapView mMapView = null;
    /**
     * False until the first setMap call. That call centres, zooms and hides the zoom controls, and
     * later calls only replace the marker.
     */
    private boolean hasInitMap;
    private BaiduMap mBaiduMap;
    private Marker mMarker;
    /**
     * jd and wd hold the last position from a LocationEvent and stay 0 until one arrives.
     * onButtonClick sends them as they are.
     */
    private double jd;
    private double wd;
    private String addr = "";

    /**
     * Starts at 0 and is replaced by the fetched record count in backGroudComplete. Each
     * AddWaiqinEvent then adds one.
     */
    private int currentCheckTime = 0;

    /**
     * Counts locally instead of fetching again: a fetched count of 2 followed by one successful
     * check-in shows 3.
     */
    public void onEventMainThread(AddWaiqinEvent event) {
        currentCheckTime++;
        checkTime.setText(getCheckTimeMessage());
    }

    public void onEventMainThread(LocationEvent event) {
        // Exact double comparison, so a fix equal to both stored values does nothing. This
        // includes 0,0 before any fix has arrived. Only a moved position redraws the map.
        if (jd != event.jd || wd != event.wd) {
            jd = event.jd;
            wd = event.wd;
            addr = event.addr;
            // This text only goes to the log; the screen shows the position through the map marker
            // alone.
            final String text = "经度: " + jd + " \r\n" +
                    "纬度: " + wd + " \r\n" +
                    "参考地址: " + addr;
            L.d(text);
            initMap();
        }
    }

    @Override
    public void onDestroy() {
        // LocationStopEvent is posted before unregistering, so location stops even though this
        // activity will receive no more events.
        EventBus.getDefault().post(new LocationStopEvent());
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
        mMapView = null;

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_waiqin);
        // Registering comes before LocationStartEvent is posted, so location events sent in reply
        // can reach this activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initToolbar("外勤签到");

        findViews();
        initViews();

        //开启定位
        EventBus.getDefault().post(new LocationStartEvent());

        loadData();

    }

    private void loadData() {
        // The fetch runs off the main thread, and its result comes back through processComplete
        // and backGroudComplete.
        ThreadPoolUtils.execute(new BackGroudThread(this));
    }

    /**
     * run does nothing when getActivity returns null, and processComplete checks it again before
     * posting to the UI thread.
     */
    static class BackGroudThread extends WeakRunnable<ModuleWaiqinActivity> {
        public BackGroudThread(ModuleWaiqinActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            final ModuleWaiqinActivity activity = getActivity();
            if (activity != null) {
                User user = AppController.getInstance().getMyApp().getUser();
                // With no date, the day cannot be worked out, so failure is reported without
                // calling the service.
                Date trueDate = CommonUtils.getTrueDate();
                if (trueDate == null) {
                    processComplete(false, "失败", null);
                    return;
                }

                Calendar calender = Calendar.getInstance();
                calender.setTime(trueDate);
                int year = calender.get(Calendar.YEAR); //获取年份
                // Calendar.MONTH counts from zero, so March comes back as 2 and becomes 3 here.
                int month = calender.get(Calendar.MONTH) + 1; //获取月份
                int day = calender.get(Calendar.DATE);//获取天

                WaiqinService waiqinService = ServiceManager.getWaiqinService();

                try {
                    // Any exception here, including one from a null user, is caught and reported
                    // as failure, which shows a toast.
                    List<Waiqin> result = waiqinService.getByUniqueIdAndDay(user.uniqueid, year, month, day);
                    processComplete(true, "", result);
                } catch (Exception e) {
                    processComplete(false, "失败", null);
                }
            }
        }

        private void processComplete(final boolean isSuccess, final String message, final List<Waiqin> result) {
            final ModuleWaiqinActivity activity = getActivity();
            // Hops to the UI thread because backGroudComplete writes to views.
            if (getActivity() != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.backGroudComplete(isSuccess, message, result);
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        // onPause stops location, so each resume starts it again. On first launch onCreate has
        // already posted a start as well.
        mMapView.onResume();
        L.d("ModuleWaiqinActivity.onResume");
        //开启定位
        EventBus.getDefault().post(new LocationStartEvent());

        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        L.d("ModuleWaiqinActivity.onPause");
        //关闭定位
        EventBus.getDefault().post(new LocationStopEvent());
        super.onPause();
    }

    private void findViews() {
        mMapView = (MapView) findViewById(R.id.bmapView);
    }

    private void initViews() {

        User user = MyPreference.getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(user.name)) {
                name.setText(user.name);
            }

            // The avatar URL is used only when avatarflag is true and avatarurl is non-empty.
            // Otherwise the default avatar is shown with the text from getLastTwoName over it.
            if (!(user.avatarflag && !TextUtils.isEmpty(user.avatarurl))) {
                ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(user), image);
                imageName.setText(CommonUtils.getLastTwoName(user.name));
            } else {
                ImageLoader.getInstance().displayImage(user.avatarurl, image);
            }

            // At this point the count is still 0; the fetched count replaces it when loadData
            // finishes.
            checkTime.setText(getCheckTimeMessage());
        }

    }

    private String getCheckTimeMessage() {
        String title = "今日您已完成签到";
        // With a count of 3, the message is the title, then "3", then "次".
        return title + String.valueOf(currentCheckTime) + "次";
    }


    /**
     * 位置变化时在主线程刷新地图
     */
    private void initMap() {
        // LocationEvent already arrives on the main thread, so this runs right away. Any exception
        // from the map is logged and swallowed, so a failed redraw leaves the old marker.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    setMap();
                } catch (Exception e) {
                    L.d("init map", e.getMessage());
                }
            }
        });
    }

    private void setMap() {
        // LatLng takes latitude first, so wd is used as latitude and jd as longitude.
        LatLng point = new LatLng(wd, jd);
        //这一步是设置中心图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_center_tag);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);

        if (!hasInitMap) {
            hasInitMap = true;

            mBaiduMap = mMapView.getMap();

            // 设置地图中心点以及缩放级别
            LatLng ll = point;
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(ll)
                    .zoom(17)
                    .build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            //改变地图状态
            mBaiduMap.animateMapStatus(mMapStatusUpdate);

            // 在地图上添加Marker，并显示
            mMarker = (Marker) (mBaiduMap.addOverlay      (option));

            hideZoomControls();
        } else {
            // clear removes every overlay before the new marker is added, so only one marker is
            // ever on the map.
            mBaiduMap.clear();
            mMarker = (Marker) (mBaiduMap.addOverlay      (option));
        }
    }


    /**
     * Scans only the MapView's direct children. INVISIBLE hides the controls but keeps their
     * layout space.
     */
    public void hideZoomControls() {
        // 隐藏地图上的缩放按钮
        int childCount = mMapView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick(R.id.activity_waiqin_layout)
    public void topClick() {

        ModuleWaiqinListActivity.open(this, getMyApp().getUser().uniqueid);
    }

    @OnClick(R.id.activity_waiqin_button)
    public void onButtonClick() {
        // Before any LocationEvent this sends 0, 0 and an empty address.
        ModuleWaiqinCheckActivity.open(this, jd, wd, addr);
    }

    private void backGroudComplete(boolean isSuccess, String message, List<Waiqin> result) {
        if (isSuccess) {
            // The count is the number of records fetched for today; a list of 3 shows 3.
            currentCheckTime = result.size();
            checkTime.setText(getCheckTimeMessage());
        } else {
            ToastUtils.show(getApplicationContext(), "获取签到数据失败");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        User user = getMyApp().getUser();

        // Only admins get the summary item. Returning true still shows the menu, which is empty
        // for other users.
        if (user.adminflag)
            getMenuInflater().inflate(R.menu.menu_module_waiqin, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int menuId = item.getItemId();
        if (menuId == R.id.action_summary) {
            // The chosen person comes back as a SelectPersonEvent, handled below.
            PeopleOrgaActivity.selectPersonForViewWaiqin(this);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    public void onEventMainThread(SelectPersonEvent event) {
        switch (event.type) {
            // Only type 5000 opens a list; other selection types are ignored here.
            case 5000:
                ModuleWaiqinListActivity.open(this, event.user.uniqueid);
                break;
        }
    }
}
