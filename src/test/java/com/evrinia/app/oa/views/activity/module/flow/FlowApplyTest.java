/*
 * Robolectric tests of the leave, overtime, trip, expense, supply and general application forms,
 * submitted by an employee with the company admin as approver. Each form is first submitted with
 * fields missing and must answer with a toast naming the first one it lacks; it is then filled
 * through the FlowScreens helpers (dates, approver, gallery image), submitted and closed. The
 * applications are then opened from 我申请的, and details reads the detail screen's header back into
 * one string to compare with what was entered.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.evrinia.app.oa.AppTestSupport.*;
import static com.evrinia.app.oa.views.activity.module.flow.FlowScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlowApplyTest {

    @Before
    public void setUp() {
        startServer();
    }

    @Test
    public void employeeAppliesForLeaveWithApproverAndImage() throws Exception {
        registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        addEmployee("13800000002", "李四");
        // Signing in as the added employee lets the admin who registered be picked as approver.
        MainActivity main = signInAs("13800000002", "1234");

        final FlowQingjiaAddActivity add = openFromMenu(main, R.id.module_flow_qingjia, FlowQingjiaAddActivity.class);
        click(add, R.id.flow_qingjia_add_submit_layout);
        // Submitting the empty form reports only the first missing field, the start date here.
        waitForToast("请选择开始时间");

        click(add, R.id.flow_qingjia_add_type_layout);
        chooseItem("病假");
        assertEquals("病假", text(add, R.id.flow_qingjia_add_type));
        pickDate(add, R.id.flow_qingjia_add_date_begin_layout, 2024, 3, 5);
        pickDate(add, R.id.flow_qingjia_add_date_end_layout, 2024, 3, 6);
        // The form shows the date without zero padding, while the detail header below shows
        // 2024-03-05.
        assertEquals("2024-3-5", text(add, R.id.flow_qingjia_add_date_begin));
        type(add, R.id.flow_qingjia_add_date_length, "2");
        type(add, R.id.flow_qingjia_add_desc, "看病");
        click(add, R.id.flow_qingjia_add_submit_layout);
        waitForToast("请选择审批人");

        // Submission before this step fails on the missing approver even though every other field
        // is set.
        pickPerson(add, R.id.flow_qingjia_add_person_layout, "张三");
        assertEquals("张三", text(add, R.id.flow_qingjia_add_person));
        attachFromGallery(add, R.id.flow_qingjia_add_camera_layout);
        click(add, R.id.flow_qingjia_add_submit_layout);
        waitForToast("申请成功");
        closed(add);

        ModuleFlowMineActivity mine = openFromMenu(main, R.id.module_flow_mine, ModuleFlowMineActivity.class);
        RecyclerView list = list(mine, R.id.module_flow_mine_recycler_view);
        waitForTitles(list, "[请假]李四");
        assertEquals(R.drawable.icon_yellow2, statusIcon(list, "[请假]李四"));
        // The expected string is the kind, then each visible detail value, then the approver's
        // name, joined by single spaces.
        assertEquals("病假 2024-03-05 2024-03-06 2 看病 张三", details(mine, list, "[请假]李四"));
    }

    /**
     * Opens the application from 我申请的 and reads its header: the kind in brackets and the values
     * of the detail rows, then the approver; its image is shown and stored as a file.
     */
    private static String details(ModuleFlowMineActivity mine, RecyclerView list, String title) throws Exception {
        click(row(list, title));
        FlowCommonViewActivity detail = next(mine, FlowCommonViewActivity.class);
        RecyclerView timeline = (RecyclerView) detail.findViewById(R.id.flow_general_view_recycler_view);
        // Forces a layout pass, so the header row exists as child 0.
        layOut(timeline);
        View header = timeline.getChildAt(0);
        String kind = ((TextView) header.findViewById(R.id.flow_process_details_title)).getText().toString();
        // Keeps the text between the first '[' and the last character, which is expected to be
        // ']'. Example: "A[B]" gives "B".
        StringBuilder text = new StringBuilder(kind.substring(kind.indexOf('[') + 1, kind.length() - 1));
        int[] values = {R.id.flow_process_details_desc1, R.id.flow_process_details_desc2,
                R.id.flow_process_details_desc3, R.id.flow_process_details_desc4};
        for (int id : values) {
            TextView value = (TextView) header.findViewById(id);
            // Hidden rows are skipped, so forms with fewer fields give shorter strings, such as
            // three values plus approver for an expense.
            if (value.getVisibility() == View.VISIBLE) {
                text.append(' ').append(value.getText());
            }
        }
        assertEquals(View.VISIBLE, header.findViewById(R.id.flow_process_details_image1).getVisibility());
        Flow shown = (Flow) detail.getIntent().getSerializableExtra(FlowCommonViewActivity.ITEM_KEY);
        String url = stored(shown.flowid).getImage1();
        assertTrue(url, url.startsWith("file://") && new File(url.substring("file://".length())).isFile());
        // Appends the first space-separated word of the timeline's third entry, which the tests
        // expect to be the approver's name.
        return text.append(' ').append(timeline(detail).get(2).split(" ")[0]).toString();
    }

    @Test
    public void otherFormsTellEmptyFieldsAndFileTheirApplications() throws Exception {
        registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        addEmployee("13800000002", "李四");
        MainActivity main = signInAs("13800000002", "1234");

        FlowJiabanAddActivity jiaban = openFromMenu(main, R.id.module_flow_jiaban, FlowJiabanAddActivity.class);
        click(jiaban, R.id.flow_jiaban_add_submit_layout);
        // The overtime form checks its type before anything else.
        waitForToast("请输入加班类型");
        type(jiaban, R.id.flow_out_add_type, "周末加班");
        pickDate(jiaban, R.id.flow_jiaban_add_date_begin_layout, 2024, 3, 9);
        pickDate(jiaban, R.id.flow_jiaban_add_date_end_layout, 2024, 3, 10);
        type(jiaban, R.id.flow_jiaban_add_date_length, "2");
        type(jiaban, R.id.flow_out_add_desc, "上线");
        pickPerson(jiaban, R.id.flow_jiaban_add_person_layout, "张三");
        attachFromGallery(jiaban, R.id.flow_jiaban_add_camera_layout);
        click(jiaban, R.id.flow_jiaban_add_submit_layout);
        waitForToast("申请成功");
        closed(jiaban);

        FlowChucaiAddActivity chucai = openFromMenu(main, R.id.module_flow_chucai, FlowChucaiAddActivity.class);
        click(chucai, R.id.flow_chucai_add_submit_layout);
        waitForToast("请输入出差地点");
        type(chucai, R.id.flow_chucai_add_address, "上海");
        pickDate(chucai, R.id.flow_chucai_add_date_begin_layout, 2024, 4, 1);
        click(chucai, R.id.flow_chucai_add_submit_layout);
        // With the address and start date set, the trip form next asks for the return date.
        waitForToast("请选择返回时间");
        pickDate(chucai, R.id.flow_chucai_add_date_end_layout, 2024, 4, 3);
        type(chucai, R.id.flow_chucai_add_date_length, "3");
        type(chucai, R.id.flow_chucai_add_desc, "见客户");
        pickPerson(chucai, R.id.flow_chucai_add_person_layout, "张三");
        attachFromGallery(chucai, R.id.flow_chuchai_add_camera_layout);
        click(chucai, R.id.flow_chucai_add_submit_layout);
        waitForToast("申请成功");
        closed(chucai);

        FlowMoneyAddActivity money = openFromMenu(main, R.id.module_flow_baoxiao, FlowMoneyAddActivity.class);
        type(money, R.id.flow_money_add_type, "差旅");
        click(money, R.id.flow_money_add_submit_layout);
        // The expense form asks for the amount once the type is filled in.
        waitForToast("请输入报销金额");
        type(money, R.id.flow_money_add_number, "358.5");
        type(money, R.id.flow_money_add_desc, "机票");
        pickPerson(money, R.id.flow_money_add_person_layout, "张三");
        attachFromGallery(money, R.id.flow_money_add_camera_layout);
        click(money, R.id.flow_money_add_submit_layout);
        waitForToast("申请成功");
        closed(money);

        FlowLingyongAddActivity lingyong = openFromMenu(main, R.id.module_flow_lingyong, FlowLingyongAddActivity.class);
        type(lingyong, R.id.flow_lingyong_add_type, "办公");
        click(lingyong, R.id.flow_lingyong_add_submit_layout);
        waitForToast("请输入领用详情");
        type(lingyong, R.id.flow_lingyong_add_desc, "笔记本两本");
        pickPerson(lingyong, R.id.flow_lingyong_add_person_layout, "张三");
        attachFromGallery(lingyong, R.id.flow_lingyong_add_camera_layout);
        click(lingyong, R.id.flow_lingyong_add_submit_layout);
        waitForToast("申请成功");
        closed(lingyong);

        FlowGeneralAddActivity general = openFromMenu(main, R.id.module_flow_general, FlowGeneralAddActivity.class);
        click(general, R.id.flow_general_add_submit_layout);
        // The general form needs a title first, then an approver.
        waitForToast("请输入申请标题");
        type(general, R.id.flow_general_add_title, "用章");
        type(general, R.id.flow_general_add_desc, "合同盖章");
        click(general, R.id.flow_general_add_submit_layout);
        waitForToast("请选择审批人");
        pickPerson(general, R.id.flow_general_add_person_layout, "张三");
        attachFromGallery(general, R.id.flow_general_add_camera_layout);
        click(general, R.id.flow_general_add_submit_layout);
        waitForToast("申请成功");
        closed(general);

        ModuleFlowMineActivity mine = openFromMenu(main, R.id.module_flow_mine, ModuleFlowMineActivity.class);
        RecyclerView list = list(mine, R.id.module_flow_mine_recycler_view);
        // Titles are given in the reverse of the order in which the forms were submitted.
        waitForTitles(list, "[通用]李四", "[物品领用]李四", "[报销]李四", "[出差]李四", "[加班]李四");
        assertEquals("周末加班 2024-03-09 2024-03-10 2 上线 张三", details(mine, list, "[加班]李四"));
        assertEquals("上海 2024-04-01 2024-04-03 3 见客户 张三", details(mine, list, "[出差]李四"));
        // Expense applications show only three detail values before the approver.
        assertEquals("差旅 358.5 机票 张三", details(mine, list, "[报销]李四"));
        assertEquals("办公 笔记本两本 张三", details(mine, list, "[物品领用]李四"));
        assertEquals("用章 合同盖章 张三", details(mine, list, "[通用]李四"));
    }
}
