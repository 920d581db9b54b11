/*
 * Robolectric tests for adding, editing and deleting employees from the admin's management screen,
 * against a server started before each test. The first test adds two employees, edits one and
 * deletes the other, then checks what each can do at sign-in: the deleted one is sent back to the
 * sign-in screen and told he doesn't exist, while the edited one signs in with 1234 under his new
 * name and post. The second checks that a missing name or phone, a phone already registered, and
 * deleting one's own entry are each refused, and that a fresh sign-in finds the company unchanged.
 */
package com.evrinia.app.oa.views.activity.people;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.model.system.User;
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
import static com.evrinia.app.oa.AppTestSupport.list;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.row;
import static com.evrinia.app.oa.AppTestSupport.rows;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.signIn;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.AppTestSupport.signedOut;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.texts;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.visibleTexts;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitForUserData;
import static com.evrinia.app.oa.views.activity.people.PeopleScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 4 of the people screens: add, edit and delete an employee; the one added signs in with the
 * phone and the password given (1234), the one deleted can't.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleEmpTest {

    /**
     * Recycler on the management screen; with no departments it holds the separator and then
     * everyone.
     */
    private static final int MANAGE = R.id.activity_people_orga_manage_recycler_view;

    @Before
    public void setUp() {
        startServer();
    }

    @Test
    public void addedEmployeeSignsInEditedOneShowsNewNameDeletedOneCannot() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        waitForUserData();
        PeopleOrgaManageActivity manage = openManage(openPeople(main));
        addEmp(manage, "李四", "13800000002", null, null);
        addEmp(manage, "王五", "13800000003", null, null);
        // Both new employees are in no department, so their rows are on the management list
        // directly.
        row(manage, MANAGE, "李四");

        click(row(manage, MANAGE, "李四"));
        PeopleEditEmpActivity edit = next(manage, PeopleEditEmpActivity.class);
        // The edit form opens filled in from the employee's record, with the phone shown.
        assertEquals("13800000002", text(edit, R.id.activity_people_edit_emp_phone));
        type(edit, R.id.activity_people_edit_emp_name, "李小四");
        type(edit, R.id.activity_people_edit_emp_post, "经理");
        click(edit, R.id.activity_poeple_edit_emp_ok_layout);
        closed(edit);
        // After saving, the row shows the new name, and below it the post and the phone joined by
        // a space.
        assertTrue(visibleTexts(row(manage, MANAGE, "李小四")).contains("经理 13800000002"));

        // The deleted employee's user object is taken before the delete, while he can still be
        // found by his phone.
        User wang = AppController.getInstance().getMyOrga().getEmpByPhone("13800000003").user;
        click(row(manage, MANAGE, "王五"));
        PeopleEditEmpActivity delete = next(manage, PeopleEditEmpActivity.class);
        click(delete, R.id.activity_poeple_edit_emp_delete_layout);
        // Delete asks for confirmation first, and the form closes once the success toast has
        // shown.
        assertEquals("确定删除当前员工吗？", dialogMessage());
        confirm();
        waitForToast("删除员工成功");
        assertTrue(delete.isFinishing());
        rows(manage, MANAGE);
        // Checks the whole list's text, so 王五 is gone from every row.
        assertFalse(texts(list(manage, MANAGE)).toString().contains("王五"));

        // on his phone, still signed in, the next start opens the sign-in screen
        AppController.getInstance().getMyApp().saveLoginInfo(wang);
        assertTrue(launch() instanceof LoginActivity);

        // the deleted one is told he doesn't exist; the edited one signs in under his new name
        LoginActivity login = signedOut();
        signIn(login, "13800000003", "1234");
        // The deleted phone is refused at sign-in with the user-missing toast.
        waitForToast("用户不存在");
        signIn(login, "13800000002", "1234");
        next(login, MainActivity.class);
        // The user signed in carries the name and post saved in the edit above.
        assertEquals("李小四", AppController.getInstance().getMyApp().getUser().name);
        assertEquals("经理", AppController.getInstance().getMyApp().getUser().post);
    }

    @Test
    public void missingNameOrPhoneTakenPhoneAndDeletingOneselfAreToldAndChangeNothing() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        waitForUserData();
        PeopleOrgaManageActivity manage = openManage(openPeople(main));
        addEmp(manage, "李四", "13800000002", null, null);

        click(manage, R.id.activity_people_orga_manage_add_emp);
        PeopleAddEmpActivity add = next(manage, PeopleAddEmpActivity.class);
        // Clears earlier toasts, so the first wait below can only be answered by the empty-name
        // toast.
        ShadowToast.reset();
        click(add, R.id.activity_people_add_emp_bottom);
        // The checks come in order: name first, then phone, then whether the phone is already
        // registered.
        waitForToast("请输入员工名称");
        type(add, R.id.activity_people_add_emp_name, "王五");
        click(add, R.id.activity_people_add_emp_bottom);
        waitForToast("请输入手机号码");
        type(add, R.id.activity_people_add_emp_phone, "13800000002");
        click(add, R.id.activity_people_add_emp_bottom);
        // A phone already taken is reported in a dialog rather than a toast; after confirming it,
        // the form keeps what was typed.
        assertEquals("手机号码已被注册", dialogMessage());
        confirm();
        settle(200);
        assertEquals("王五", text(add, R.id.activity_people_add_emp_name));
        add.finish();

        click(row(manage, MANAGE, "李四"));
        PeopleEditEmpActivity edit = next(manage, PeopleEditEmpActivity.class);
        type(edit, R.id.activity_people_edit_emp_name, "");
        click(edit, R.id.activity_poeple_edit_emp_ok_layout);
        // The edit form applies the same empty-name check and stays open.
        waitForToast("请输入员工名称");
        settle(200);
        assertFalse(edit.isFinishing());
        edit.finish();

        click(row(manage, MANAGE, "张三"));
        PeopleEditEmpActivity own = next(manage, PeopleEditEmpActivity.class);
        click(own, R.id.activity_poeple_edit_emp_delete_layout);
        // The first confirm answers the usual delete question; only then is the refusal to delete
        // oneself shown.
        confirm();
        assertEquals("无法删除当前用户", dialogMessage());
        settle(200);
        assertFalse(own.isFinishing());

        // the company still has exactly 张三 and 李四
        PeopleOrgaManageActivity again = openManage(openPeople(signInAs("13800000001", "secret1")));
        // Three rows: the separator, 张三 and 李四, so neither the refused add nor the refused delete
        // changed anything.
        assertEquals(3, rows(again, MANAGE).size());
        String rows = texts(list(again, MANAGE)).toString();
        assertTrue(rows, rows.contains("李四") && rows.contains("张三") && !rows.contains("王五"));
    }
}
