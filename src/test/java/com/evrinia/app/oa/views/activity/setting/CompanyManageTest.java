/*
 * Drives the company-management screens end to end under Robolectric, against the test server
 * started before each test. Every test starts from companyWithMember, which registers a company
 * with its admin signed in and adds one member. From there the tests either walk 我 → 公司管理 to hand
 * the admin role to the member or to dissolve the company, or switch the company off in its cloud
 * record. Each outcome is checked by starting the app again or signing in as each user.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.GroupService;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.people.PeopleActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaManageActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.closed;
import static com.evrinia.app.oa.AppTestSupport.confirm;
import static com.evrinia.app.oa.AppTestSupport.dialogMessage;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.press;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.row;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.signIn;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitForUserData;
import static com.evrinia.app.oa.views.activity.people.PeopleScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 6: company management. The admin hands the admin role to another member, or dissolves the
 * company after the password check.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyManageTest {

    /**
     * Organisation list inside the person picker; row(picker, ORGA, name) finds a person's row in
     * it by the shown name.
     */
    private static final int ORGA = R.id.activity_people_orga_recycler_view;

    /**
     * Runs before every test, so each test registers its own company instead of reusing another
     * test's data.
     */
    @Before
    public void setUp() {
        startServer();
    }

    /** 测试公司 with the admin 张三 signed in and the member 李四 (password 1234). */
    private MainActivity companyWithMember() {
        // The registered admin is left signed in with the main screen in front, and the later
        // adminflag checks read this account.
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        // Waits for the signed-in user's data before the people screens are opened to add the
        // member.
        waitForUserData();
        PeopleActivity people = openPeople(main);
        PeopleOrgaManageActivity manage = openManage(people);
        // The two null arguments leave the member's optional details unset; the member's password
        // is 1234, which every later signInAs for the member relies on.
        addEmp(manage, "李四", "13800000002", null, null);
        // Both screens are finished so that the main screen is back in front for the caller's next
        // click.
        manage.finish();
        people.finish();
        return main;
    }

    /**
     * This helper and the two below each click one entry and return the activity of the given
     * class that the click opened, so calls chain 我 → 公司管理 → 解散公司.
     */
    private static MineActivity openMine(MainActivity main) {
        click(main, R.id.main_tab_mine);
        return next(main, MineActivity.class);
    }

    private static MineManageActivity openCompanyManage(MineActivity mine) {
        click(mine, R.id.mine_layout_manage);
        return next(mine, MineManageActivity.class);
    }

    private static MineManageDismissActivity openDismiss(MineManageActivity manage) {
        click(manage, R.id.activity_mine_manage_layout_delete);
        return next(manage, MineManageDismissActivity.class);
    }

    @Test
    public void adminRoleHandedToAMemberWhoThenHasTheAdminMenus() {
        MainActivity main = companyWithMember();
        MineActivity mine = openMine(main);
        // Baseline: the admin section on 我 is visible before the handover.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.activity_mine_admin).getVisibility());
        MineManageActivity manage = openCompanyManage(mine);
        assertEquals("测试公司", text(manage, R.id.activity_mine_manage_group_name));

        click(manage, R.id.activity_mine_manage_layout_admin);
        PeopleOrgaActivity picker = next(manage, PeopleOrgaActivity.class);
        // Tapping the member's row closes the picker at once and asks for confirmation with a
        // question that names the member.
        click(row(picker, ORGA, "李四"));
        assertTrue(picker.isFinishing());
        assertEquals("移交管理员权限给李四?", dialogMessage());
        confirm();
        // 李四 has never signed in on a phone: 推送失败 follows 移交成功
        closed(manage);
        // showedToast looks at every toast since the last reset, so 移交成功 is still found after the
        // push-failure toast that follows it.
        assertTrue(ShadowToast.showedToast("移交成功"));
        // The local user record loses adminflag right after the handover, without signing in
        // again.
        assertFalse(AppController.getInstance().getMyApp().getUser().adminflag);
        // The reset makes the wait below need a new toast: opening 公司管理 again is refused with a
        // message instead of a screen.
        ShadowToast.reset();
        click(mine, R.id.mine_layout_manage);
        waitForToast("您不再是公司的管理员");

        // 李四 signs in as the admin
        MainActivity hisMain = signInAs("13800000002", "1234");
        // Signed in on the same test device, the new admin sees the manage entry on the people
        // header, the admin section and the company-manage entry, and can open that entry.
        assertEquals(View.VISIBLE, header(openPeople(hisMain)).findViewById(R.id.activity_people_orga_manage).getVisibility());
        MineActivity hisMine = openMine(hisMain);
        assertEquals(View.VISIBLE, hisMine.findViewById(R.id.activity_mine_admin).getVisibility());
        assertEquals(View.VISIBLE, hisMine.findViewById(R.id.mine_layout_manage).getVisibility());
        openCompanyManage(hisMine);

        // and 张三 no longer is
        MainActivity formerAdmin = signInAs("13800000001", "secret1");
        // After signing in again, the former admin no longer sees the company-manage entry.
        assertEquals(View.GONE, openMine(formerAdmin).findViewById(R.id.mine_layout_manage).getVisibility());
    }

    @Test
    public void dissolvedCompanysMembersCannotSignInAndTheSplashSaysSo() {
        MainActivity main = companyWithMember();
        // what 李四's phone keeps of his sign-in
        User member = AppController.getInstance().getMyOrga().getEmpByPhone("13800000002").user;

        // The dismiss screen shows the company name again before the admin's password is typed.
        MineManageDismissActivity dismiss = openDismiss(openCompanyManage(openMine(main)));
        assertEquals("测试公司", text(dismiss, R.id.activity_dismiss_name));
        type(dismiss, R.id.dismiss_account_pwd, "secret1");
        click(dismiss, R.id.activity_dismiss_button);
        assertEquals("确定解散测试公司吗？", dialogMessage());
        // After confirmation the app shows 解散成功, returns to sign-in and removes the stored login
        // info.
        confirm();
        waitForToast("解散成功");
        LoginActivity login = next(main, LoginActivity.class);
        assertFalse(AppController.getInstance().getMyApp().existLoginInfo());

        // The member and the former admin are both refused with the same message; the reset
        // between them makes the second wait need a toast of its own.
        signIn(login, "13800000002", "1234");
        waitForToast("企业已经解散，无法登录");
        ShadowToast.reset();
        signIn(login, "13800000001", "secret1");
        waitForToast("企业已经解散，无法登录");

        // on 李四's phone, still signed in, the next start tells him too
        AppController.getInstance().getMyApp().saveLoginInfo(member);
        ShadowToast.reset();
        Activity first = launch();
        assertTrue(first instanceof LoginActivity);
        waitForToast("企业已经解散，无法登录");
    }

    @Test
    public void disabledCompanysMembersCannotSignInEither() {
        companyWithMember();
        User member = AppController.getInstance().getMyOrga().getEmpByPhone("13800000002").user;
        // Switches the company off by clearing enableflag in its cloud record through
        // GroupService, without going through any screen.
        GroupService groups = ServiceManager.getGroupService();
        Group group = groups.getGroup(member.groupid);
        group.enableflag = false;
        groups.update(group);

        // A disabled company is treated like a dissolved one: the same message appears at start,
        // and again when the member signs in by hand.
        AppController.getInstance().getMyApp().saveLoginInfo(member);
        ShadowToast.reset();
        Activity first = launch();
        assertTrue(first instanceof LoginActivity);
        waitForToast("企业已经解散，无法登录");
        ShadowToast.reset();
        signIn((LoginActivity) first, "13800000002", "1234");
        waitForToast("企业已经解散，无法登录");
    }

    @Test
    public void missingOrWrongPasswordAndPickingOneselfOrCancellingChangeNothing() {
        MainActivity main = companyWithMember();
        MineActivity mine = openMine(main);
        MineManageActivity manage = openCompanyManage(mine);

        // the admin's own row does nothing in the picker; cancelling keeps the admin
        click(manage, R.id.activity_mine_manage_layout_admin);
        PeopleOrgaActivity picker = next(manage, PeopleOrgaActivity.class);
        // The admin's own row is ignored. After settle(200) the picker is still open and no
        // question has been asked.
        click(row(picker, ORGA, "张三"));
        settle(200);
        assertFalse(picker.isFinishing());
        click(row(picker, ORGA, "李四"));
        // Cancelling the handover question keeps the manage screen open and leaves adminflag set
        // on the admin.
        press(DialogInterface.BUTTON_NEGATIVE);
        settle(200);
        assertFalse(manage.isFinishing());
        assertTrue(AppController.getInstance().getMyApp().getUser().adminflag);

        MineManageDismissActivity dismiss = openDismiss(manage);
        // An empty password is rejected on the device with 请输入密码, before any confirmation
        // question.
        click(dismiss, R.id.activity_dismiss_button);
        waitForToast("请输入密码");
        // A wrong password gets through the local check and the confirmation, but the dissolve
        // then fails: the screen stays open and the stored login info is kept.
        type(dismiss, R.id.dismiss_account_pwd, "wrong");
        click(dismiss, R.id.activity_dismiss_button);
        confirm();
        waitForToast("解散失败，请重试");
        assertFalse(dismiss.isFinishing());
        assertTrue(AppController.getInstance().getMyApp().existLoginInfo());

        // the company goes on: a new start signs the admin in, 李四 too
        assertTrue(launch() instanceof MainActivity);
        // The member signs in as an ordinary user, so the cancelled handover changed nothing.
        MainActivity member = signInAs("13800000002", "1234");
        assertEquals("李四", AppController.getInstance().getMyApp().getUser().name);
        assertFalse(AppController.getInstance().getMyApp().getUser().adminflag);
    }
}
