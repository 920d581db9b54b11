package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.NumberPicker;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.model.module.KaoqinRule;
import com.evrinia.app.oa.model.module.KaoqinRuleAndMonthRule;
import com.evrinia.app.oa.model.module.KaoqinTime;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.system.MainActivity;
import com.evrinia.app.oa.views.activity.system.SelectYearMonthActivity;
import com.evrinia.app.oa.views.event.LocationEvent;

import de.greenrobot.event.EventBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.chooseItem;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.close;
import static com.evrinia.app.oa.AppTestSupport.confirm;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.pickTime;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitForUserData;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the attendance and field-work screens: the device's location, the clock of the time
 * server the app asks (CommonUtils.getTrueDate), and the attendance rule set on the screens.
 */
public class KaoqinScreens {

    /** The office of the tests' companies. */
    public static final double OFFICE_LAT = 31.2304;
    public static final double OFFICE_LNG = 121.4737;

    /** Minutes after midnight the time server answers with; -1 for the real time. */
    private static volatile int trueMinutes = -1;

    private static String timeUrl;

    /** For @Before: the stand-in server, the time server (real time) and location permission. */
    public static void setUp() {
        startServer();
        System.setProperty("oa.time.url", startTimeServer());
        trueMinutes = -1;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The time the app reads from its time server: today at hour:minute. */
    public static void setTrueTime(int hour, int minute) {
        trueMinutes = hour * 60 + minute;
    }

    /**
     * A time server on this machine: it answers every request with a Date header, the app's way
     * of reading the real time.
     */
    private static synchronized String startTimeServer() {
        if (timeUrl == null) {
            try {
                final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true) {
                            try {
                                answer(server.accept());
                            } catch (Exception e) {
                                // the next request is answered anyway
                            }
                        }
                    }
                }, "time-server");
                thread.setDaemon(true);
                thread.start();
                timeUrl = "http://127.0.0.1:" + server.getLocalPort() + "/";
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return timeUrl;
    }

    private static void answer(Socket socket) throws Exception {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            String line;
            while ((line = in.readLine()) != null && line.length() > 0) {
                // the request is not read: every path answers the time
            }
            Calendar time = Calendar.getInstance();
            if (trueMinutes >= 0) {
                time.set(Calendar.HOUR_OF_DAY, trueMinutes / 60);
                time.set(Calendar.MINUTE, trueMinutes % 60);
                time.set(Calendar.SECOND, 0);
            }
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            String response = "HTTP/1.1 200 OK\r\nDate: " + format.format(time.getTime())
                    + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(response.getBytes(Charset.forName("ISO-8859-1")));
            out.flush();
        } finally {
            socket.close();
        }
    }

    /** A fix of the device's location service (GPS), as the phone would report it. */
    public static void setLocation(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10);
        // Fixes come at most every two seconds (MyLocation's least time): the phone's clock moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's location setting turned off. */
    public static void turnLocationOff() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(false);
    }

    /** Latitude `metres` north of the office (on the map's sphere, as DistanceUtil measures). */
    public static double north(double metres) {
        return OFFICE_LAT + Math.toDegrees(metres / 6378137.0);
    }

    /**
     * A fix of the device's location service, waited for until its LocationEvent has reached the
     * screens on the bus.
     */
    public static void moveTo(double lat, double lng) {
        final FixListener listener = new FixListener(lat, lng);
        EventBus.getDefault().register(listener);
        try {
            setLocation(lat, lng);
            waitUntil("the fix " + lat + "," + lng + " on the screens", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return listener.seen;
                }
            });
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** Registered after the screens, so it hears a fix after they do. */
    public static class FixListener {
        final double lat;
        final double lng;
        volatile boolean seen;

        FixListener(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public void onEventMainThread(LocationEvent event) {
            if (event.wd == lat && event.jd == lng) {
                seen = true;
            }
        }
    }

    /** The attendance screen, from the modules tab of the main screen. */
    public static ModuleKaoqinActivity openKaoqin(MainActivity main) {
        click(main, R.id.main_tab_module);
        click(main, R.id.module_layout_kaoqin);
        return next(main, ModuleKaoqinActivity.class);
    }

    /** 设置 in the attendance screen's menu (admins). */
    public static ModuleKaoqinSettingActivity openSettings(ModuleKaoqinActivity kaoqin) {
        shadowOf(kaoqin).clickMenuItem(R.id.action_settings);
        return next(kaoqin, ModuleKaoqinSettingActivity.class);
    }

    /** The rule the app holds now (MyApp), as the attendance screens read it. */
    public static KaoqinRule rule() {
        return AppController.getInstance().getMyApp().getKaoqinRule();
    }

    /** Turns attendance on in the settings and waits until the rule is stored. */
    public static void turnOn(ModuleKaoqinSettingActivity settings) {
        click(settings, R.id.activity_kaoqin_setting_switch1);
        waitUntil("the rule stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !TextUtils.isEmpty(rule().kaoqinid) && rule().canKaoqin;
            }
        });
    }

    /** Row of today's weekday in the time settings: 1 Monday to 7 Sunday. */
    public static int today() {
        return CommonUtils.getDayOfWeek(Calendar.getInstance());
    }

    public static final int[] DAY_ROWS = {R.id.kaoqin_setting_layout_day1, R.id.kaoqin_setting_layout_day2,
            R.id.kaoqin_setting_layout_day3, R.id.kaoqin_setting_layout_day4, R.id.kaoqin_setting_layout_day5,
            R.id.kaoqin_setting_layout_day6, R.id.kaoqin_setting_layout_day7};

    /** 考勤时间 in the settings. */
    public static ModuleKaoqinSettingTimeActivity openTimes(ModuleKaoqinSettingActivity settings) {
        click(settings, R.id.kaoqin_setting_layout_time);
        return next(settings, ModuleKaoqinSettingTimeActivity.class);
    }

    /** Sets one weekday (1 Monday to 7 Sunday) to work from begin to end on the time settings. */
    public static void setDay(ModuleKaoqinSettingTimeActivity times, int day, int beginHour, int beginMinute,
                              int endHour, int endMinute) {
        click(times, DAY_ROWS[day - 1]);
        ModuleKaoqinSettingTimeSelectActivity select = next(times, ModuleKaoqinSettingTimeSelectActivity.class);
        click(select, R.id.activity_module_kaoqin_select_switch);
        pickTime(select, R.id.activity_module_kaoqin_select_time1, beginHour, beginMinute);
        pickTime(select, R.id.activity_module_kaoqin_select_time2, endHour, endMinute);
        click(select, R.id.activity_module_kaoqin_select_button);
    }

    /**
     * Leaves the time settings (which saves the week) and waits until the app holds today's
     * times of the saved rule.
     */
    public static void saveTimes(ModuleKaoqinSettingTimeActivity times, final String todayBegin) {
        close(times);
        waitUntil("today's times in the app", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                KaoqinRuleAndMonthRule all = AppController.getInstance().getMyApp().getKaoqinRuleAndMonthRule();
                KaoqinTime time = all == null ? null : all.getTodayKaoqinTime();
                return todayBegin == null ? time != null && !time.cankaoqin
                        : time != null && todayBegin.equals(time.begin1);
            }
        });
    }

    /** 考勤范围 in the settings: picks the range and waits until it is stored. */
    public static void setOffset(ModuleKaoqinSettingActivity settings, final int metres) {
        click(settings, R.id.kaoqin_setting_layout_offset);
        chooseItem(metres + "米");
        waitUntil("the range stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<KaoqinRule> stored = ServiceManager.getKaoqinRuleServcie().getByGroupId(rule().groupid);
                return stored.size() == 1 && stored.get(0).offset == metres;
            }
        });
    }

    /** 考勤地点 in the settings: the phone stands at lat/lng, and that is saved. */
    public static void setOffice(ModuleKaoqinSettingActivity settings, double lat, double lng) {
        click(settings, R.id.kaoqin_setting_layout_location);
        final ModuleKaoqinSettingLocationActivity screen = next(settings, ModuleKaoqinSettingLocationActivity.class);
        setLocation(lat, lng);
        waitUntil("the fix on the location screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"定位中……".equals(text(screen, R.id.module_kaoqin_setting_location_address));
            }
        });
        click(screen, R.id.module_kaoqin_setting_location_save);
        waitForToast("保存成功");
        close(screen);
    }

    /**
     * An admin's whole rule from the settings: attendance on, today's weekday (or, with
     * todayOff, every other day) from begin to end, the office at OFFICE_LAT/OFFICE_LNG and the
     * range. The attendance screen is closed afterwards.
     */
    public static void setUpRule(MainActivity main, boolean todayOff, int beginHour, int beginMinute,
                                 int endHour, int endMinute, int offset) {
        ModuleKaoqinActivity kaoqin = openKaoqin(main);
        ModuleKaoqinSettingActivity settings = openSettings(kaoqin);
        turnOn(settings);
        ModuleKaoqinSettingTimeActivity times = openTimes(settings);
        for (int day = 1; day <= 7; day++) {
            if ((day == today()) != todayOff) {
                setDay(times, day, beginHour, beginMinute, endHour, endMinute);
            }
        }
        saveTimes(times, todayOff ? null : beginHour + ":" + (beginMinute < 10 ? "0" : "") + beginMinute);
        setOffset(settings, offset);
        setOffice(settings, OFFICE_LAT, OFFICE_LNG);
        close(settings);
        close(kaoqin);
    }

    /** 签到 at hour:minute of the time server, waited for until it is recorded. */
    public static void checkIn(ModuleKaoqinActivity kaoqin, int hour, int minute) {
        setTrueTime(hour, minute);
        ShadowToast.reset();
        click(kaoqin, R.id.module_kaoqin_in);
        waitForToast("签到成功");
    }

    /**
     * 签退 at hour:minute of the time server; before today's end (by the phone's clock) the
     * screen asks first, and that is confirmed.
     */
    public static void checkOut(ModuleKaoqinActivity kaoqin, int hour, int minute) {
        setTrueTime(hour, minute);
        ShadowToast.reset();
        Dialog before = ShadowDialog.getLatestDialog();
        click(kaoqin, R.id.module_kaoqin_out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog != before && dialog.isShowing()) {
            confirm();
        }
    }

    /** The attendance screen opened again once today's work is loaded again. */
    public static ModuleKaoqinActivity reopenKaoqin(MainActivity main) {
        waitForUserData();
        return openKaoqin(main);
    }

    /** 选择月份 in the screen's menu: the year and month are picked and confirmed. */
    public static void selectMonth(Activity screen, int year, int month) {
        shadowOf(screen).clickMenuItem(R.id.action_select_month);
        SelectYearMonthActivity select = next(screen, SelectYearMonthActivity.class);
        ((NumberPicker) select.findViewById(R.id.select_year_month_year)).setValue(year);
        ((NumberPicker) select.findViewById(R.id.select_year_month_month)).setValue(month);
        click(select, R.id.select_year_month_ok);
    }
}
