/*
 * Robolectric tests that drive the people screens against a server started before each test.
 * companyWithPeople registers a company as its admin, gives it one department holding one employee
 * plus one employee outside any department, and hands back the main screen for the tests to reopen
 * the people tab from. The first test walks the organisation list, favourites and an employee's
 * own department across three sign-ins, and checks that the admin's favourite survives another
 * user's sign-in. The second checks the detail screen's dial and text intents, and that one's own
 * entry offers neither the message bar nor a favourite.
 */
package com.evrinia.app.oa.views.activity.people;

import android.content.Intent;
import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evrinia.app.oa.AppTestSupport.chooseItem;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.row;
import static com.evrinia.app.oa.AppTestSupport.rows;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.visibleTexts;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitForUserData;
import static com.evrinia.app.oa.views.activity.people.PeopleScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 and 2 of the people screens: browsing the organisation, the favourites and one's own
 * department, and an employee's details with call and text.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleBrowseTest {

    private static final int LIST = R.id.activity_people_recycler_view;
    /**
     * Recycler on the organisation screen; departments and people both appear as its rows, found
     * by their visible text.
     */
    private static final int ORGA = R.id.activity_people_orga_recycler_view;

    @Before
    public void setUp() {
        // Every test registers and signs in through this server, so it has to be running before
        // the first step.
        startServer();
    }

    /** The admin's company: 研发部 with 李四 (工程师), and 王五 in no department. */
    private MainActivity companyWithPeople() {
        // The admin signs in with the password given here; employees added later sign in with 1234
        // instead.
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        // Waits for the signed-in user's data before the people tab is opened, since the header
        // reads the company from it.
        waitForUserData();
        PeopleActivity people = openPeople(main);
        PeopleOrgaManageActivity manage = openManage(people);
        addDept(manage, "研发部");
        addEmp(manage, "李四", "13800000002", "研发部", "工程师");
        // With null for both, addEmp skips the post field and the department chooser, so 王五 lands
        // in no department.
        addEmp(manage, "王五", "13800000003", null, null);
        // addEmp leaves each add form itself; finishing these two screens as well returns the
        // caller to the main screen.
        manage.finish();
        people.finish();
        return main;
    }

    @Test
    public void adminAndEmployeeBrowseDepartmentsFavouritesAndTheirOwnDepartment() {
        MainActivity main = companyWithPeople();
        PeopleActivity people = openPeople(main);
        View header = header(people);
        assertTrue(visibleTexts(header).contains("测试公司"));
        // The manage entry shows for the admin; the same check for the employee below expects
        // GONE.
        assertEquals(View.VISIBLE, header.findViewById(R.id.activity_people_orga_manage).getVisibility());

        // the company: departments with their head count, their people folded in
        click(header.findViewById(R.id.activity_people_orga_layout));
        PeopleOrgaActivity orga = next(people, PeopleOrgaActivity.class);
        View dept = row(orga, ORGA, "研发部");
        // The department row shows its head count: only 李四 was added to it, so "1".
        assertTrue(visibleTexts(dept).contains("1"));
        // Folded rows stay in the list with height 0, so row() still finds 李四 while his department
        // is closed; 王五 has no department and is shown from the start.
        assertEquals(0, height(row(orga, ORGA, "李四")));
        assertTrue(height(row(orga, ORGA, "王五")) > 0);
        // Clicking the department row unfolds it, which gives its people a positive height.
        click(dept);
        assertTrue(height(row(orga, ORGA, "李四")) > 0);

        // 李四 becomes a favourite
        click(row(orga, ORGA, "李四"));
        PeopleViewEmpActivity view = next(orga, PeopleViewEmpActivity.class);
        click(view, R.id.activity_people_view_emp_action_favorite);
        // The favourite is stored by the server, so the wait for its toast comes before leaving
        // the screen.
        waitForToast("收藏成功");
        view.finish();
        orga.finish();
        click(header(people).findViewById(R.id.activity_people_favorite_layout));
        PeopleListActivity favourites = next(people, PeopleListActivity.class);
        assertEquals("我收藏的联系人", favourites.getSupportActionBar().getTitle());
        // Exactly one row: only 李四 has been made a favourite so far.
        assertEquals(1, rows(favourites, R.id.activity_people_list_recycler_view).size());
        row(favourites, R.id.activity_people_list_recycler_view, "李四");

        // 李四 signs in: his department, no admin entries
        MainActivity employee = signInAs("13800000002", "1234");
        PeopleActivity hisPeople = openPeople(employee);
        View hisHeader = header(hisPeople);
        assertEquals(View.GONE, hisHeader.findViewById(R.id.activity_people_orga_manage).getVisibility());
        assertEquals(View.GONE, hisHeader.findViewById(R.id.activity_people_new_layout).getVisibility());
        assertEquals(View.VISIBLE, hisHeader.findViewById(R.id.activity_people_my_dept_layout).getVisibility());
        // His header names his department, and the entry opens a list titled for it that includes
        // himself.
        assertEquals("研发部", text(hisHeader, R.id.activity_people_my_dept));
        click(hisHeader.findViewById(R.id.activity_people_my_dept_layout));
        PeopleListActivity myDept = next(hisPeople, PeopleListActivity.class);
        assertEquals("我的部门", myDept.getSupportActionBar().getTitle());
        row(myDept, R.id.activity_people_list_recycler_view, "李四");

        // the admin's favourites are kept for the admin's next sign-in, and one added then joins them
        MainActivity admin = signInAs("13800000001", "secret1");
        PeopleActivity adminPeople = openPeople(admin);
        click(header(adminPeople).findViewById(R.id.activity_people_orga_layout));
        PeopleOrgaActivity adminOrga = next(adminPeople, PeopleOrgaActivity.class);
        // 王五 is reachable without unfolding anything because he sits outside every department.
        click(row(adminOrga, ORGA, "王五"));
        PeopleViewEmpActivity wang = next(adminOrga, PeopleViewEmpActivity.class);
        click(wang, R.id.activity_people_view_emp_action_favorite);
        waitForToast("收藏成功");
        wang.finish();
        adminOrga.finish();
        click(header(adminPeople).findViewById(R.id.activity_people_favorite_layout));
        PeopleListActivity kept = next(adminPeople, PeopleListActivity.class);
        // Two rows: 李四 from the first sign-in plus 王五 just added, so the earlier favourite was
        // kept.
        assertEquals(2, rows(kept, R.id.activity_people_list_recycler_view).size());
        row(kept, R.id.activity_people_list_recycler_view, "李四");
    }

    @Test
    public void employeeDetailsOfferCallAndTextButNothingOnOnesOwnEntry() {
        MainActivity main = companyWithPeople();
        PeopleActivity people = openPeople(main);
        click(header(people).findViewById(R.id.activity_people_orga_layout));
        PeopleOrgaActivity orga = next(people, PeopleOrgaActivity.class);
        // 李四 is folded inside his department, so it has to be opened before his row can be
        // clicked.
        click(row(orga, ORGA, "研发部"));
        click(row(orga, ORGA, "李四"));
        PeopleViewEmpActivity view = next(orga, PeopleViewEmpActivity.class);
        assertEquals("李四", text(view, R.id.activity_people_view_emp_name));
        assertEquals("13800000002", text(view, R.id.activity_people_view_emp_phone));
        assertEquals("研发部", text(view, R.id.activity_people_view_emp_dept));
        assertEquals("工程师", text(view, R.id.activity_people_view_emp_post));
        // The bottom bar with call and text shows on someone else's entry.
        assertEquals(View.VISIBLE, view.findViewById(R.id.activity_people_view_emp_bottom).getVisibility());

        click(view, R.id.activity_people_view_emp_action_phone);
        // The call button first offers the phone number in a chooser; picking it starts a dial
        // intent with a tel: URI of that number.
        chooseItem("13800000002");
        Intent dial = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        click(view, R.id.activity_people_view_emp_action_sms);
        // Text goes straight to an smsto: URI with no chooser in between.
        assertEquals("smsto:13800000002", shadowOf(view).getNextStartedActivity().getDataString());

        // one's own entry: no message bar, and no favourite
        view.finish();
        // The admin 张三 is in no department, so his own row is shown without unfolding.
        click(row(orga, ORGA, "张三"));
        PeopleViewEmpActivity own = next(orga, PeopleViewEmpActivity.class);
        assertEquals(View.GONE, own.findViewById(R.id.activity_people_view_emp_bottom).getVisibility());
        click(own, R.id.activity_people_view_emp_action_favorite);
        // Pressing favourite on one's own entry adds nothing to the favourites list.
        assertEquals(0, own.getMyOrga().getMyFavoriteList().size());
        // Nothing was started from the own entry either.
        assertNull(shadowOf(own).getNextStartedActivity());
    }

    private static int height(View row) {
        // Reads the height set in the layout params, not the measured one, so folded rows read 0
        // and shown rows a positive value.
        return row.findViewById(R.id.activity_people_list_item_layout).getLayoutParams().height;
    }
}
