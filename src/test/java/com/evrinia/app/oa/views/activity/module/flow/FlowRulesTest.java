/*
 * Takes an application through the decisions other than a plain pass: reject, hand on to a second
 * approver and then pass, and withdrawal by the applicant. It also checks which users see it as
 * received. Applications are filed straight through fileApplication, skipping the filing screen.
 * Each decision is then made on FlowCommonViewActivity, and the result is checked in two places:
 * the stored AFlow, read back with stored(), and the lists and timeline. The status codes these
 * tests expect are 11 after a hand-on, 12 after a pass, 13 after a reject and 14 after a
 * withdrawal.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.support.v7.widget.RecyclerView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.data.provider.avos.model.AFlow;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.model.flow.FlowType;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.evrinia.app.oa.AppTestSupport.*;
import static com.evrinia.app.oa.views.activity.module.flow.FlowScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The states an application goes through (pass is in FlowDecisionTest): reject, hand on, cancel,
 * and whose received list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowRulesTest {

    /**
     * The current main screen. Tests reassign it after each signInAs, because openReceived opens
     * its menu from this field.
     */
    private MainActivity main;
    private User admin;
    private User employee;

    @Before
    public void setUp() {
        startServer();
        main = registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        // Read right after registerCompany, so it is the registering user, 张三.
        admin = AppController.getInstance().getMyApp().getUser();
        employee = addEmployee("13800000002", "李四");
    }

    /**
     * Opens the application titled title from page 0 (待我审批的) of the signed-in user's received
     * screen. It assumes the row is there and does not wait for the list.
     */
    private FlowCommonViewActivity openReceived(String title) {
        ModuleFlowRecieveActivity recieve = openFromMenu(main, R.id.module_flow_recieve, ModuleFlowRecieveActivity.class);
        click(row(page(recieve, 0), title));
        return next(recieve, FlowCommonViewActivity.class);
    }

    @Test
    public void rejectClosesTheApplicationWithTheReason() throws Exception {
        // 李四 files it with 张三 as p1, the first approver.
        Flow flow = fileApplication(employee, admin, FlowType.BAOXIAO, "差旅", "机票", null);
        main = signInAs("13800000001", "secret1");

        FlowCommonViewActivity detail = openReceived("[报销]李四");
        click(detail, R.id.flow_view_bottom3_cancel_layout);
        answerDialog("票据不全");
        closed(detail);

        AFlow stored = stored(flow.flowid);
        // A reject sets status 13 and p1action 2, and keeps the dialog text as p1remark.
        assertEquals(13, stored.getFlowstatus());
        assertEquals(2, stored.getP1action());
        assertEquals("票据不全", stored.getP1remark());
        ModuleFlowRecieveActivity recieve = openFromMenu(main, R.id.module_flow_recieve, ModuleFlowRecieveActivity.class);
        waitForTitles(page(recieve, 0));
        // The rejected application moves to the decided page with the red icon.
        waitForTitles(page(recieve, 1), "[报销]李四");
        assertEquals(R.drawable.icon_red2, statusIcon(page(recieve, 1), "[报销]李四"));
        click(row(page(recieve, 1), "[报销]李四"));
        FlowCommonViewActivity again = next(recieve, FlowCommonViewActivity.class);
        assertEquals("---", bars(again));
        assertTrue(timeline(again).get(2), timeline(again).get(2).matches("张三 已拒绝 \\S+ \\S+ 票据不全"));
    }

    @Test
    public void handOnMakesTheChosenPersonTheApprover() throws Exception {
        addEmployee("13800000003", "王五");
        Flow flow = fileApplication(employee, admin, FlowType.GENERAL, "用章", "合同盖章", null);
        main = signInAs("13800000001", "secret1");

        FlowCommonViewActivity detail = openReceived("[通用]李四");
        pickPerson(detail, R.id.flow_view_bottom3_transfer_layout, "李四");
        // Picking the applicant as the new approver is refused with this message. p2 is left as an
        // empty string.
        assertEquals("不能转交给申请人", dialogMessage());
        confirm();
        assertEquals("", stored(flow.flowid).getP2());

        pickPerson(detail, R.id.flow_view_bottom3_transfer_layout, "王五");
        closed(detail);
        AFlow stored = stored(flow.flowid);
        // A hand-on to 王五 gives status 11 and p1action 3.
        assertEquals(11, stored.getFlowstatus());
        assertEquals(3, stored.getP1action());
        // 张三 still finds it on his pending page after handing it on, but with no bar to act on.
        FlowCommonViewActivity handedOn = openReceived("[通用]李四");
        assertEquals("---", bars(handedOn));
        List<String> timeline = timeline(handedOn);
        assertTrue(timeline.get(2), timeline.get(2).startsWith("张三 已转交 "));
        // The extra timeline row names the new approver as pending.
        assertEquals("王五 审批中", timeline.get(3));

        main = signInAs("13800000003", "1234");
        FlowCommonViewActivity second = openReceived("[通用]李四");
        // The second approver gets bar 2, which has only 同意 and 拒绝.
        assertEquals("-2-", bars(second));
        click(second, R.id.flow_view_bottom2_ok_layout);
        // A null answer passes it with no remark.
        answerDialog(null);
        closed(second);
        stored = stored(flow.flowid);
        // The second approver's pass gives status 12 and p2action 1, and p1action keeps the
        // hand-on's 3.
        assertEquals(12, stored.getFlowstatus());
        assertEquals(1, stored.getP2action());
        assertEquals(3, stored.getP1action());
    }

    @Test
    public void applicantWithdrawsWhileUndecided() throws Exception {
        Flow flow = fileApplication(employee, admin, FlowType.LINGYONG, "办公", "笔记本", null);
        main = signInAs("13800000002", "1234");

        ModuleFlowMineActivity mine = openFromMenu(main, R.id.module_flow_mine, ModuleFlowMineActivity.class);
        click(row(list(mine, R.id.module_flow_mine_recycler_view), "[物品领用]李四"));
        FlowCommonViewActivity detail = next(mine, FlowCommonViewActivity.class);
        click(detail, R.id.flow_view_bottom1);
        // Withdrawing needs a confirmation before anything is stored.
        confirm();
        waitForToast("撤回成功");
        closed(detail);
        AFlow stored = stored(flow.flowid);
        // A withdrawal gives status 14 and sets the cancel date.
        assertEquals(14, stored.getFlowstatus());
        assertNotNull(stored.getCanceldate());

        returnTo(main);
        assertEquals(R.drawable.icon_red2, statusIcon((RecyclerView) main.findViewById(R.id.main_home_list), "[物品领用]李四"));
        mine = openFromMenu(main, R.id.module_flow_mine, ModuleFlowMineActivity.class);
        click(row(list(mine, R.id.module_flow_mine_recycler_view), "[物品领用]李四"));
        FlowCommonViewActivity withdrawn = next(mine, FlowCommonViewActivity.class);
        assertEquals("---", bars(withdrawn));
        assertTrue(timeline(withdrawn).get(2), timeline(withdrawn).get(2).startsWith("李四 已撤销 "));
        // Only three rows remain, so no approver row is left pending.
        assertEquals(3, timeline(withdrawn).size());

        // the approver no longer has it, in either list or in today's work
        main = signInAs("13800000001", "secret1");
        ModuleFlowRecieveActivity recieve = openFromMenu(main, R.id.module_flow_recieve, ModuleFlowRecieveActivity.class);
        waitForTitles(page(recieve, 0));
        waitForTitles(page(recieve, 1));
        // findRow returns null when no row has the title, so the approver's home list no longer
        // holds it.
        assertEquals(null, findRow((RecyclerView) main.findViewById(R.id.main_home_list), "[物品领用]李四"));
    }

    @Test
    public void onlyTheApproversSeeAnApplicationAsReceived() throws Exception {
        User wang = addEmployee("13800000003", "王五");
        fileApplication(employee, admin, FlowType.GENERAL, "用章", "合同盖章", null);
        fileApplication(employee, wang, FlowType.BAOXIAO, "差旅", "机票", null);
        // This application is marked passed by editing its stored object directly, with status 12
        // and p1action 1, so it lands on 张三's decided page without any screen steps.
        Flow passed = fileApplication(wang, admin, FlowType.LINGYONG, "办公", "笔记本", null);
        AFlow stored = stored(passed.flowid);
        stored.setFlowstatus(12);
        stored.setP1action(1);
        stored.save();

        main = signInAs("13800000001", "secret1");
        ModuleFlowRecieveActivity recieve = openFromMenu(main, R.id.module_flow_recieve, ModuleFlowRecieveActivity.class);
        // 张三's pending page holds only the application sent to him. The 报销 sent to 王五 is absent.
        waitForTitles(page(recieve, 0), "[通用]李四");
        waitForTitles(page(recieve, 1), "[物品领用]王五");

        main = signInAs("13800000003", "1234");
        recieve = openFromMenu(main, R.id.module_flow_recieve, ModuleFlowRecieveActivity.class);
        // 王五 sees the 报销 addressed to him. His own application, decided by 张三, is not on his
        // received lists.
        waitForTitles(page(recieve, 0), "[报销]李四");
        waitForTitles(page(recieve, 1));

        main = signInAs("13800000002", "1234");
        recieve = openFromMenu(main, R.id.module_flow_recieve, ModuleFlowRecieveActivity.class);
        // 李四 only filed applications, so both of his pages stay empty.
        waitForTitles(page(recieve, 0));
        waitForTitles(page(recieve, 1));
    }
}
