/*
 * Sets attendance rules through the admin's setting screens with the KaoqinScreens steps, then
 * checks what the attendance and setting screens show. The first test builds a whole rule step by
 * step, adds an employee to the see list, and reads everything back from freshly opened screens.
 * The second uses setUpRule with today left off and expects the attendance screen to show only its
 * non-workday layout. The third adds a custom date next month and checks it survives re-saving
 * every weekday. Each test starts from KaoqinScreens.setUp, with a real-time clock and location
 * permission.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static com.evrinia.app.oa.AppTestSupport.addEmployee;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.close;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.pickDate;
import static com.evrinia.app.oa.AppTestSupport.pickTime;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.row;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.visibleTexts;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.DAY_ROWS;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.OFFICE_LAT;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.OFFICE_LNG;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.openKaoqin;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.openSettings;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.openTimes;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.saveTimes;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.selectMonth;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.setDay;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.setOffice;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.setOffset;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.setUpRule;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.today;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.turnOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The attendance rule set by the admin in ModuleKaoqinSettingActivity and its screens, and read
 * back by the attendance screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KaoqinSettingTest {

    /**
     * Text views of the week's rows in the time settings, in the same Monday-to-Sunday order as
     * DAY_ROWS, so index today() - 1 picks today's row.
     */
    private static final int[] TIME_TEXTS = {R.id.kaoqin_setting_time_t1, R.id.kaoqin_setting_time_t2,
            R.id.kaoqin_setting_time_t3, R.id.kaoqin_setting_time_t4, R.id.kaoqin_setting_time_t5,
            R.id.kaoqin_setting_time_t6, R.id.kaoqin_setting_time_t7};

    @Before
    public void setUp() {
        // Restarts the servers, resets the time server to real time and grants fine location
        // before each test.
        KaoqinScreens.setUp();
    }

    @Test
    public void adminSetsTheRuleAndTheAttendanceScreenReadsItBack() {
        // The user who registers the company is the admin on the returned main screen; the
        // employee added next is the one later put on the see list.
        MainActivity main = registerCompany((LoginActivity) launch(), "考勤公司", "13911110001", "张三", "secret1");
        addEmployee("13911110002", "李四");
        ModuleKaoqinActivity kaoqin = openKaoqin(main);
        // No rule yet: there is nothing to check in.
        assertEquals(View.VISIBLE, kaoqin.findViewById(R.id.module_kaoqin_non_workday_layout).getVisibility());

        // turnOn waits until the rule has an id and canKaoqin is set, so the time settings open on
        // a stored rule.
        ModuleKaoqinSettingActivity settings = openSettings(kaoqin);
        turnOn(settings);
        ModuleKaoqinSettingTimeActivity times = openTimes(settings);
        // Only today's row is set, 9:00 to 23:59; its text shows the hour without a leading zero,
        // the minutes padded, and the two times joined by a double dash.
        setDay(times, today(), 9, 0, 23, 59);
        assertEquals("9:00——23:59", text(times, TIME_TEXTS[today() - 1]));
        // the day's picker opened again starts from the edited times, so confirming it keeps them
        click(times, DAY_ROWS[today() - 1]);
        // The reopened picker is confirmed without any change, so the row must keep 9:00——23:59.
        click(next(times, ModuleKaoqinSettingTimeSelectActivity.class), R.id.activity_module_kaoqin_select_button);
        assertEquals("9:00——23:59", text(times, TIME_TEXTS[today() - 1]));
        // saveTimes closes the time settings and waits until today's KaoqinTime begins at "9:00",
        // the same unpadded form the row shows.
        saveTimes(times, "9:00");
        // Picks the 800米 item and waits until the group holds exactly one stored rule with offset
        // 800.
        setOffset(settings, 800);
        setOffice(settings, OFFICE_LAT, OFFICE_LNG);

        // The see screen's add row opens the people picker; tapping the employee's row must end in
        // the success toast before the screens are closed.
        click(settings, R.id.kaoqin_setting_layout_see);
        ModuleKaoqinSettingSeeActivity see = next(settings, ModuleKaoqinSettingSeeActivity.class);
        click(see, R.id.module_kaoqin_setting_see_add_layout);
        PeopleOrgaActivity picker = next(see, PeopleOrgaActivity.class);
        click(row(picker, R.id.activity_people_orga_recycler_view, "李四"));
        waitForToast("添加成功");
        close(see);
        close(kaoqin);

        // A fresh attendance screen reads the rule back: begin 9:00, end 23:59, and the check-in
        // button shown.
        ModuleKaoqinActivity again = openKaoqin(main);
        assertEquals("9:00", text(again, R.id.module_kaoqin_begin1));
        assertEquals("23:59", text(again, R.id.module_kaoqin_end1));
        assertEquals(View.VISIBLE, again.findViewById(R.id.module_kaoqin_in).getVisibility());
        ModuleKaoqinSettingActivity settingsAgain = openSettings(again);
        assertTrue(((SwitchCompat) settingsAgain.findViewById(R.id.activity_kaoqin_setting_switch1)).isChecked());
        // The range comes back from the stored rule as its item text, 800 followed by 米.
        assertEquals("800米", text(settingsAgain, R.id.kaoqin_setting_offset));
        click(settingsAgain, R.id.kaoqin_setting_layout_see);
        ModuleKaoqinSettingSeeActivity seeAgain = next(settingsAgain, ModuleKaoqinSettingSeeActivity.class);
        // The row lookup is itself the check that the employee stayed on the see list.
        row(seeAgain, R.id.module_kaoqin_setting_see_recycler_view, "李四");
    }

    @Test
    public void onADayOffTheAttendanceScreenHasNothingToCheck() {
        MainActivity main = registerCompany((LoginActivity) launch(), "考勤公司", "13911110001", "张三", "secret1");
        // todayOff is true, so every weekday except today works 9:00 to 18:00, and saveTimes waits
        // until today's time has cankaoqin false.
        setUpRule(main, true, 9, 0, 18, 0, 500);
        ModuleKaoqinActivity kaoqin = openKaoqin(main);
        assertEquals(View.VISIBLE, kaoqin.findViewById(R.id.module_kaoqin_non_workday_layout).getVisibility());
        // On a day off, both the begin and end rows are hidden as well as the non-workday layout
        // being shown.
        assertEquals(View.GONE, kaoqin.findViewById(R.id.module_kaoqin_begin1_layout).getVisibility());
        assertEquals(View.GONE, kaoqin.findViewById(R.id.module_kaoqin_end1_layout).getVisibility());
    }

    @Test
    public void aCustomDateKeepsItsOwnTimesWhenTheWeekChanges() {
        MainActivity main = registerCompany((LoginActivity) launch(), "考勤公司", "13911110001", "张三", "secret1");
        ModuleKaoqinActivity kaoqin = openKaoqin(main);
        ModuleKaoqinSettingActivity settings = openSettings(kaoqin);
        turnOn(settings);
        ModuleKaoqinSettingTimeActivity times = openTimes(settings);

        // Custom dates are added for this month (after today) or the next: the next one, day 1.
        Calendar nextMonth = Calendar.getInstance();
        // The day is set to 1 before adding a month so the result is always the 1st.
        // Calendar.MONTH counts from 0, hence the + 1. Worked case: on 15 December, nextMonth
        // becomes 1 January of the next year, so year goes up by one and month is 1.
        nextMonth.set(Calendar.DAY_OF_MONTH, 1);
        nextMonth.add(Calendar.MONTH, 1);
        int year = nextMonth.get(Calendar.YEAR);
        int month = nextMonth.get(Calendar.MONTH) + 1;
        click(times, R.id.kaoqin_setting_layout_day_custom);
        ModuleKaoqinCustomDateActivity custom = next(times, ModuleKaoqinCustomDateActivity.class);
        selectMonth(custom, year, month);
        // The picked year and month come back in the title, for example 2025年1月 for year 2025 and
        // month 1.
        assertEquals(year + "年" + month + "月", text(custom, R.id.module_kaoqin_custom_date_title));
        click(custom, R.id.module_kaoqin_custom_date_layout);
        ModuleKaoqinCustomDateAddActivity add = next(custom, ModuleKaoqinCustomDateAddActivity.class);
        // The custom date is the 1st of that month, switched to a working day from 10:00 to 16:00.
        pickDate(add, R.id.kaoqin_custom_date_add_date_layout, year, month, 1);
        click(add, R.id.kaoqin_custom_date_add_switch);
        pickTime(add, R.id.kaoqin_custom_date_add_select_time1, 10, 0);
        pickTime(add, R.id.kaoqin_custom_date_add_time2, 16, 0);
        click(add, R.id.kaoqin_custom_date_add_submit_layout);
        waitForToast("添加成功");
        // The list row for the new date shows its start and end times.
        row(custom, R.id.module_kaoqin_custom_date_recycler_view, "上班：10:00   下班：16:00");

        // Every day of the week set anew: the month is built again, and the custom date stays.
        for (int day = 1; day <= 7; day++) {
            // Re-setting all seven weekdays to 8:00 to 17:00 makes the app build the month again;
            // saveTimes then waits for today's begin of "8:00".
            setDay(times, day, 8, 0, 17, 0);
        }
        saveTimes(times, "8:00");
        ModuleKaoqinCustomDateActivity customAgain = openCustomDates(settings);
        selectMonth(customAgain, year, month);
        View row = row(customAgain, R.id.module_kaoqin_custom_date_recycler_view, "上班：10:00   下班：16:00");
        // The row must still carry the 10:00 to 16:00 times and a text starting with 1号, the label
        // of the 1st.
        assertTrue(visibleTexts(row).stream().anyMatch(t -> t.startsWith("1号")));
    }

    /**
     * saveTimes closed the earlier time settings, so custom dates are reached by opening the time
     * settings from the setting screen again.
     */
    private ModuleKaoqinCustomDateActivity openCustomDates(ModuleKaoqinSettingActivity settings) {
        ModuleKaoqinSettingTimeActivity times = openTimes(settings);
        click(times, R.id.kaoqin_setting_layout_day_custom);
        return next(times, ModuleKaoqinCustomDateActivity.class);
    }
}
