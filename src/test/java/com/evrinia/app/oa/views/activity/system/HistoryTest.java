/*
 * Tests the work history. An admin creates a memo, a notice and a day report on the module
 * screens, and the home list is compared with the history list for yesterday and for today. Then a
 * colleague applies for overtime, and the colleague's own lists are compared in the same way.
 * Titles are compared as sets, so row order does not matter. The last test breaks the time lookup
 * and expects a failure message and an empty day.
 */
package com.evrinia.app.oa.views.activity.system;

import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.module.flow.FlowJiabanAddActivity;
import com.evrinia.app.oa.views.activity.module.flow.ModuleFlowActivity;
import com.evrinia.app.oa.views.activity.module.memo.ModuleMemo2Activity;
import com.evrinia.app.oa.views.activity.module.memo.ModuleMemoAddActivity;
import com.evrinia.app.oa.views.activity.module.memo.ModuleMemoViewActivity;
import com.evrinia.app.oa.views.activity.module.notify.ModuleNotifyActivity;
import com.evrinia.app.oa.views.activity.module.notify.ModuleNotifyAddActivity;
import com.evrinia.app.oa.views.activity.module.report.ModuleReportActivity;
import com.evrinia.app.oa.views.activity.module.report.ModuleReportAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.addEmployee;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.closed;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.pickDate;
import static com.evrinia.app.oa.AppTestSupport.pickPerson;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.returnTo;
import static com.evrinia.app.oa.AppTestSupport.rows;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForRows;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitForUserData;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test registers its own company.
        startServer();
    }

    /**
     * Collects the R.id.title text of each row into a set, which ignores order and merges
     * duplicate titles.
     */
    private static HashSet<String> titles(List<View> rows) {
        HashSet<String> titles = new HashSet<String>();
        for (View row : rows) {
            titles.add(text(row, R.id.title));
        }
        return titles;
    }

    private static HashSet<String> set(String... titles) {
        return new HashSet<String>(Arrays.asList(titles));
    }

    /** The home list's rows after the header, once the main screen is back in front. */
    private static List<View> homeRows(MainActivity main) {
        // subList(1, size) drops the header at index 0; the copy keeps the rows as they were when
        // this method ran.
        click(main, R.id.main_tab_home);
        returnTo(main);
        List<View> rows = rows(main, R.id.main_home_list);
        return new ArrayList<View>(rows.subList(1, rows.size()));
    }

    private static HistoryActivity openHistory(MainActivity main) {
        click(rows(main, R.id.main_home_list).get(0).findViewById(R.id.todo));
        return next(main, HistoryActivity.class);
    }

    private static void showDay(HistoryActivity history, Calendar day) {
        shadowOf(history).clickMenuItem(R.id.action_selectDay);
        // Calendar.MONTH counts from zero, so one is added before picking: a March date gives 2,
        // which is passed as 3.
        pickDate(history, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void todaysMemoNoticeReportAndFlowAreListedForTodayAndNotForYesterday() {
        MainActivity main = registerCompany((LoginActivity) launch(), "日程公司", "13900000041", "王五", "secret1");
        // The colleague is added so that the report can be sent to someone and so that the second
        // half can sign in as the recipient.
        addEmployee("13900000042", "赵六");
        click(main, R.id.main_tab_module);

        click(main, R.id.module_layout_memo);
        ModuleMemo2Activity memos = next(main, ModuleMemo2Activity.class);
        click(memos, R.id.module_memo_add_layout);
        ModuleMemoAddActivity memo = next(memos, ModuleMemoAddActivity.class);
        type(memo, R.id.activity_module_memo_add_content, "整理客户资料");
        shadowOf(memo).clickMenuItem(R.id.action_save);
        waitForToast("保存记事成功");

        click(main, R.id.module_layout_notify);
        ModuleNotifyActivity notices = next(main, ModuleNotifyActivity.class);
        shadowOf(notices).clickMenuItem(R.id.action_add_notice);
        ModuleNotifyAddActivity notice = next(notices, ModuleNotifyAddActivity.class);
        type(notice, R.id.activity_module_notice_add_title, "周五例会");
        type(notice, R.id.activity_module_notice_add_content, "三楼会议室");
        shadowOf(notice).clickMenuItem(R.id.action_module_notify_save);
        waitForToast("发通知成功");

        click(main, R.id.module_layout_report);
        ModuleReportActivity reports = next(main, ModuleReportActivity.class);
        click(reports, R.id.module_report_day);
        ModuleReportAddActivity report = next(reports, ModuleReportAddActivity.class);
        type(report, R.id.report_add_f1, "拜访两家客户");
        // The report goes to the colleague, which is why it shows up in the colleague's lists
        // later.
        pickPerson(report, R.id.report_add_person_layout, "赵六");
        click(report, R.id.report_add_submit_layout);
        closed(report);

        // today's list on the main screen
        assertEquals(set("[记事]整理客户资料", "[通知]周五例会", "[日报]王五"), titles(homeRows(main)));

        // the history opens on yesterday, which has nothing
        final HistoryActivity history = openHistory(main);
        Calendar yesterday = Calendar.getInstance();
        // Adding -1 day rolls back across month and year ends: on 1 January the result is 31
        // December of the year before.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        waitUntil("yesterday shown empty", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.findViewById(R.id.history_empty).getVisibility() == View.VISIBLE;
            }
        });
        // The date text begins with the month and day, written with 月 and 日.
        assertTrue(text(history, R.id.history_date).startsWith((yesterday.get(Calendar.MONTH) + 1) + "月" + yesterday.get(Calendar.DAY_OF_MONTH) + "日"));
        assertEquals(0, rows(history, R.id.history_recycler_view).size());

        // today, picked on the calendar, lists the same three
        Calendar today = Calendar.getInstance();
        showDay(history, today);
        // Waits until all three of today's rows are loaded before it compares them.
        List<View> rows = waitForRows(history, R.id.history_recycler_view, 3);
        assertEquals(set("[记事]整理客户资料", "[通知]周五例会", "[日报]王五"), titles(rows));
        assertEquals(View.GONE, history.findViewById(R.id.history_empty).getVisibility());
        // Opening the memo's row shows the memo's content.
        for (View row : rows) {
            if (titles(Arrays.asList(row)).contains("[记事]整理客户资料")) {
                click(row);
            }
        }
        assertEquals("整理客户资料", text(next(history, ModuleMemoViewActivity.class), R.id.activity_module_memo_view_content));

        // the recipient's day has the notice and the report, not the author's memo, and the
        // overtime they apply for
        main = signInAs("13900000042", "1234");
        click(main, R.id.main_tab_module);
        click(main, R.id.module_layout_workflow);
        ModuleFlowActivity flows = next(main, ModuleFlowActivity.class);
        click(flows, R.id.module_flow_jiaban);
        FlowJiabanAddActivity overtime = next(flows, FlowJiabanAddActivity.class);
        type(overtime, R.id.flow_out_add_type, "周末加班");
        // The overtime starts and ends today, so it falls on the day checked below.
        pickDate(overtime, R.id.flow_jiaban_add_date_begin_layout, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        pickDate(overtime, R.id.flow_jiaban_add_date_end_layout, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        type(overtime, R.id.flow_jiaban_add_date_length, "1");
        type(overtime, R.id.flow_out_add_desc, "上线");
        pickPerson(overtime, R.id.flow_jiaban_add_person_layout, "王五");
        click(overtime, R.id.flow_jiaban_add_submit_layout);
        waitForToast("申请成功");
        assertEquals(set("[通知]周五例会", "[日报]王五", "[加班]赵六"), titles(homeRows(main)));
        HistoryActivity theirs = openHistory(main);
        showDay(theirs, today);
        assertEquals(set("[通知]周五例会", "[日报]王五", "[加班]赵六"), titles(waitForRows(theirs, R.id.history_recycler_view, 3)));
    }

    @Test
    public void dayThatCannotBeLoadedIsToldAndShownEmpty() {
        MainActivity main = registerCompany((LoginActivity) launch(), "日程公司", "13900000043", "王五", "secret1");
        waitForUserData();
        // the true time can't be had
        System.setProperty("oa.time.url", "http://127.0.0.1:1/");
        // Opening the history needs the time lookup, so the day fails to load with 加载历史工作失败 and is
        // shown as empty.
        HistoryActivity history = openHistory(main);
        waitForToast("加载历史工作失败");
        assertEquals(View.VISIBLE, history.findViewById(R.id.history_empty).getVisibility());
    }
}
