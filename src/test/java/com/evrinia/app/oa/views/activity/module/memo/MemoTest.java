/*
 * Drives the memo screens end to end under Robolectric. Each test registers a company, opens the
 * memo list from the main screen's module tab, and then walks the add, reminder, view, edit and
 * delete screens through the support helpers. Reminders are checked on screen and also through the
 * shadow alarm manager, whose scheduled alarm is fired by hand so the notification appears. The
 * list activity stays open the whole time, so later assertions read its rows after each child
 * screen finishes.
 */
package com.evrinia.app.oa.views.activity.module.memo;

import android.app.Notification;
import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import static com.evrinia.app.oa.AppTestSupport.alarms;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.confirm;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.notifications;
import static com.evrinia.app.oa.AppTestSupport.pickDate;
import static com.evrinia.app.oa.AppTestSupport.pickTime;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForRows;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitForUserData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoTest {

    /**
     * JUnit runs this before every test, so each test calls startServer before it registers its
     * own company.
     */
    @Before
    public void setUp() {
        startServer();
    }

    /**
     * Both tests start here, so each works as the first user of a freshly registered company. The
     * returned list activity is the one that later child screens are started from.
     */
    private static ModuleMemo2Activity openMemoList() {
        MainActivity main = registerCompany((LoginActivity) launch(), "记事公司", "13900000001", "王五", "secret1");
        waitForUserData();
        click(main, R.id.main_tab_module);
        click(main, R.id.module_layout_memo);
        return next(main, ModuleMemo2Activity.class);
    }

    @Test
    public void memoIsAddedWithAReminderListedOpenedEditedAndDeleted() {
        ModuleMemo2Activity list = openMemoList();
        click(list, R.id.module_memo_add_layout);
        ModuleMemoAddActivity add = next(list, ModuleMemoAddActivity.class);
        // A new memo starts with no reminder and shows this placeholder instead of a time.
        assertEquals("未设置提醒", text(add, R.id.activity_module_memo_add_notify_time));

        // a reminder for tomorrow at 9:05
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are zero-based, so 1 is added for display: January reads as 0 and
        // becomes m = 1. The add and reminder screens show the value unpadded.
        int y = tomorrow.get(Calendar.YEAR), m = tomorrow.get(Calendar.MONTH) + 1, d = tomorrow.get(Calendar.DAY_OF_MONTH);
        shadowOf(add).clickMenuItem(R.id.action_set_notify);
        ModuleMemoSetNotifyActivity notify = next(add, ModuleMemoSetNotifyActivity.class);
        // One click turns the reminder on before a date and time are chosen; the second test shows
        // the same click starting the date and time checks.
        click(notify, R.id.activity_module_memo_notify_switch);
        pickDate(notify, R.id.activity_module_memo_notify_date_layout, y, m, d);
        pickTime(notify, R.id.activity_module_memo_notify_time_layout, 9, 5);
        assertEquals(y + "-" + m + "-" + d, text(notify, R.id.activity_module_memo_notify_date));
        assertEquals("9:05", text(notify, R.id.activity_module_memo_notify_time));
        click(notify, R.id.activity_module_memo_notify_button);
        // Confirming a complete reminder closes the setting screen and writes the chosen time back
        // into the add screen's label.
        assertTrue(notify.isFinishing());
        assertEquals("提醒时间：" + y + "-" + m + "-" + d + " 9:05", text(add, R.id.activity_module_memo_add_notify_time));

        type(add, R.id.activity_module_memo_add_content, "下午三点去拜访客户张总，带上合同");
        // Saving is an options-menu action, not a button, so the shadow activity clicks the menu
        // item directly.
        shadowOf(add).clickMenuItem(R.id.action_save);
        waitForToast("保存记事成功");
        assertTrue(add.isFinishing());

        // the reminder is scheduled for that minute and shows the memo when it goes off
        Calendar at = Calendar.getInstance();
        // clear() wipes the seconds and milliseconds that getInstance() carries from the current
        // moment, so getTimeInMillis() is exactly 9:05:00.000 on that day and can equal the
        // alarm's trigger time. set() takes the zero-based month again, hence m - 1.
        at.clear();
        at.set(y, m - 1, d, 9, 5);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
        try {
            // Sending the alarm's PendingIntent makes the alarm go off here. send() throws a
            // checked exception, which is wrapped because the test method declares none.
            alarm.operation.send();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        settle(100);
        List<Notification> shown = notifications();
        // There is exactly one notification. Its text is the content cut to ten characters, the
        // same cut the list title uses.
        assertEquals(1, shown.size());
        assertEquals("记事提醒", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("下午三点去拜访客户张", shadowOf(shown.get(0)).getContentText().toString());

        // listed with its title (the content's first ten characters) and the reminder mark
        View row = waitForRows(list, R.id.module_memo_recycler_view, 1).get(0);
        assertEquals("下午三点去拜访客户张", text(row, R.id.title));
        // The reminder mark is visible because this memo has a reminder; the second test expects
        // it GONE when there is none.
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageViewNotify).getVisibility());

        // opened
        click(row);
        ModuleMemoViewActivity view = next(list, ModuleMemoViewActivity.class);
        assertEquals("下午三点去拜访客户张总，带上合同", text(view, R.id.activity_module_memo_view_content));
        // The view screen pads month, day and hour to two digits, unlike the add screen. A month
        // of 3 shows as 03 here and as 3 there, and 9:05 shows as 09:05.
        assertEquals(String.format("提醒时间：%d-%02d-%02d 09:05", y, m, d), text(view, R.id.activity_module_memo_view_notify_time));

        // edited, with the reminder switched off: its alarm is cancelled
        click(view, R.id.activity_module_memo_view_ok_layout);
        ModuleMemoAddActivity edit = next(view, ModuleMemoAddActivity.class);
        // Editing reuses the add activity, which is told apart by its action bar title and opens
        // prefilled with the saved content.
        assertEquals("修改记事", edit.getSupportActionBar().getTitle());
        assertEquals("下午三点去拜访客户张总，带上合同", text(edit, R.id.activity_module_memo_add_content));
        type(edit, R.id.activity_module_memo_add_content, "改到明天上午");
        shadowOf(edit).clickMenuItem(R.id.action_set_notify);
        notify = next(edit, ModuleMemoSetNotifyActivity.class);
        // The saved memo's reminder is on, so this click turns it off. The button then closes the
        // screen without asking for a date or time.
        click(notify, R.id.activity_module_memo_notify_switch);
        click(notify, R.id.activity_module_memo_notify_button);
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitForToast("保存记事成功");
        // Saving the edit with the reminder off leaves no alarm scheduled at all, so the one set
        // on the first save is gone.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        // The row is looked up again so that its desc is read from the list as it stands after the
        // edit.
        row = waitForRows(list, R.id.module_memo_recycler_view, 1).get(0);
        assertEquals("改到明天上午", text(row, R.id.desc));

        // deleted
        click(row);
        view = next(list, ModuleMemoViewActivity.class);
        assertEquals("改到明天上午", text(view, R.id.activity_module_memo_view_title));
        click(view, R.id.activity_module_memo_view_delete_layout);
        // Deleting asks first, and confirm() answers the dialog; only then does the success toast
        // appear and the view close.
        confirm();
        waitForToast("删除记事成功");
        assertTrue(view.isFinishing());
        // Waiting for zero rows checks that the list drops the deleted memo.
        waitForRows(list, R.id.module_memo_recycler_view, 0);
    }

    @Test
    public void reminderNeedsADateAndATimeAndAMemoNeedsContent() {
        ModuleMemo2Activity list = openMemoList();
        click(list, R.id.module_memo_add_layout);
        ModuleMemoAddActivity add = next(list, ModuleMemoAddActivity.class);

        // an empty memo is told and not saved
        shadowOf(add).clickMenuItem(R.id.action_save);
        waitForToast("请输入内容");
        // Empty content is refused with a toast, and the add screen stays open.
        assertFalse(add.isFinishing());

        // a reminder that is on needs a date, then a time
        shadowOf(add).clickMenuItem(R.id.action_set_notify);
        ModuleMemoSetNotifyActivity notify = next(add, ModuleMemoSetNotifyActivity.class);
        click(notify, R.id.activity_module_memo_notify_switch);
        // With the reminder on, the date is checked before the time. The first confirm names the
        // date, and only after a date is picked does the second one name the time.
        click(notify, R.id.activity_module_memo_notify_button);
        waitForToast("请选择日期");
        pickDate(notify, R.id.activity_module_memo_notify_date_layout, 2030, 1, 2);
        click(notify, R.id.activity_module_memo_notify_button);
        waitForToast("请选择时间");
        // A refused reminder keeps the setting screen open.
        assertFalse(notify.isFinishing());

        // turned off again, the memo has none and nothing is scheduled
        click(notify, R.id.activity_module_memo_notify_switch);
        click(notify, R.id.activity_module_memo_notify_button);
        assertTrue(notify.isFinishing());
        assertEquals("未设置提醒", text(add, R.id.activity_module_memo_add_notify_time));
        type(add, R.id.activity_module_memo_add_content, "周报");
        shadowOf(add).clickMenuItem(R.id.action_save);
        waitForToast("保存记事成功");
        View row = waitForRows(list, R.id.module_memo_recycler_view, 1).get(0);
        assertEquals(View.GONE, row.findViewById(R.id.imageViewNotify).getVisibility());
        // With no reminder saved, the list hides the reminder mark and the alarm manager holds
        // nothing.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        click(row);
        ModuleMemoViewActivity view = next(list, ModuleMemoViewActivity.class);
        // When there is no reminder, the view screen shows the same placeholder as the add screen.
        assertEquals("未设置提醒", text(view, R.id.activity_module_memo_view_notify_time));
    }
}
