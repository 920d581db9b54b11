/*
 * Runs one general application from filing to approval through the real screens, under Robolectric
 * against the server that startServer starts. The employee 李四 files it to 张三 and 张三 approves it
 * from 待我审批的. Each step then checks what the approver and the applicant see: list pages, status
 * icons, detail bars and the timeline. Only one user is signed in at a time, and main is
 * reassigned after every signInAs, so views must be looked up again after each switch.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evrinia.app.oa.AppTestSupport.*;
import static com.evrinia.app.oa.views.activity.module.flow.FlowScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlowDecisionTest {

    @Before
    public void setUp() {
        startServer();
    }

    @Test
    public void approverPassesAndApplicantSeesTheNewState() throws Exception {
        // The user who registers the company is 张三, with password secret1, and later approves.
        // Employees made with addEmployee sign in with "1234".
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        addEmployee("13800000002", "李四");
        main = signInAs("13800000002", "1234");
        FlowGeneralAddActivity add = openFromMenu(main, R.id.module_flow_general, FlowGeneralAddActivity.class);
        type(add, R.id.flow_general_add_title, "用章");
        type(add, R.id.flow_general_add_desc, "合同盖章");
        pickPerson(add, R.id.flow_general_add_person_layout, "张三");
        click(add, R.id.flow_general_add_submit_layout);
        waitForToast("申请成功");
        closed(add);

        // the approver: today's work and 待我审批的 show the application
        main = signInAs("13800000001", "secret1");
        RecyclerView home = (RecyclerView) main.findViewById(R.id.main_home_list);
        // While undecided, the row on the approver's home list has the yellow icon.
        assertEquals(R.drawable.icon_yellow2, statusIcon(home, "[通用]李四"));
        ModuleFlowRecieveActivity recieve = openFromMenu(main, R.id.module_flow_recieve, ModuleFlowRecieveActivity.class);
        waitForTitles(page(recieve, 0), "[通用]李四");
        // The decided page is still empty, because nothing has been decided yet.
        waitForTitles(page(recieve, 1));
        click(row(page(recieve, 0), "[通用]李四"));
        FlowCommonViewActivity detail = next(recieve, FlowCommonViewActivity.class);
        // "--3" means only bottom bar 3 shows, which is the first approver's 同意 / 转交 / 拒绝.
        assertEquals("--3", bars(detail));
        click(detail, R.id.flow_view_bottom3_ok_layout);
        // The dialog text is stored as the approval remark, and the last timeline check expects it
        // back.
        answerDialog("同意，注意用章");
        closed(detail);
        // Once the decision is made, the application leaves the pending page.
        waitForTitles(page(recieve, 0));
        ((TabLayout) recieve.findViewById(R.id.flow_tabs)).getTabAt(1).select();
        waitForTitles(page(recieve, 1), "[通用]李四");
        assertEquals(R.drawable.icon_green2, statusIcon(page(recieve, 1), "[通用]李四"));
        returnTo(main);
        // The home list found before opening the menu now shows the green passed icon.
        assertEquals(R.drawable.icon_green2, statusIcon(home, "[通用]李四"));

        // the applicant: 我申请的, the timeline and today's work
        main = signInAs("13800000002", "1234");
        home = (RecyclerView) main.findViewById(R.id.main_home_list);
        assertEquals(R.drawable.icon_green2, statusIcon(home, "[通用]李四"));
        ModuleFlowMineActivity mine = openFromMenu(main, R.id.module_flow_mine, ModuleFlowMineActivity.class);
        RecyclerView mineList = list(mine, R.id.module_flow_mine_recycler_view);
        waitForTitles(mineList, "[通用]李四");
        assertEquals(R.drawable.icon_green2, statusIcon(mineList, "[通用]李四"));
        click(row(mineList, "[通用]李四"));
        FlowCommonViewActivity view = next(mine, FlowCommonViewActivity.class);
        // After a decision the applicant gets no bar at all, not even 撤销.
        assertEquals("---", bars(view));
        assertEquals("李四", timeline(view).get(0).split(" ")[0]);
        // The two \S+ tokens are the decision date and time, between the action and the remark.
        assertTrue(timeline(view).get(2), timeline(view).get(2).matches("张三 审批通过 \\S+ \\S+ 同意，注意用章"));
    }
}
