/*
 * Robolectric tests for how the admin handles applications to join the company, against a server
 * started before each test. The shared helper registers the company, signs out, files an
 * application from the sign-in screen with the company's account number, signs the admin back in,
 * waits for the people tab's badge, and opens the applications list, leaving the account and main
 * screen in fields for the tests. Accepting opens a prefilled add form whose submission makes the
 * applicant a member who can sign in; rejecting empties the list, leaves no badge, and the
 * applicant can't sign in. A third test checks that an application pushed while the admin is
 * signed in opens the list by itself.
 */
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

import static com.evrinia.app.oa.AppTestSupport.applyToJoin;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.row;
import static com.evrinia.app.oa.AppTestSupport.rows;
import static com.evrinia.app.oa.AppTestSupport.signIn;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.AppTestSupport.signInToMain;
import static com.evrinia.app.oa.AppTestSupport.signedOut;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.visibleTexts;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitForUserData;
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

    /**
     * Recycler on the applications screen, one row per applicant.
     */
    private static final int LIST = R.id.people_new_apply_recycler_view;

    @Before
    public void setUp() {
        startServer();
    }

    /**
     * Set by applicationOpenedByTheAdmin and read by the tests after it returns, so they call it
     * first.
     */
    private String account;
    private MainActivity main;

    /**
     * 赵六 applies to join the company (its account number kept) from the sign-in screen while
     * the admin is signed out; the admin signs in, sees the badge and opens the applications.
     */
    private PeopleNewApplyActivity applicationOpenedByTheAdmin() {
        registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        waitForUserData();
        // The account number an applicant types is the company's group id, taken from the admin
        // who registered it.
        account = String.valueOf(AppController.getInstance().getMyApp().getUser().groupid);
        LoginActivity login = signedOut();
        click(login, R.id.activity_login_apply);
        ApplyActivity apply = next(login, ApplyActivity.class);
        applyToJoin(apply, account, "赵六", "13800000006");
        // Waiting for the result screen makes sure the application was sent before the admin signs
        // back in.
        next(apply, ApplyResultActivity.class);

        main = signInToMain(login, "13800000001", "secret1");
        // The badge shows only after the signed-in admin's data reports the waiting application,
        // so this waits for it rather than checking once.
        waitUntil("the badge on the people tab",
                () -> main.findViewById(R.id.main_tab_people_badge).getVisibility() == View.VISIBLE);
        return openNewApplies(openPeople(main));
    }

    private static PeopleNewApplyActivity openNewApplies(PeopleActivity people) {
        View entry = header(people).findViewById(R.id.activity_people_new_layout);
        // The header's new-applications entry is visible only while applications are waiting.
        assertEquals(View.VISIBLE, entry.getVisibility());
        click(entry);
        return next(people, PeopleNewApplyActivity.class);
    }

    @Test
    public void acceptedApplicantBecomesAMemberWhoSignsIn() {
        PeopleNewApplyActivity list = applicationOpenedByTheAdmin();
        View applicant = row(list, LIST, "赵六");
        assertTrue(visibleTexts(applicant).contains("13800000006"));
        // Opening the list clears the badge on the people tab.
        assertEquals(View.GONE, main.findViewById(R.id.main_tab_people_badge).getVisibility());

        click(applicant.findViewById(R.id.activity_people_new_apply_item_accept));
        final PeopleAddEmpActivity add = next(list, PeopleAddEmpActivity.class);
        // Accepting closes the list and opens the add form, filled with the applicant's name and
        // phone.
        assertTrue(list.isFinishing());
        assertEquals("赵六", text(add, R.id.activity_people_add_emp_name));
        assertEquals("13800000006", text(add, R.id.activity_people_add_emp_phone));
        click(add, R.id.activity_people_add_emp_bottom);
        // The add form empties itself once the member is added, so an empty name field means the
        // add went through.
        waitUntil("the member added", () -> text(add, R.id.activity_people_add_emp_name).isEmpty());

        signInAs("13800000006", "1234");
        assertEquals("赵六", AppController.getInstance().getMyApp().getUser().name);
        // The new member signs in with 1234 and belongs to the company whose number he applied
        // with.
        assertEquals(Integer.parseInt(account), AppController.getInstance().getMyApp().getUser().groupid);
    }

    @Test
    public void rejectedApplicationIsRemovedAndItsApplicantCannotSignIn() {
        final PeopleNewApplyActivity list = applicationOpenedByTheAdmin();
        click(row(list, LIST, "赵六").findViewById(R.id.activity_people_new_apply_item_reject));
        // A rejected row leaves the list without any further screen.
        waitUntil("the list emptied", () -> rows(list, LIST).isEmpty());

        // nothing new on the admin's next start, and 赵六 is no member
        LoginActivity again = signedOut();
        signIn(again, "13800000006", "1234");
        waitForToast("用户不存在");
        MainActivity admin = signInToMain(again, "13800000001", "secret1");
        assertEquals(View.GONE, admin.findViewById(R.id.main_tab_people_badge).getVisibility());
        // After rejecting there is nothing waiting: no badge on the tab and no entry in the
        // header.
        assertEquals(View.GONE, header(openPeople(admin)).findViewById(R.id.activity_people_new_layout).getVisibility());
    }

    @Test
    public void applicationPushedToTheSignedInAdminOpensTheList() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        waitForUserData();
        String account = String.valueOf(AppController.getInstance().getMyApp().getUser().groupid);

        // 赵六 applies on his own phone; the push reaches the admin's main screen
        applyToJoin(Robolectric.buildActivity(ApplyActivity.class).setup().get(), account, "赵六", "13800000006");
        // The push opens the applications list directly from the main screen, without going
        // through the people tab.
        PeopleNewApplyActivity list = next(main, PeopleNewApplyActivity.class);
        row(list, LIST, "赵六");
    }
}
