/*
 * Covers the monthly attendance record screen for a user: its title, the late and on-time counts,
 * and the day rows. It switches to a past month whose data is written straight through the record
 * and month-rule services, and opens the history of that day. It also covers when another person's
 * records can be opened: always for the admin, and for an employee only after the admin adds them
 * in the "see" setting. Each test starts from employeeWhoCheckedInLate, which leaves 李四 signed in
 * with a 9:45 check-in against a 9:30 start. Titles are compared with the current year and month
 * taken in setUp.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.model.module.KaoqinMonthRule;
import com.evrinia.app.oa.model.module.KaoqinRecord;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.activity.system.HistoryActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.addEmployee;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.close;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.menuItem;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.pickDate;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.returnTo;
import static com.evrinia.app.oa.AppTestSupport.row;
import static com.evrinia.app.oa.AppTestSupport.rows;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.title;
import static com.evrinia.app.oa.AppTestSupport.visibleTexts;
import static com.evrinia.app.oa.AppTestSupport.waitForRows;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.OFFICE_LNG;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.checkIn;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.moveTo;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.north;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.openKaoqin;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.openSettings;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.selectMonth;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.setUpRule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Attendance records by month (ModuleKaoqinMineActivity with SelectYearMonthActivity), their
 * summary, and colleagues' records where the "see" rule allows.
 */
@RunWith(RobolectricTestRunner.class)
public class KaoqinRecordTest {

    /**
     * The current year and 1-based month, read once in setUp. They are used in expected titles and
     * to read today's record.
     */
    private int year;
    private int month;

    @Before
    public void setUp() {
        KaoqinScreens.setUp();
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January gives 0 and is stored as 1.
        month = now.get(Calendar.MONTH) + 1;
    }

    /** Admin 张三 with rule 9:30 to 23:59 and employee 李四, who is signed in and has checked in late. */
    private MainActivity employeeWhoCheckedInLate() {
        MainActivity admin = registerCompany((LoginActivity) launch(), "考勤公司", "13933330001", "张三", "secret1");
        addEmployee("13933330002", "李四");
        setUpRule(admin, false, 9, 30, 23, 59, 500);
        MainActivity main = signInAs("13933330002", "1234");
        ModuleKaoqinActivity kaoqin = openKaoqin(main);
        // 20.5 metres north is inside the rule's 500-metre range, so the 9:45 check-in is recorded
        // late.
        moveTo(north(20.5), OFFICE_LNG);
        checkIn(kaoqin, 9, 45);
        // The check-in screen is closed so that callers start from the main screen and open it
        // fresh.
        close(kaoqin);
        return main;
    }

    /**
     * The late count reads "-" until the month's summary has loaded. The poll ends as soon as it
     * shows anything else.
     */
    private static void waitForSummary(final ModuleKaoqinMineActivity records) {
        waitUntil("the month's summary", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"-".equals(text(records, R.id.begin1Late));
            }
        });
    }

    /**
     * The signed-in user's check-in of today, stored through the services on another day, a
     * working day of that month's rule from 8:00.
     */
    private void copyTodaysCheckInTo(int year, int month, int day) {
        User user = AppController.getInstance().getMyApp().getUser();
        // Record fields are named by day of month. For example, on the 7th, today is "d7" and its
        // fields are d7begin1 and d7begin1status.
        String today = "d" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // this.year and this.month are needed because the parameters share their names. The
        // current month's record holds today's check-in.
        KaoqinRecord current = ServiceManager.getKaoqinRecordService().get(user.groupid, this.year, this.month, user.uniqueid);
        KaoqinRecord past = new KaoqinRecord();
        past.groupid = user.groupid;
        past.userid = user.uniqueid;
        past.year = year;
        past.month = month;
        // Only the start time and its status are copied, by reflection, into the given day of a
        // new record for that month.
        ReflectionHelpers.setField(past, "d" + day + "begin1", ReflectionHelpers.getField(current, today + "begin1"));
        ReflectionHelpers.setField(past, "d" + day + "begin1status", ReflectionHelpers.getField(current, today + "begin1status"));
        ServiceManager.getKaoqinRecordService().addOrUpdate(past);
        KaoqinMonthRule rule = new KaoqinMonthRule();
        rule.groupid = user.groupid;
        rule.year = year;
        rule.month = month;
        // The month rule makes that day a working day of type 1 starting at 8:00, so its history
        // shows 8:00 and not the 9:30 rule.
        ReflectionHelpers.setField(rule, "d" + day + "type", 1);
        ReflectionHelpers.setField(rule, "d" + day, true);
        ReflectionHelpers.setField(rule, "d" + day + "begin1", "8:00");
        ServiceManager.getKaoqinMonthRuleService().add(rule);
    }

    @Test
    public void myRecordsByMonthWithTheirSummaryAndTheAdminSeesThemToo() {
        MainActivity main = employeeWhoCheckedInLate();
        ModuleKaoqinActivity kaoqin = openKaoqin(main);
        click(kaoqin, R.id.module_kaoqin_view_layout);
        ModuleKaoqinMineActivity records = next(kaoqin, ModuleKaoqinMineActivity.class);
        assertEquals("李四 " + year + "年" + month + "月", title(records));
        waitForSummary(records);
        // The single 9:45 check-in counts as one late, with no on-time check-ins.
        assertEquals("1次", text(records, R.id.begin1Late));
        assertEquals("0次", text(records, R.id.begin1Ok));
        List<String> today = visibleTexts(row(records, R.id.module_kaoqin_mine_recycler_view, "迟到：9:45"));
        // Today's row has no check-out yet, so it shows 未签退.
        assertTrue(today.contains("未签退"));

        // a past month lists all of its days: a late check-in on its last day is counted
        Calendar before = Calendar.getInstance();
        // Calendar.add rolls the year back as well. In January this gives December of last year,
        // and lastDay is then 31.
        before.add(Calendar.MONTH, -1);
        int lastYear = before.get(Calendar.YEAR);
        int lastMonth = before.get(Calendar.MONTH) + 1;
        int lastDay = before.getActualMaximum(Calendar.DAY_OF_MONTH);
        copyTodaysCheckInTo(lastYear, lastMonth, lastDay);
        selectMonth(records, lastYear, lastMonth);
        // After choosing a month, the title shows only the year and month, without the name.
        assertEquals(lastYear + "年" + lastMonth + "月", title(records));
        waitForSummary(records);
        assertEquals("1次", text(records, R.id.begin1Late));
        row(records, R.id.module_kaoqin_mine_recycler_view, "迟到：9:45");

        // that day in the history, under that day's start time, not today's
        click(main, R.id.main_tab_home);
        returnTo(main);
        click(rows(main, R.id.main_home_list).get(0).findViewById(R.id.todo));
        HistoryActivity history = next(main, HistoryActivity.class);
        shadowOf(history).clickMenuItem(R.id.action_selectDay);
        pickDate(history, lastYear, lastMonth, lastDay);
        // The history of that day lists one row, with the start time from that month's rule.
        assertEquals("上班时间：8:00", text(waitForRows(history, R.id.history_recycler_view, 1).get(0), R.id.title));

        MainActivity admin = signInAs("13933330001", "secret1");
        ModuleKaoqinActivity adminKaoqin = openKaoqin(admin);
        // The admin opens someone else's records through the person picker. It opens on the
        // current month.
        click(adminKaoqin, R.id.module_kaoqin_view_layout2_right);
        PeopleOrgaActivity picker = next(adminKaoqin, PeopleOrgaActivity.class);
        click(row(picker, R.id.activity_people_orga_recycler_view, "李四"));
        ModuleKaoqinMineActivity others = next(adminKaoqin, ModuleKaoqinMineActivity.class);
        assertEquals("李四 " + year + "年" + month + "月", title(others));
        row(others, R.id.module_kaoqin_mine_recycler_view, "迟到：9:45");
    }

    @Test
    public void anEmployeeSeesColleaguesRecordsOnlyWhenTheSeeRuleAllows() {
        MainActivity main = employeeWhoCheckedInLate();
        ModuleKaoqinActivity kaoqin = openKaoqin(main);
        assertEquals(View.VISIBLE, kaoqin.findViewById(R.id.module_kaoqin_view_layout).getVisibility());
        // Without the see rule, 李四 has only the entry to his own records. The entry to pick a
        // person is hidden.
        assertEquals(View.GONE, kaoqin.findViewById(R.id.module_kaoqin_view_layout2).getVisibility());
        assertNull("only admins set the rule", menuItem(kaoqin, R.id.action_settings));

        MainActivity admin = signInAs("13933330001", "secret1");
        ModuleKaoqinActivity adminKaoqin = openKaoqin(admin);
        assertEquals("设置", String.valueOf(menuItem(adminKaoqin, R.id.action_settings).getTitle()));
        ModuleKaoqinSettingActivity settings = openSettings(adminKaoqin);
        click(settings, R.id.kaoqin_setting_layout_see);
        ModuleKaoqinSettingSeeActivity see = next(settings, ModuleKaoqinSettingSeeActivity.class);
        // The admin adds 李四 to the see list through the people picker.
        click(see, R.id.module_kaoqin_setting_see_add_layout);
        PeopleOrgaActivity people = next(see, PeopleOrgaActivity.class);
        click(row(people, R.id.activity_people_orga_recycler_view, "李四"));
        waitForToast("添加成功");

        MainActivity employee = signInAs("13933330002", "1234");
        ModuleKaoqinActivity allowed = openKaoqin(employee);
        // Once 李四 is allowed, the two entries swap, and he can open 张三's records for the current
        // month.
        assertEquals(View.GONE, allowed.findViewById(R.id.module_kaoqin_view_layout).getVisibility());
        assertEquals(View.VISIBLE, allowed.findViewById(R.id.module_kaoqin_view_layout2).getVisibility());
        click(allowed, R.id.module_kaoqin_view_layout2_right);
        PeopleOrgaActivity picker = next(allowed, PeopleOrgaActivity.class);
        click(row(picker, R.id.activity_people_orga_recycler_view, "张三"));
        ModuleKaoqinMineActivity others = next(allowed, ModuleKaoqinMineActivity.class);
        assertEquals("张三 " + year + "年" + month + "月", title(others));
    }
}
