/*
 * Robolectric tests for adding, renaming and deleting departments from the admin's management
 * screen, against a server started before each test. The first test renames a department and
 * follows the new name to the department screen, the management list and the employee's own header
 * after he signs in, then deletes it and checks its person is kept outside any department. The
 * second checks that an empty or already used name is refused with a toast on both the add and the
 * edit forms, that cancelling a delete keeps the department, and that a later sign-in still finds
 * both departments unchanged.
 */
package com.evrinia.app.oa.views.activity.people;

import android.content.DialogInterface;
import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.confirm;
import static com.evrinia.app.oa.AppTestSupport.dialogMessage;
import static com.evrinia.app.oa.AppTestSupport.findRow;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.list;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.press;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.row;
import static com.evrinia.app.oa.AppTestSupport.rows;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.texts;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitForUserData;
import static com.evrinia.app.oa.views.activity.people.PeopleScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 3 of the people screens: add, rename and delete a department; a rename reaches the
 * department's people through the cloud function.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleDeptTest {

    /**
     * Recycler on the management screen: departments first, then an empty separator row, then the
     * people in no department.
     */
    private static final int MANAGE = R.id.activity_people_orga_manage_recycler_view;

    @Before
    public void setUp() {
        startServer();
    }

    /**
     * Opens the people tab from the main screen and goes on to its management screen.
     */
    private PeopleOrgaManageActivity manageScreen(MainActivity main) {
        return openManage(openPeople(main));
    }

    @Test
    public void departmentIsAddedRenamedForItsPeopleAndDeleted() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        waitForUserData();
        PeopleOrgaManageActivity manage = manageScreen(main);
        addDept(manage, "研发部");
        // 李四 gets a department but no post, so the rename below has someone whose record must
        // follow it.
        addEmp(manage, "李四", "13800000002", "研发部", null);

        // rename: the department screen, the management list and 李四's record follow
        click(row(manage, MANAGE, "研发部"));
        PeopleDeptActivity dept = next(manage, PeopleDeptActivity.class);
        assertEquals("研发部", dept.getSupportActionBar().getTitle());
        row(dept, R.id.activity_people_dept_recycler_view, "李四");
        // The config button on the department screen opens the edit form for this department.
        click(dept, R.id.activity_people_dept_config);
        PeopleEditDeptActivity edit = next(dept, PeopleEditDeptActivity.class);
        type(edit, R.id.activity_people_edit_dept_name, "产品部");
        click(edit, R.id.activity_poeple_edit_dept_ok_layout);
        // Rename and delete both end with this toast from the cloud call that updates the
        // department's people.
        waitForToast("cloud success");
        assertTrue(edit.isFinishing());
        // The department screen still open underneath shows the new title without being reopened.
        assertEquals("产品部", dept.getSupportActionBar().getTitle());
        row(manage, MANAGE, "产品部");
        // The old name is gone from the management list, not merely joined by the new one.
        assertFalse(texts(list(manage, MANAGE)).contains("研发部"));

        MainActivity employee = signInAs("13800000002", "1234");
        View hisHeader = header(openPeople(employee));
        // Signing in as 李四 shows the new name in his header, so his own record was updated as
        // well.
        assertEquals("产品部", text(hisHeader, R.id.activity_people_my_dept));

        // delete: the department goes, 李四 stays, now in no department
        MainActivity admin = signInAs("13800000001", "secret1");
        PeopleOrgaManageActivity manage2 = manageScreen(admin);
        click(row(manage2, MANAGE, "产品部"));
        PeopleDeptActivity dept2 = next(manage2, PeopleDeptActivity.class);
        click(dept2, R.id.activity_people_dept_config);
        PeopleEditDeptActivity edit2 = next(dept2, PeopleEditDeptActivity.class);
        // Delete first asks for confirmation; the dialog says the department's employees are not
        // deleted with it.
        click(edit2, R.id.activity_poeple_edit_dept_delete_layout);
        assertEquals("删除部门并不会删除部门下面的员工。确定删除当前部门吗？", dialogMessage());
        confirm();
        waitForToast("cloud success");
        assertTrue(edit2.isFinishing());
        // After the delete both the edit form and the department screen close.
        assertTrue(dept2.isFinishing());
        // left: the separator, then the people in no department (李四 and 张三)
        List<View> rows = rows(manage2, MANAGE);
        // Three rows: the separator, then 李四 and 张三, both now in no department.
        assertEquals(3, rows.size());
        assertTrue(texts(rows.get(0)).isEmpty());
        assertNotNull(findRow(list(manage2, MANAGE), "李四"));
    }

    @Test
    public void emptyOrTakenDepartmentNamesAreToldAndChangeNothing() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        waitForUserData();
        PeopleOrgaManageActivity manage = manageScreen(main);
        addDept(manage, "研发部");
        addDept(manage, "销售部");

        click(manage, R.id.activity_people_orga_manage_add_dept);
        PeopleAddDeptActivity add = next(manage, PeopleAddDeptActivity.class);
        // Submitting with the name empty gives a toast and does not add anything.
        click(add, R.id.activity_people_add_dept_submit_layout);
        waitForToast("请填写部门名称");
        type(add, R.id.activity_people_add_dept_name, "研发部");
        click(add, R.id.activity_people_add_dept_submit_layout);
        // A name already used by another department is refused with its own toast.
        waitForToast("已经存在相同名称的部门");
        // Lets pending work run for a moment so a late finish would show in isFinishing.
        settle(200);
        assertFalse(add.isFinishing());
        add.finish();

        click(row(manage, MANAGE, "销售部"));
        PeopleDeptActivity dept = next(manage, PeopleDeptActivity.class);
        click(dept, R.id.activity_people_dept_config);
        PeopleEditDeptActivity edit = next(dept, PeopleEditDeptActivity.class);
        // Clearing the field makes the rename hit the same empty-name check as the add form.
        type(edit, R.id.activity_people_edit_dept_name, "");
        // Clears the toasts recorded so far, so the wait below can only match one shown after this
        // click.
        ShadowToast.reset();
        click(edit, R.id.activity_poeple_edit_dept_ok_layout);
        waitForToast("请填写部门名称");
        type(edit, R.id.activity_people_edit_dept_name, "研发部");
        click(edit, R.id.activity_poeple_edit_dept_ok_layout);
        waitForToast("已经存在相同名称的部门");
        // cancelling the delete keeps the department
        click(edit, R.id.activity_poeple_edit_dept_delete_layout);
        // The negative button cancels; the form stays open and the title keeps the old name.
        press(DialogInterface.BUTTON_NEGATIVE);
        settle(200);
        assertFalse(edit.isFinishing());
        assertEquals("销售部", dept.getSupportActionBar().getTitle());

        // a later sign-in still finds both departments, named as before
        MainActivity again = signInAs("13800000001", "secret1");
        PeopleOrgaManageActivity manage2 = manageScreen(again);
        List<View> rows = rows(manage2, MANAGE);
        // After a fresh sign-in the departments come first in the order they were added, then the
        // separator.
        assertEquals("研发部", texts(rows.get(0)).get(0));
        assertEquals("销售部", texts(rows.get(1)).get(0));
        assertTrue(texts(rows.get(2)).isEmpty());
        // Four rows: two departments, the separator, and 张三 as the only person.
        assertEquals(4, rows.size());
    }
}
