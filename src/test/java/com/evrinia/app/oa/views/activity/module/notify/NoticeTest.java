/*
 * Covers company notices through the UI. In the first test an admin posts a notice, an employee of
 * the same company reads it on the notice list and the home list, and the author deletes it from
 * their own list. The second test covers the title and content checks and shows that another
 * company sees none. The helpers run in a fixed order: admin registers and waits for user data,
 * openNotices goes through the module tab, and post fills and saves the add form, returning it so
 * the caller can see whether it closed.
 */
package com.evrinia.app.oa.views.activity.module.notify;

import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.evrinia.app.oa.AppTestSupport.addEmployee;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.confirm;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.menuItem;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.returnTo;
import static com.evrinia.app.oa.AppTestSupport.rows;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForRows;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitForUserData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Before
    public void setUp() {
        startServer();
    }

    /**
     * Registers a company whose first user is the admin and waits for user data before any screen
     * is opened. The password is fixed so that signInAs can reuse it later.
     */
    private static MainActivity admin(String company, String phone, String name) {
        MainActivity main = registerCompany((LoginActivity) launch(), company, phone, name, "secret1");
        waitForUserData();
        return main;
    }

    private static ModuleNotifyActivity openNotices(MainActivity main) {
        click(main, R.id.main_tab_module);
        click(main, R.id.module_layout_notify);
        return next(main, ModuleNotifyActivity.class);
    }

    /**
     * Opens the add form from the list's menu, types both fields and saves. It does not wait for
     * the result, so callers wait for the toast themselves.
     */
    private static ModuleNotifyAddActivity post(ModuleNotifyActivity list, String title, String content) {
        shadowOf(list).clickMenuItem(R.id.action_add_notice);
        ModuleNotifyAddActivity add = next(list, ModuleNotifyAddActivity.class);
        type(add, R.id.activity_module_notice_add_title, title);
        type(add, R.id.activity_module_notice_add_content, content);
        shadowOf(add).clickMenuItem(R.id.action_module_notify_save);
        return add;
    }

    @Test
    public void adminPostsMemberReadsAuthorDeletes() {
        MainActivity main = admin("通知公司", "13900000011", "王五");
        addEmployee("13900000012", "赵六");

        // the admin posts; the list has the "mine" header first
        ModuleNotifyActivity list = openNotices(main);
        // The registering admin's list offers the add menu item; the member's check below expects
        // none.
        assertNotNull(menuItem(list, R.id.action_add_notice));
        ModuleNotifyAddActivity add = post(list, "周五例会", "周五下午两点在三楼会议室开会");
        waitForToast("发通知成功");
        assertTrue(add.isFinishing());
        // For the author the list holds a header row at index 0 and the notice at index 1, so two
        // rows are awaited.
        List<View> rows = waitForRows(list, R.id.module_notice_recycler_view, 2);
        assertEquals("周五例会", text(rows.get(1), R.id.title));

        // a member sees it on the home list and in the notices, and reads it
        main = signInAs("13900000012", "1234");
        list = openNotices(main);
        assertNull(menuItem(list, R.id.action_add_notice));
        // The member's list has no header row: it has one row, and clicking it opens the notice
        // itself.
        rows = waitForRows(list, R.id.module_notice_recycler_view, 1);
        click(rows.get(0));
        ModuleNotifyViewActivity view = next(list, ModuleNotifyViewActivity.class);
        assertEquals("周五例会", text(view, R.id.activity_module_notice_view_title));
        // The author line begins with the author's name and three spaces. The rest is not checked,
        // so only the prefix is compared.
        assertTrue(text(view, R.id.activity_module_notice_view_notify_time).startsWith("王五   "));
        assertEquals("周五下午两点在三楼会议室开会", text(view, R.id.activity_module_notice_view_content));
        // Only the author may delete, so the reader's view has no delete menu item.
        assertNull(menuItem(view, R.id.action_moudle_notice_view_delete));
        view.finish();
        list.finish();
        // Both child screens are finished so that the main activity can be resumed and its home
        // list read.
        returnTo(main);
        List<View> home = rows(main, R.id.main_home_list);
        assertEquals(2, home.size());
        // The home list marks the notice with a bracketed prefix and shows it at index 1 of its
        // two rows.
        assertEquals("[通知]周五例会", text(home.get(1), R.id.title));
        assertEquals(View.GONE, home.get(1).findViewById(R.id.image2).getVisibility());

        // the author finds it under "mine" and deletes it
        main = signInAs("13900000011", "secret1");
        list = openNotices(main);
        rows = waitForRows(list, R.id.module_notice_recycler_view, 2);
        // The header row holds the layout that opens the author's own notices.
        click(rows.get(0).findViewById(R.id.activity_module_notice_list_item_header_title1_layout));
        ModuleNotifyMineActivity mine = next(list, ModuleNotifyMineActivity.class);
        rows = waitForRows(mine, R.id.module_notice_mine_recycler_view, 1);
        assertEquals("周五例会", text(rows.get(0), R.id.title));
        click(rows.get(0));
        view = next(mine, ModuleNotifyViewActivity.class);
        shadowOf(view).clickMenuItem(R.id.action_moudle_notice_view_delete);
        confirm();
        waitForToast("删除通知成功");
        assertTrue(view.isFinishing());
        waitForRows(mine, R.id.module_notice_mine_recycler_view, 0);
        // After the delete, the author's own list is empty and the main notice list falls back to
        // its header row alone.
        waitForRows(list, R.id.module_notice_recycler_view, 1);
    }

    @Test
    public void noticeNeedsTitleAndContentAndReachesOnlyItsCompany() {
        ModuleNotifyActivity list = openNotices(admin("一公司", "13900000021", "王五"));
        // An empty title is refused first. The content is then cleared with a title in place, so
        // the content check is seen on its own.
        ModuleNotifyAddActivity add = post(list, "", "内容");
        waitForToast("请输入标题");
        type(add, R.id.activity_module_notice_add_title, "标题");
        type(add, R.id.activity_module_notice_add_content, "");
        shadowOf(add).clickMenuItem(R.id.action_module_notify_save);
        waitForToast("请输入内容");
        assertFalse(add.isFinishing());
        // The refused form is closed by hand so that the next post opens a fresh one.
        add.finish();

        // only the notice that passes is stored
        post(list, "放假通知", "国庆放假七天");
        waitForToast("发通知成功");
        // The notice is at index 1 again, after the header.
        assertEquals("放假通知", text(waitForRows(list, R.id.module_notice_recycler_view, 2).get(1), R.id.title));

        // the admin of another company sees only the "mine" header
        AppController.getInstance().getMyApp().clearLoginInfo();
        ModuleNotifyActivity other = openNotices(admin("二公司", "13900000022", "钱七"));
        // This is a fixed wait instead of waitForRows. The header alone already makes one row, so
        // waiting for a count of one would pass before any notices could load.
        settle(300);
        assertEquals(1, rows(other, R.id.module_notice_recycler_view).size());
    }
}
