/*
 * Drives the daily attendance reminders through the real screens under Robolectric and counts them
 * on the shadow AlarmManager. The first test sets a rule from the admin's settings with a 0:00 to
 * 23:59 day. It then checks three things: one alarm is added the first time, opening the main
 * screen again the same day adds none, and an old day mark lets the next opening add more. Firing
 * an alarm must post the reminder notification. The second test checks that the manifest's boot
 * receiver and service resolve and run. Each test starts from KaoqinScreens.setUp.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.evrinia.app.oa.application.MyPreference;
import com.evrinia.app.oa.application.daemon.AutoRunService;
import com.evrinia.app.oa.application.daemon.BootCompletedReceiver;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.evrinia.app.oa.AppTestSupport.addEmployee;
import static com.evrinia.app.oa.AppTestSupport.alarms;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.notifications;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.setUpRule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The attendance reminders the main screen sets once a day (KaoqinUtils.addAlarm, the day mark
 * of MyPreference), MyAlarmReceiver showing them, and the boot receiver and service of the
 * manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class KaoqinReminderTest {

    @Before
    public void setUp() {
        // Points the oa.time.url property at the local time server, which answers with the real
        // time again, and grants fine location, so each test starts with the same clock and
        // permission.
        KaoqinScreens.setUp();
    }

    /**
     * Today's date at hour:minute with seconds and milliseconds cleared, because the reminder
     * check compares with equals against a trigger time that must land exactly on that minute.
     */
    private static long todayAt(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    /**
     * Trigger times of every alarm scheduled so far, in the shadow's order; its size is the number
     * of reminders the app has set.
     */
    private static List<Long> alarmTimes() {
        List<Long> times = new ArrayList<Long>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            times.add(alarm.getTriggerAtMs());
        }
        return times;
    }

    @Test
    public void todaysStartAndEndAreRemindedOnceADayAndShownWhenTheyFire() {
        MainActivity admin = registerCompany((LoginActivity) launch(), "考勤公司", "13944440001", "张三", "secret1");
        addEmployee("13944440002", "李四");
        settle(300);
        // Before any rule is set, opening the main screen schedules nothing.
        assertEquals("no rule, no reminders", 0, alarmTimes().size());

        // The main screen, open under the settings, hears of the new rule: today's reminders, the
        // start at midnight being past already.
        setUpRule(admin, false, 0, 0, 23, 59, 500);
        settle(300);
        // Worked case: begin 0:00 is already behind the current time and end 23:59 is still ahead,
        // so only the end gets an alarm, at todayAt(23, 59).
        List<Long> times = alarmTimes();
        assertEquals(1, times.size());
        assertTrue(times.contains(todayAt(23, 59)));

        signInAs("13944440002", "1234");
        settle(300);
        // The employee's main screen opens on the same day, so the day mark already stored stops a
        // second scheduling and the count stays at 1.
        assertEquals("once a day", 1, alarmTimes().size());

        // Yesterday's mark: the next opening of the main screen is the first one today.
        MyPreference.setAddKaoqinAlarmDay("2000-01-01");
        signInAs("13944440001", "secret1");
        settle(300);
        // The expected count of 2 means the earlier alarm stays scheduled and the new opening adds
        // another beside it.
        assertEquals(2, alarmTimes().size());

        // Firing delivers the alarm's broadcast to the receiver, which must post exactly one
        // notification with the checked title and text.
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        settle(300);
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("考勤提醒", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("请记得按时考勤打卡", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theBootReceiverAndTheServiceAreRegisteredAndRun() {
        Application app = RuntimeEnvironment.getApplication();
        // The query is restricted to this app's package, so exactly one match proves the manifest
        // declares this receiver for boot.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0);
        assertEquals(1, receivers.size());
        assertEquals(BootCompletedReceiver.class.getName(), receivers.get(0).activityInfo.name);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        settle(100);
        boolean logged = false;
        // The receiver's run is seen only through its log line under tag Hlgoa, matched by its
        // prefix as spelled there.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Hlgoa")) {
            logged |= item.msg.startsWith("recevie boot completed");
        }
        assertTrue("the receiver ran", logged);

        assertNotNull(app.getPackageManager().resolveService(new Intent(app, AutoRunService.class), 0));
        // Creates the service and starts it with flags 0 and start id 1; the test expects
        // getService to return the running instance and null after destroy.
        ServiceController<AutoRunService> service = Robolectric.buildService(AutoRunService.class).create().startCommand(0, 1);
        assertSame(service.get(), AutoRunService.getService());
        service.destroy();
        assertNull(AutoRunService.getService());
    }
}
