/*
 * Screen for signing in and out against a location rule. It shows today's date and rule times,
 * tracks the device position from location events, and writes the sign-in or sign-out time into a
 * monthly record. initTimes and setLayoutVisible build the layout state from today's rule and
 * today's record. A tap on the in or out button waits for a position if none is known yet. It then
 * compares the distance to the rule point with the rule's offset: it either hands over to
 * ModuleKaoqinOutArea2Activity and closes, or runs BackGroudThreadIn1 or BackGroudThreadOut1 on
 * the thread pool. Those runnables load or create the record for the user's group, year and month,
 * fill today's slot with a time and a status, save it, and report back on the UI thread through
 * backGroudComplete.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.KaoqinRecordService;
import com.evrinia.app.oa.model.module.KaoqinDayRecord;
import com.evrinia.app.oa.model.module.KaoqinRecord;
import com.evrinia.app.oa.model.module.KaoqinRule;
import com.evrinia.app.oa.model.module.KaoqinRuleAndMonthRule;
import com.evrinia.app.oa.model.module.KaoqinStatus;
import com.evrinia.app.oa.model.module.KaoqinTime;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.utils.KaoqinUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.event.LocationEvent;
import com.evrinia.app.oa.views.event.LocationStartEvent;
import com.evrinia.app.oa.views.event.LocationStopEvent;
import com.evrinia.app.oa.views.event.SelectPersonEvent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

public class ModuleKaoqinActivity extends BaseActivity {
    /**
     * Polling limit for waitLocation and waitLocation2: they stop once more than this many
     * milliseconds have passed without a position.
     */
    private static final int LOCATION_TIME_MAX = 5000;// 毫秒
    /**
     * The views below are assigned by ButterKnife.bind in onCreate through the generated
     * ViewBinder. They stay null until that call, so every method that touches them must run after
     * it.
     */
    @Bind(R.id.module_kaoqin_week)
    TextView week;
    @Bind(R.id.module_kaoqin_date)
    TextView date;
    @Bind(R.id.module_kaoqin_in)
    LinearLayout kaoqinInButton;
    @Bind(R.id.module_kaoqin_out)
    LinearLayout kaoqinOutButton;
    @Bind(R.id.module_kaoqin_begin1_layout)
    FrameLayout begin1Layout;
    @Bind(R.id.module_kaoqin_end1_layout)
    FrameLayout end1Layout;
    @Bind(R.id.module_kaoqin_non_workday_layout)
    LinearLayout nonWorkdayLayout;

    @Bind(R.id.module_kaoqin_begin1)
    TextView begin1;
    @Bind(R.id.module_kaoqin_end1)
    TextView end1;
    @Bind(R.id.module_kaoqin_in_text)
    TextView kaoqinInText;
    @Bind(R.id.module_kaoqin_out_text)
    TextView kaoqinOutText;

    @Bind(R.id.module_kaoqin_view_layout)
    LinearLayout kaoqinViewLayout;
    @Bind(R.id.module_kaoqin_view_layout2_left)
    LinearLayout kaoqinViewLayout2Left;
    @Bind(R.id.module_kaoqin_view_layout2_right)
    LinearLayout kaoqinViewLayout2Right;
    @Bind(R.id.module_kaoqin_view_layout2)
    LinearLayout kaoqinViewLayout2;
    /**
     * Set to true when a sign-in or sign-out starts. It goes back to false in backGroudComplete,
     * or when the out-of-area screen takes over.
     */
    private boolean isProcessing;

    /**
     * Volatile because the LocationEvent handler writes these on the main thread while the
     * waitLocation loops read them on a pool thread. A longitude of 0 is treated as no position
     * yet, since the fields start at 0.
     */
    private volatile double longitude, latitude;

    /**
     * Last address delivered with a LocationEvent. It is passed to ModuleKaoqinOutArea2Activity
     * together with the coordinates and the distance.
     */
    private String addr = "";

    /**
     * Stores the new values only when longitude or latitude differs from the stored ones, so an
     * event with the same coordinates but a new address leaves addr unchanged. event.jd goes into
     * longitude and event.wd into latitude, which matches how doIn and doOut build
     * LatLng(latitude, longitude).
     */
    public void onEventMainThread(LocationEvent event) {
        if (longitude != event.jd || latitude != event.wd) {
            longitude = event.jd;
            latitude = event.wd;
            addr = event.addr;
            String text = "经度: " + longitude + " \r\n"
                    + "纬度: " + latitude + " \r\n"
                    + "参考地址: " + addr;

            L.d(text);
        }
    }

    @Override
    public void onDestroy() {
        // Posts a stop as onPause does, then unregisters, so no LocationEvent or SelectPersonEvent
        // reaches this instance after it is destroyed.
        EventBus.getDefault().post(new LocationStopEvent());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_module_kaoqin);
        // Must follow setContentView: the ViewBinder uses only required lookups, so binding before
        // the layout exists fails.
        ButterKnife.bind(this);

        // Registered after binding and before initViews. From here on, both onEventMainThread
        // methods receive events on the main thread until onDestroy unregisters.
        EventBus.getDefault().register(this);

        initToolbar("考勤");

        initViews();
    }

    @Override
    protected void onResume() {
        L.d("ModuleKaoqinActivity.onResume");
        // Location is requested only while the screen is in the foreground: each onResume posts a
        // start and each onPause posts a stop.
        EventBus.getDefault().post(new LocationStartEvent());
        super.onResume();
    }

    @Override
    protected void onPause() {
        L.d("ModuleKaoqinActivity.onPause");
        EventBus.getDefault().post(new LocationStopEvent());
        super.onPause();
    }

    private void initViews() {
        date.setText(CommonUtils.getCurrentDateString());
        week.setText(CommonUtils.getCurrentWeekString());

        initTimes();

        User user = getMyApp().getUser();

        // Admins and users with canSeeKaoqin get kaoqinViewLayout2, whose left side opens their
        // own record and whose right side starts picking another person. Everyone else gets the
        // single kaoqinViewLayout. Exactly one of the two is visible.
        if (user.adminflag || getMyApp().canSeeKaoqin) {
            kaoqinViewLayout.setVisibility(View.GONE);
            kaoqinViewLayout2.setVisibility(View.VISIBLE);
        } else {
            kaoqinViewLayout.setVisibility(View.VISIBLE);
            kaoqinViewLayout2.setVisibility(View.GONE);
        }
    }

    private void initTimes() {
        L.d("initTimes");
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

        KaoqinRuleAndMonthRule rule = AppController.getInstance().getMyApp()
                .getKaoqinRuleAndMonthRule();

        // A missing rule, or no time entry for today, shows the non-workday layout. Only when a
        // KaoqinTime is present does its cankaoqin flag decide. The begin1 and end1 texts are
        // filled from that entry even when cankaoqin is false, although their layouts are then
        // hidden.
        if (rule == null) {
            setLayoutVisible(false);
        } else {
            KaoqinTime time = rule.getTodayKaoqinTime();
            if (time != null) {
                setLayoutVisible(time.cankaoqin);
                begin1.setText(time.begin1);
                end1.setText(time.end1);
            } else {
                setLayoutVisible(false);
            }
        }
    }

    /**
     * Builds the sign-in and sign-out state from the rule flag and today's record. With canKaoqin
     * false, only the three layouts change and the buttons keep whatever state they had.
     * Otherwise, each button is either shown or replaced by a text with the recorded time and
     * status, depending on which of begin1 and end1 the record holds.
     */
    private void setLayoutVisible(boolean canKaoqin) {
        L.d("setLayoutVisible");
        if (!canKaoqin) {
            begin1Layout.setVisibility(View.GONE);
            end1Layout.setVisibility(View.GONE);
            nonWorkdayLayout.setVisibility(View.VISIBLE);
        } else {
            begin1Layout.setVisibility(View.VISIBLE);
            end1Layout.setVisibility(View.VISIBLE);
            nonWorkdayLayout.setVisibility(View.GONE);

            // A null record means nothing has been stored for today. The in button is offered
            // until today's end1 time is reached and is then replaced by the expired text. The out
            // button is always offered.
            KaoqinDayRecord kaoqin = getMyTodayWork().getTodayKaoqin();
            if (kaoqin == null) {
                // 从未考勤过

                // 判断是否到了签退时间
                boolean canOut = checkOutTime();
                if (!canOut) {
                    // 未到签退时间，显示签到按钮
                    kaoqinInButton.setVisibility(View.VISIBLE);
                    kaoqinInText.setVisibility(View.GONE);
                } else {
                    // 已到签退时间，但是还未签到，隐藏签到按钮
                    kaoqinInButton.setVisibility(View.GONE);
                    kaoqinInText.setVisibility(View.VISIBLE);
                    kaoqinInText.setText("已过期");
                }
                // 显示签退按钮
                kaoqinOutButton.setVisibility(View.VISIBLE);
                kaoqinOutText.setVisibility(View.GONE);
            } else {
                // 曾经考过勤
                boolean hasDoneBegin1 = !TextUtils.isEmpty(kaoqin.begin1);
                boolean hasDoneEnd1 = !TextUtils.isEmpty(kaoqin.end1);

                if (hasDoneBegin1 && hasDoneEnd1) {
                    // 签到签退都完成了
                    kaoqinInButton.setVisibility(View.GONE);
                    kaoqinInText.setVisibility(View.VISIBLE);
                    // Status 1 gets the plain done prefix; any other status is named through
                    // KaoqinStatus.getTypeName. The runnables below write 1 or 2 for a sign-in and
                    // 1 or 3 for a sign-out. For example, a sign-in saved at 09:10 with status 2
                    // reads as that status name followed by 09:10.
                    if (kaoqin.begin1status == 1) {
                        kaoqinInText.setText("已签到：" + kaoqin.begin1);
                    } else {
                        kaoqinInText.setText(KaoqinStatus.getTypeName(kaoqin.begin1status)
                                + "：" + kaoqin.begin1);
                    }

                    kaoqinOutButton.setVisibility(View.GONE);
                    kaoqinOutText.setVisibility(View.VISIBLE);
                    if (kaoqin.end1status == 1) {
                        kaoqinOutText.setText("已签退：" + kaoqin.end1);
                    } else {
                        kaoqinOutText.setText(KaoqinStatus.getTypeName(kaoqin.end1status)
                                + "：" + kaoqin.end1);
                    }
                }

                // Signed in but not signed out: the sign-in shows as text, and the out button
                // stays available regardless of the current time.
                if (hasDoneBegin1 && !hasDoneEnd1) {
                    // 只签到了，未签退
                    kaoqinInButton.setVisibility(View.GONE);
                    kaoqinInText.setVisibility(View.VISIBLE);

                    if (kaoqin.begin1status == 1) {
                        kaoqinInText.setText("已签到：" + kaoqin.begin1);
                    } else {
                        kaoqinInText.setText(KaoqinStatus.getTypeName(kaoqin.begin1status)
                                + "：" + kaoqin.begin1);
                    }

                    kaoqinOutButton.setVisibility(View.VISIBLE);
                    kaoqinOutText.setVisibility(View.GONE);
                }

                // Signed out without a sign-in: the out side shows the recorded time and status,
                // and the in side's text is set to the not-signed-in wording.
                if (!hasDoneBegin1 && hasDoneEnd1) {
                    // 只签退了，未签到

                    kaoqinOutButton.setVisibility(View.GONE);
                    kaoqinOutText.setVisibility(View.VISIBLE);

                    kaoqinInText.setText("未签到");

                    kaoqinOutButton.setVisibility(View.GONE);
                    kaoqinOutText.setVisibility(View.VISIBLE);

                    if (kaoqin.end1status == 1) {
                        kaoqinOutText.setText("已签退：" + kaoqin.end1);
                    } else {
                        kaoqinOutText.setText(KaoqinStatus.getTypeName(kaoqin.end1status)
                                + "：" + kaoqin.end1);
                    }
                }

                // Handled the same way as a null record, so the in button is offered only before
                // today's end1 time.
                if (!hasDoneBegin1 && !hasDoneEnd1) {
                    // 签到签退都没完成

                    // 判断是否到了签退时间
                    boolean canOut = checkOutTime();
                    if (!canOut) {
                        // 未到签退时间，显示签到按钮
                        kaoqinInButton.setVisibility(View.VISIBLE);
                        kaoqinInText.setVisibility(View.GONE);
                    } else {
                        kaoqinInButton.setVisibility(View.GONE);
                        kaoqinInText.setVisibility(View.VISIBLE);
                        kaoqinInText.setText("已过期");
                    }
                    // 显示签退按钮
                    kaoqinOutButton.setVisibility(View.VISIBLE);
                    kaoqinOutText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        User user = getMyApp().getUser();

        // Only admins get the menu with the settings action. Returning true lets Android show the
        // menu, which is empty for other users.
        if (user.adminflag) {
            getMenuInflater().inflate(R.menu.menu_module_kaoqin, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings action opens ModuleKaoqinSettingActivity; any other item falls through to
        // the base class.
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, ModuleKaoqinSettingActivity.class));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Bound to two views, one for each layout variant chosen in initViews. Both open the signed-in
     * user's own record for today.
     */
    @OnClick({R.id.module_kaoqin_view_layout, R.id.module_kaoqin_view_layout2_left})
    public void onViewKaoqinClick() {
        User user = getMyApp().getUser();

        checkRecord(user);
    }

    @OnClick(R.id.module_kaoqin_view_layout2_right)
    public void onViewOthersClick() {
        PeopleOrgaActivity.selectPersonForViewKaoqin(this);
    }

    public void onEventMainThread(SelectPersonEvent event) {
        // Only events of type 6000 are acted on: they open today's record for the user carried in
        // the event. Any other type is ignored.
        if (event.type == 6000) {
            User user = event.user;

            checkRecord(user);
        }
    }

    protected void checkRecord(User user) {
        // Uses the device clock, unlike the background runnables, which take their date from
        // CommonUtils.getTrueDate. Calendar.MONTH is zero-based, so in March the call passes month
        // 3, not 2.
        Calendar calender = Calendar.getInstance();
        int year = calender.get(Calendar.YEAR);
        int month = calender.get(Calendar.MONTH) + 1;
        int day = calender.get(Calendar.DAY_OF_MONTH);

        ModuleKaoqinMineActivity.open(this, user, year, month, day);
    }

    @OnClick(R.id.module_kaoqin_in)
    public void onInClick(View view) {
        // The progress dialog stays up until backGroudComplete, the out-of-area redirect or the
        // location timeout hides it.
        isProcessing = true;
        showProgressDialog("签到中……");
        // A longitude of 0 means no nonzero longitude has been received yet. In that case the
        // sign-in waits on a pool thread rather than measuring from 0, 0.
        if (longitude == 0) {
            waitLocation();
        } else {
            doIn();
        }
    }

    /**
     * Polls off the main thread so the UI stays responsive. On timeout it only closes the progress
     * and shows a toast, and never calls doIn.
     */
    private void waitLocation() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                boolean isLocationOk = true;
                // The loop sleeps one second between checks and gives up once more than
                // LOCATION_TIME_MAX has elapsed, so with no position it ends after about five or
                // six sleeps. An interrupted sleep is ignored and polling continues. Both outcomes
                // are posted to the UI thread, because doIn and hideProgressDialog touch the UI.
                while (longitude == 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    if (System.currentTimeMillis() - startTime > LOCATION_TIME_MAX) {
                        isLocationOk = false;
                        break;
                    }
                }
                if (isLocationOk) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doIn();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            ToastUtils.show(getApplicationContext(), "无法获取定位信息，请确认您的手机开启了定位功能");
                        }
                    });
                }
            }
        });
    }

    private void doIn() {
        // Measures the distance between the current position and the rule point and compares it
        // with rule.offset. rule.wd and rule.jd are parsed from strings, so a non-numeric value
        // throws here on the UI thread. The rule point is built with wd first, mirroring the
        // current point, which is built with latitude first.
        KaoqinRule rule = AppController.getInstance().getMyApp().getKaoqinRule();
        int offset = rule.offset;

        double wd_rule = Double.parseDouble(rule.wd);
        double jd_rule = Double.parseDouble(rule.jd);
        LatLng rulePoint = new LatLng(wd_rule, jd_rule);
        LatLng currentPoint = new LatLng(latitude, longitude);
        double distance = DistanceUtil.getDistance(currentPoint, rulePoint);

        // A distance exactly equal to offset still counts as inside. With offset 300, for example,
        // a distance of 300 starts BackGroudThreadIn1. A distance of 300.5 instead opens
        // ModuleKaoqinOutArea2Activity with type 1, the coordinates, the address and the distance,
        // and then closes this screen.
        if (distance > offset) {
            hideProgressDialog();
            isProcessing = false;
            ModuleKaoqinOutArea2Activity.open(ModuleKaoqinActivity.this, 1,
                    longitude, latitude, addr, distance);
            finish();
        } else {
            // The save runs on the pool, and the runnable reports back through backGroudComplete,
            // which hides the dialog.
            ThreadPoolUtils.execute(new BackGroudThreadIn1(this));
        }
    }

    @OnClick(R.id.module_kaoqin_out)
    public void onOutClick(View view) {
        // Before today's end1 time the user must confirm an early sign-out; from end1 onward the
        // sign-out starts directly.
        boolean canOut = checkOutTime();
        if (canOut) {
            beginOut();
        } else {
            String msg = "还未到签退时间，确定签退吗？";
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            beginOut();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog; no progress is shown and no location is
                        // awaited.
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    })
                    .show();
        }
    }

    /**
     * 判断是否到了签退时间
     */
    private boolean checkOutTime() {
        boolean canOut = false;
        // The current time and today's end1 are both split on ':' and compared by hour and then
        // minute, so each must have at least an hour part and a minute part. A leading zero is
        // stripped from the hour before parsing, turning 09 into 9 and 00 into 0.
        String currentTime = CommonUtils.getCurrentTimeString();
        String[] a1 = currentTime.split(":");
        String a1HStr = a1[0];
        if (a1HStr.startsWith("0")) {
            a1HStr = a1HStr.substring(1);
        }

        int a1H = Integer.parseInt(a1HStr);
        int a1M = Integer.parseInt(a1[1]);

        KaoqinRuleAndMonthRule allRule = AppController.getInstance().getMyApp()
                .getKaoqinRuleAndMonthRule();
        // Reads today's rule without a null check, so it expects both the rule and a KaoqinTime
        // for today to exist.
        KaoqinTime time = allRule.getTodayKaoqinTime();

        String[] b1 = time.end1.split(":");
        String b1HStr = b1[0];
        if (b1HStr.startsWith("0")) {
            b1HStr = b1HStr.substring(1);
        }

        int b1H = Integer.parseInt(b1HStr);
        int b1M = Integer.parseInt(b1[1]);

        // The time counts as reached from end1's own minute onward. With end1 at 18:00, 17:59
        // gives false on the hour comparison, 18:00 gives true because the minutes are equal, and
        // 19:05 gives true on the hour.
        if (a1H < b1H) {
            // 小时没过
            canOut = false;
        } else if (a1H > b1H) {
            // 小时过了
            canOut = true;
        } else if (a1H == b1H) {
            // 小时相等
            if (a1M < b1M) {
                // 分钟没过
                canOut = false;
            } else {
                // 分钟过了
                canOut = true;
            }
        }
        return canOut;
    }

    private void beginOut() {
        // Same start as onInClick, reached either directly from onOutClick or through the confirm
        // dialog. Again, a longitude of 0 means no position yet.
        isProcessing = true;
        showProgressDialog("签退中……");

        if (longitude == 0) {
            waitLocation2();
        } else {
            doOut();
        }
    }

    /**
     * Same polling as waitLocation but continues with doOut. On timeout it only closes the progress
     * and shows a toast.
     */
    private void waitLocation2() {
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                boolean isLocationOk = true;
                while (longitude == 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    if (System.currentTimeMillis() - startTime > LOCATION_TIME_MAX) {
                        isLocationOk = false;
                        break;
                    }
                }
                if (isLocationOk) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doOut();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            ToastUtils.show(getApplicationContext(), "无法获取定位信息，请确认您的手机开启了定位功能");
                        }
                    });
                }
            }
        });
    }

    /**
     * Same distance check as doIn, but the out-of-area screen gets type 2 and the in-area case
     * runs BackGroudThreadOut1.
     */
    private void doOut() {
        KaoqinRule rule = AppController.getInstance().getMyApp().getKaoqinRule();
        int offset = rule.offset;

        double wd_rule = Double.parseDouble(rule.wd);
        double jd_rule = Double.parseDouble(rule.jd);
        LatLng rulePoint = new LatLng(wd_rule, jd_rule);
        LatLng currentPoint = new LatLng(latitude, longitude);
        double distance = DistanceUtil.getDistance(currentPoint, rulePoint);

        if (distance > offset) {
            hideProgressDialog();
            isProcessing = false;
            ModuleKaoqinOutArea2Activity.open(ModuleKaoqinActivity.this, 2,
                    longitude, latitude, addr, distance);
            finish();
        } else {
            ThreadPoolUtils.execute(new BackGroudThreadOut1(this));
        }
    }

    /**
     * Runs on the UI thread, posted by the runnables' processComplete with type 1 for sign-in and
     * type 2 for sign-out. The dialog is hidden and the processing flag cleared on both success
     * and failure.
     */
    private void backGroudComplete(int type, boolean isSuccess, String message, String time) {
        hideProgressDialog();
        isProcessing = false;
        String title = getKaoqinTitle(type);

        if (isSuccess) {
            ToastUtils.show(getApplicationContext(), title + "成功");
            // On success the tapped button is replaced with its text; for type 1 and time 08:55,
            // the in text becomes 已签到：08:55. This prefix is the same for every status, whereas
            // setLayoutVisible shows status names.
            if (type == 1) {
                kaoqinInButton.setVisibility(View.GONE);
                kaoqinInText.setVisibility(View.VISIBLE);
                kaoqinInText.setText("已" + title + "：" + time);
            } else if (type == 2) {
                kaoqinOutButton.setVisibility(View.GONE);
                kaoqinOutText.setVisibility(View.VISIBLE);
                kaoqinOutText.setText("已" + title + "：" + time);
            }

            // Only a successful save refreshes today's work data. On failure the button stays as
            // it was.
            getMyTodayWork().refresh();
        } else {
            ToastUtils.show(getApplicationContext(), title + "失败");
        }
    }

    private String getKaoqinTitle(int type) {
        String result = "签到";
        // Types 2 and 4 give the sign-out title; every other value, including 1 and 3, gives the
        // sign-in title.
        if (type == 2 || type == 4) {
            result = "签退";
        }
        return result;
    }

    /**
     * Pool task that stores a sign-out for the current user. It does nothing when getActivity()
     * returns null; otherwise it reports each outcome through processComplete, including a null
     * date.
     */
    static class BackGroudThreadOut1 extends WeakRunnable<ModuleKaoqinActivity> {

        public BackGroudThreadOut1(ModuleKaoqinActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            ModuleKaoqinActivity activity = getActivity();
            if (activity != null) {
                User user = AppController.getInstance().getMyApp().getUser();

                // The date comes from CommonUtils.getTrueDate. If that returns null, the run
                // reports failure before any record is read.
                Date trueDate = CommonUtils.getTrueDate();
                if (trueDate == null) {
                    processComplete(false, "失败", "");
                    return;
                }
                Calendar calender = Calendar.getInstance();
                calender.setTime(trueDate);

                int year = calender.get(Calendar.YEAR);
                // Calendar.MONTH starts at 0, so adding 1 gives the record's month in the range 1
                // to 12.
                int month = calender.get(Calendar.MONTH) + 1;
                int day = calender.get(Calendar.DAY_OF_MONTH);
                String time = CommonUtils.getTrueCurrentTimeString();

                KaoqinTime today = AppController.getInstance().getMyApp().getKaoqinRuleAndMonthRule()
                        .getTodayKaoqinTime();
                // Status 3 if the time is before today's end1 (as shown), otherwise 1.
                boolean isEarly = KaoqinUtils.isBeforeRuleTime(today.end1, time);
                int status = 0;
                if (isEarly) {
                    status = 3;
                } else {
                    status = 1;
                }

                KaoqinRecordService recordService = ServiceManager.getKaoqinRecordService();
                // One record per group, year, month and user. Only today's slot is overwritten, so
                // other days keep their values. A second sign-out on the same day replaces the
                // first.
                // A failed lookup or save reports failure with an empty time and is not retried.
                try {
                    KaoqinRecord record = recordService.get(user.groupid, year, month, user.uniqueid);
                    // A new record carries only its four keys. modifyRecord then fills today's
                    // slot, and the other days keep the defaults of a fresh KaoqinRecord.
                    if (record == null) {
                        record = new KaoqinRecord();
                        record.groupid = user.groupid;
                        record.year = year;
                        record.month = month;
                        record.userid = user.uniqueid;
                    }
                    modifyRecord(record, day, time, status);

                    recordService.addOrUpdate(record);

                    processComplete(true, "", time);
                } catch (Exception e) {
                    processComplete(false, "失败", "");
                }
            }
        }

        /**
         * Writes time and status into the end1 pair for the given day of the month; for example,
         * day 17 sets d17end1 and d17end1status. A day outside 1 to 31 matches no case and leaves
         * the record unchanged.
         */
        private void modifyRecord(KaoqinRecord record, int day, String time, int status) {
            switch (day) {
                case 1:
                    record.d1end1 = time;
                    record.d1end1status = status;
                    break;
                case 2:
                    record.d2end1 = time;
                    record.d2end1status = status;
                    break;
                case 3:
                    record.d3end1 = time;
                    record.d3end1status = status;
                    break;
                case 4:
                    record.d4end1 = time;
                    record.d4end1status = status;
                    break;
                case 5:
                    record.d5end1 = time;
                    record.d5end1status = status;
                    break;
                case 6:
                    record.d6end1 = time;
                    record.d6end1status = status;
                    break;
                case 7:
                    record.d7end1 = time;
                    record.d7end1status = status;
                    break;
                case 8:
                    record.d8end1 = time;
                    record.d8end1status = status;
                    break;
                case 9:
                    record.d9end1 = time;
                    record.d9end1status = status;
                    break;

                case 10:
                    record.d10end1 = time;
                    record.d10end1status = status;
                    break;
                case 11:
                    record.d11end1 = time;
                    record.d11end1status = status;
                    break;
                case 12:
                    record.d12end1 = time;
                    record.d12end1status = status;
                    break;
                case 13:
                    record.d13end1 = time;
                    record.d13end1status = status;
                    break;
                case 14:
                    record.d14end1 = time;
                    record.d14end1status = status;
                    break;
                case 15:
                    record.d15end1 = time;
                    record.d15end1status = status;
                    break;
                case 16:
                    record.d16end1 = time;
                    record.d16end1status = status;
                    break;
                case 17:
                    record.d17end1 = time;
                    record.d17end1status = status;
                    break;
                case 18:
                    record.d18end1 = time;
                    record.d18end1status = status;
                    break;
                case 19:
                    record.d19end1 = time;
                    record.d19end1status = status;
                    break;

                case 20:
                    record.d20end1 = time;
                    record.d20end1status = status;
                    break;
                case 21:
                    record.d21end1 = time;
                    record.d21end1status = status;
                    break;
                case 22:
                    record.d22end1 = time;
                    record.d22end1status = status;
                    break;
                case 23:
                    record.d23end1 = time;
                    record.d23end1status = status;
                    break;
                case 24:
                    record.d24end1 = time;
                    record.d24end1status = status;
                    break;
                case 25:
                    record.d25end1 = time;
                    record.d25end1status = status;
                    break;
                case 26:
                    record.d26end1 = time;
                    record.d26end1status = status;
                    break;
                case 27:
                    record.d27end1 = time;
                    record.d27end1status = status;
                    break;
                case 28:
                    record.d28end1 = time;
                    record.d28end1status = status;
                    break;
                case 29:
                    record.d29end1 = time;
                    record.d29end1status = status;
                    break;

                case 30:
                    record.d30end1 = time;
                    record.d30end1status = status;
                    break;
                case 31:
                    record.d31end1 = time;
                    record.d31end1status = status;
                    break;
            }
        }

        /**
         * Re-reads the activity, and skips the callback when getActivity() returns null. Otherwise
         * it passes the outcome to backGroudComplete with type 2.
         */
        private void processComplete(final boolean isSuccess, final String message,
                                     final String result) {
            final ModuleKaoqinActivity activity = getActivity();
            if (getActivity() != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.backGroudComplete(2, isSuccess, message, result);
                    }
                });
            }
        }
    }

    /**
     * Sign-in counterpart of BackGroudThreadOut1. It uses the same date source, lookup and save,
     * but writes the begin1 slot and reports type 1.
     */
    static class BackGroudThreadIn1 extends WeakRunnable<ModuleKaoqinActivity> {

        public BackGroudThreadIn1(ModuleKaoqinActivity activity) {
            super(activity);
        }

        @Override
        public void run() {
            ModuleKaoqinActivity activity = getActivity();
            if (activity != null) {
                User user = AppController.getInstance().getMyApp().getUser();

                Date trueDate = CommonUtils.getTrueDate();
                if (trueDate == null) {
                    processComplete(false, "失败", "");
                    return;
                }
                Calendar calender = Calendar.getInstance();
                calender.setTime(trueDate);

                int year = calender.get(Calendar.YEAR);
                int month = calender.get(Calendar.MONTH) + 1;
                int day = calender.get(Calendar.DAY_OF_MONTH);
                String time = CommonUtils.getTrueCurrentTimeString();

                KaoqinTime today = AppController.getInstance().getMyApp().getKaoqinRuleAndMonthRule()
                        .getTodayKaoqinTime();
                // Status 2 if the time is after today's begin1 (as shown), otherwise 1.
                boolean isLate = KaoqinUtils.isAfterRuleTime(today.begin1, time);
                int status = 0;
                if (isLate) {
                    status = 2;
                } else {
                    status = 1;
                }

                KaoqinRecordService recordService = ServiceManager.getKaoqinRecordService();
                try {
                    // Lookup and save follow the same rules as in BackGroudThreadOut1: one record
                    // per group, year, month and user. A repeat sign-in on the same day replaces
                    // the earlier time, and failure is reported with an empty time.
                    KaoqinRecord record = recordService.get(user.groupid, year, month, user.uniqueid);
                    if (record == null) {
                        record = new KaoqinRecord();
                        record.groupid = user.groupid;
                        record.year = year;
                        record.month = month;
                        record.userid = user.uniqueid;
                    }
                    modifyRecord(record, day, time, status);
                    recordService.addOrUpdate(record);

                    processComplete(true, "", time);
                } catch (Exception e) {
                    processComplete(false, "失败", "");
                }
            }
        }

        /**
         * Same day-to-field mapping as the sign-out version, applied to the begin1 pair; for
         * example, day 3 sets d3begin1 and d3begin1status.
         */
        private void modifyRecord(KaoqinRecord record, int day, String time, int status) {
            switch (day) {
                case 1:
                    record.d1begin1 = time;
                    record.d1begin1status = status;
                    break;
                case 2:
                    record.d2begin1 = time;
                    record.d2begin1status = status;
                    break;
                case 3:
                    record.d3begin1 = time;
                    record.d3begin1status = status;
                    break;
                case 4:
                    record.d4begin1 = time;
                    record.d4begin1status = status;
                    break;
                case 5:
                    record.d5begin1 = time;
                    record.d5begin1status = status;
                    break;
                case 6:
                    record.d6begin1 = time;
                    record.d6begin1status = status;
                    break;
                case 7:
                    record.d7begin1 = time;
                    record.d7begin1status = status;
                    break;
                case 8:
                    record.d8begin1 = time;
                    record.d8begin1status = status;
                    break;
                case 9:
                    record.d9begin1 = time;
                    record.d9begin1status = status;
                    break;

                case 10:
                    record.d10begin1 = time;
                    record.d10begin1status = status;
                    break;
                case 11:
                    record.d11begin1 = time;
                    record.d11begin1status = status;
                    break;
                case 12:
                    record.d12begin1 = time;
                    record.d12begin1status = status;
                    break;
                case 13:
                    record.d13begin1 = time;
                    record.d13begin1status = status;
                    break;
                case 14:
                    record.d14begin1 = time;
                    record.d14begin1status = status;
                    break;
                case 15:
                    record.d15begin1 = time;
                    record.d15begin1status = status;
                    break;
                case 16:
                    record.d16begin1 = time;
                    record.d16begin1status = status;
                    break;
                case 17:
                    record.d17begin1 = time;
                    record.d17begin1status = status;
                    break;
                case 18:
                    record.d18begin1 = time;
                    record.d18begin1status = status;
                    break;
                case 19:
                    record.d19begin1 = time;
                    record.d19begin1status = status;
                    break;

                case 20:
                    record.d20begin1 = time;
                    record.d20begin1status = status;
                    break;
                case 21:
                    record.d21begin1 = time;
                    record.d21begin1status = status;
                    break;
                case 22:
                    record.d22begin1 = time;
                    record.d22begin1status = status;
                    break;
                case 23:
                    record.d23begin1 = time;
                    record.d23begin1status = status;
                    break;
                case 24:
                    record.d24begin1 = time;
                    record.d24begin1status = status;
                    break;
                case 25:
                    record.d25begin1 = time;
                    record.d25begin1status = status;
                    break;
                case 26:
                    record.d26begin1 = time;
                    record.d26begin1status = status;
                    break;
                case 27:
                    record.d27begin1 = time;
                    record.d27begin1status = status;
                    break;
                case 28:
                    record.d28begin1 = time;
                    record.d28begin1status = status;
                    break;
                case 29:
                    record.d29begin1 = time;
                    record.d29begin1status = status;
                    break;

                case 30:
                    record.d30begin1 = time;
                    record.d30begin1status = status;
                    break;
                case 31:
                    record.d31begin1 = time;
                    record.d31begin1status = status;
                    break;
            }
        }

        private void processComplete(final boolean isSuccess, final String message,
                                     final String result) {
            // Posts the outcome as type 1, so backGroudComplete updates the in button and uses the
            // sign-in title.
            final ModuleKaoqinActivity activity = getActivity();
            if (getActivity() != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.backGroudComplete(1, isSuccess, message, result);
                    }
                });
            }
        }
    }
}
