package com.evrinia.app.oa.views.activity.people;

import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.views.activity.system.ApplyActivity;
import com.evrinia.app.oa.views.activity.system.ApplyResultActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.signIn;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static com.evrinia.app.oa.views.activity.people.PeopleScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 5 of the people screens: the admin decides on applications to join, told of them by the
 * badge on the people tab and by the push that opens the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleNewApplyTest {

    private static final int LIST = R.id.people_new_apply_recycler_view;

    @Before
    public void setUp() {
        startServer();
        freshBus();
    }

    /** Registers the company, signs the admin out and returns the company's account number. */
    private String companyWithAdminSignedOut() {
        registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        waitForData();
        String account = String.valueOf(AppController.getInstance().getMyApp().getUser().groupid);
        signOut();
        return account;
    }

    /** Fills in the two steps of 申请加入 and sends the application. */
    private static void apply(ApplyActivity apply, String account, String name, String phone) {
        type(apply, R.id.activity_apply_account, account);
        click(apply, R.id.activity_apply_next_layout);
        waitUntil("step 2 of the application",
                () -> apply.findViewById(R.id.activity_apply_2).getVisibility() == View.VISIBLE);
        type(apply, R.id.activity_apply_name, name);
        type(apply, R.id.activity_apply_phone, phone);
        click(apply, R.id.activity_apply_step2_next_layout);
    }

    /** The admin signs in on this login screen; returns the main screen once the badge shows. */
    private static MainActivity adminSeesTheBadge(LoginActivity login) {
        signIn(login, "13800000001", "secret1");
        final MainActivity main = next(login, MainActivity.class);
        waitForData();
        waitUntil("the badge on the people tab",
                () -> main.findViewById(R.id.main_tab_people_badge).getVisibility() == View.VISIBLE);
        return main;
    }

    private static PeopleNewApplyActivity openNewApplies(PeopleActivity people) {
        View entry = header(people).findViewById(R.id.activity_people_new_layout);
        assertEquals(View.VISIBLE, entry.getVisibility());
        click(entry);
        return next(people, PeopleNewApplyActivity.class);
    }

    @Test
    public void acceptedApplicantBecomesAMemberWhoSignsIn() {
        String account = companyWithAdminSignedOut();
        LoginActivity login = (LoginActivity) launch();
        click(login, R.id.activity_login_apply);
        ApplyActivity apply = next(login, ApplyActivity.class);
        apply(apply, account, "赵六", "13800000006");
        next(apply, ApplyResultActivity.class);

        MainActivity main = adminSeesTheBadge(login);
        PeopleActivity people = openPeople(main);
        PeopleNewApplyActivity list = openNewApplies(people);
        View applicant = row(list, LIST, "赵六");
        assertTrue(texts(applicant).contains("13800000006"));
        assertEquals(View.GONE, main.findViewById(R.id.main_tab_people_badge).getVisibility());

        click(applicant.findViewById(R.id.activity_people_new_apply_item_accept));
        final PeopleAddEmpActivity add = next(list, PeopleAddEmpActivity.class);
        assertTrue(list.isFinishing());
        assertEquals("赵六", text(add, R.id.activity_people_add_emp_name));
        assertEquals("13800000006", text(add, R.id.activity_people_add_emp_phone));
        click(add, R.id.activity_people_add_emp_bottom);
        waitUntil("the member added", () -> text(add, R.id.activity_people_add_emp_name).isEmpty());

        signInAgain("13800000006", "1234");
        assertEquals("赵六", AppController.getInstance().getMyApp().getUser().name);
        assertEquals(Integer.parseInt(account), AppController.getInstance().getMyApp().getUser().groupid);
    }

    @Test
    public void rejectedApplicationIsRemovedAndItsApplicantCannotSignIn() {
        String account = companyWithAdminSignedOut();
        LoginActivity login = (LoginActivity) launch();
        click(login, R.id.activity_login_apply);
        ApplyActivity apply = next(login, ApplyActivity.class);
        apply(apply, account, "赵六", "13800000006");
        next(apply, ApplyResultActivity.class);

        MainActivity main = adminSeesTheBadge(login);
        PeopleActivity people = openPeople(main);
        final PeopleNewApplyActivity list = openNewApplies(people);
        click(row(list, LIST, "赵六").findViewById(R.id.activity_people_new_apply_item_reject));
        waitUntil("the list emptied", () -> rowTexts(list, LIST).isEmpty());

        // nothing new on the admin's next start, and 赵六 is no member
        signOut();
        LoginActivity again = (LoginActivity) launch();
        signIn(again, "13800000006", "1234");
        waitForToast("用户不存在");
        signIn(again, "13800000001", "secret1");
        MainActivity admin = next(again, MainActivity.class);
        waitForData();
        assertEquals(View.GONE, admin.findViewById(R.id.main_tab_people_badge).getVisibility());
        assertEquals(View.GONE, header(openPeople(admin)).findViewById(R.id.activity_people_new_layout).getVisibility());
    }

    @Test
    public void applicationPushedToTheSignedInAdminOpensTheList() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        waitForData();
        String account = String.valueOf(AppController.getInstance().getMyApp().getUser().groupid);

        // 赵六 applies on his own phone; the push reaches the admin's main screen
        apply(Robolectric.buildActivity(ApplyActivity.class).setup().get(), account, "赵六", "13800000006");
        PeopleNewApplyActivity list = next(main, PeopleNewApplyActivity.class);
        row(list, LIST, "赵六");
    }
}
