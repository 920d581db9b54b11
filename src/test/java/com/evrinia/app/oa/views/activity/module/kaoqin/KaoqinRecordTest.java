package com.evrinia.app.oa.views.activity.module.kaoqin;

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
import java.util.List;
import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.addEmployee;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.close;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.menuItem;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.row;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.title;
import static com.evrinia.app.oa.AppTestSupport.visibleTexts;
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

/**
 * Attendance records by month (ModuleKaoqinMineActivity with SelectYearMonthActivity), their
 * summary, and colleagues' records where the "see" rule allows.
 */
@RunWith(RobolectricTestRunner.class)
public class KaoqinRecordTest {

    private int year;
    private int month;

    @Before
    public void setUp() {
        KaoqinScreens.setUp();
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
    }

    /** Admin 张三 with rule 9:30 to 23:59 and employee 李四, who is signed in and has checked in late. */
    private MainActivity employeeWhoCheckedInLate() {
        MainActivity admin = registerCompany((LoginActivity) launch(), "考勤公司", "13933330001", "张三", "secret1");
        addEmployee("13933330002", "李四");
        setUpRule(admin, false, 9, 30, 23, 59, 500);
        MainActivity main = signInAs("13933330002", "1234");
        ModuleKaoqinActivity kaoqin = openKaoqin(main);
        moveTo(north(20.5), OFFICE_LNG);
        checkIn(kaoqin, 9, 45);
        close(kaoqin);
        return main;
    }

    private static void waitForSummary(final ModuleKaoqinMineActivity records) {
        waitUntil("the month's summary", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"-".equals(text(records, R.id.begin1Late));
            }
        });
    }

    @Test
    public void myRecordsByMonthWithTheirSummaryAndTheAdminSeesThemToo() {
        MainActivity main = employeeWhoCheckedInLate();
        ModuleKaoqinActivity kaoqin = openKaoqin(main);
        click(kaoqin, R.id.module_kaoqin_view_layout);
        ModuleKaoqinMineActivity records = next(kaoqin, ModuleKaoqinMineActivity.class);
        assertEquals("李四 " + year + "年" + month + "月", title(records));
        waitForSummary(records);
        assertEquals("1次", text(records, R.id.begin1Late));
        assertEquals("0次", text(records, R.id.begin1Ok));
        List<String> today = visibleTexts(row(records, R.id.module_kaoqin_mine_recycler_view, "迟到：9:45"));
        assertTrue(today.contains("未签退"));

        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        int lastYear = before.get(Calendar.YEAR);
        int lastMonth = before.get(Calendar.MONTH) + 1;
        selectMonth(records, lastYear, lastMonth);
        assertEquals(lastYear + "年" + lastMonth + "月", title(records));
        settle(500);
        assertEquals("-", text(records, R.id.begin1Late));

        MainActivity admin = signInAs("13933330001", "secret1");
        ModuleKaoqinActivity adminKaoqin = openKaoqin(admin);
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
        assertEquals(View.GONE, kaoqin.findViewById(R.id.module_kaoqin_view_layout2).getVisibility());
        assertNull("only admins set the rule", menuItem(kaoqin, R.id.action_settings));

        MainActivity admin = signInAs("13933330001", "secret1");
        ModuleKaoqinActivity adminKaoqin = openKaoqin(admin);
        assertEquals("设置", String.valueOf(menuItem(adminKaoqin, R.id.action_settings).getTitle()));
        ModuleKaoqinSettingActivity settings = openSettings(adminKaoqin);
        click(settings, R.id.kaoqin_setting_layout_see);
        ModuleKaoqinSettingSeeActivity see = next(settings, ModuleKaoqinSettingSeeActivity.class);
        click(see, R.id.module_kaoqin_setting_see_add_layout);
        PeopleOrgaActivity people = next(see, PeopleOrgaActivity.class);
        click(row(people, R.id.activity_people_orga_recycler_view, "李四"));
        waitForToast("添加成功");

        MainActivity employee = signInAs("13933330002", "1234");
        ModuleKaoqinActivity allowed = openKaoqin(employee);
        assertEquals(View.GONE, allowed.findViewById(R.id.module_kaoqin_view_layout).getVisibility());
        assertEquals(View.VISIBLE, allowed.findViewById(R.id.module_kaoqin_view_layout2).getVisibility());
        click(allowed, R.id.module_kaoqin_view_layout2_right);
        PeopleOrgaActivity picker = next(allowed, PeopleOrgaActivity.class);
        click(row(picker, R.id.activity_people_orga_recycler_view, "张三"));
        ModuleKaoqinMineActivity others = next(allowed, ModuleKaoqinMineActivity.class);
        assertEquals("张三 " + year + "年" + month + "月", title(others));
    }
}
