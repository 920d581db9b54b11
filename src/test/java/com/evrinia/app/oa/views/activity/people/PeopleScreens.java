package com.evrinia.app.oa.views.activity.people;

import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.robolectric.shadows.ShadowToast;

import static com.evrinia.app.oa.AppTestSupport.chooseItem;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.row;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;

/** Steps on the people screens: the people tab's header, the management screen and its forms. */
public class PeopleScreens {

    /** Opens the people tab of the main screen. */
    public static PeopleActivity openPeople(MainActivity main) {
        click(main, R.id.main_tab_people);
        return next(main, PeopleActivity.class);
    }

    /** The header row of the people screen (company, my department, manage, favourites). */
    public static View header(PeopleActivity people) {
        return row(people, R.id.activity_people_recycler_view, "我的收藏");
    }

    /** 管理 in the people screen's header (admins only). */
    public static PeopleOrgaManageActivity openManage(PeopleActivity people) {
        click(header(people).findViewById(R.id.activity_people_orga_manage));
        return next(people, PeopleOrgaManageActivity.class);
    }

    /** 添加部门 on the organisation management screen; waits for 添加部门成功. */
    public static void addDept(PeopleOrgaManageActivity manage, String name) {
        click(manage, R.id.activity_people_orga_manage_add_dept);
        PeopleAddDeptActivity add = next(manage, PeopleAddDeptActivity.class);
        type(add, R.id.activity_people_add_dept_name, name);
        ShadowToast.reset();
        click(add, R.id.activity_people_add_dept_submit_layout);
        waitForToast("添加部门成功");
    }

    /**
     * 添加员工 on the organisation management screen, in department dept (null: none); waits until
     * the form is emptied for the next one, then leaves it.
     */
    public static void addEmp(PeopleOrgaManageActivity manage, String name, String phone, String dept, String post) {
        click(manage, R.id.activity_people_orga_manage_add_emp);
        final PeopleAddEmpActivity add = next(manage, PeopleAddEmpActivity.class);
        type(add, R.id.activity_people_add_emp_name, name);
        type(add, R.id.activity_people_add_emp_phone, phone);
        if (post != null) {
            type(add, R.id.activity_people_add_emp_post, post);
        }
        if (dept != null) {
            click(add, R.id.activity_people_add_emp_dept_layout);
            chooseItem(dept);
        }
        click(add, R.id.activity_people_add_emp_bottom);
        waitUntil("the employee added", () -> text(add, R.id.activity_people_add_emp_name).isEmpty()
                && add.findViewById(R.id.activity_people_add_emp_bottom).isEnabled());
        add.finish();
    }
}
