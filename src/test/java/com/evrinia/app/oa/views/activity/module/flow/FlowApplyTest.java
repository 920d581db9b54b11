package com.evrinia.app.oa.views.activity.module.flow;

import com.avos.avoscloud.AVObject;
import com.evrinia.app.oa.data.provider.avos.model.AFlow;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static com.evrinia.app.oa.views.activity.module.flow.FlowScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlowApplyTest {

    @Before
    public void setUp() {
        startServer();
        setUpGallery();
    }

    @Test
    public void employeeAppliesForLeaveWithApproverAndImage() throws Exception {
        registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        addEmployee("李四", "13800000002");
        MainActivity main = signInAs("13800000002", "1234");

        final FlowQingjiaAddActivity add = openFromMenu(main, R.id.module_flow_qingjia, FlowQingjiaAddActivity.class);
        click(add, R.id.flow_qingjia_add_submit_layout);
        waitForToast("请选择开始时间");

        click(add, R.id.flow_qingjia_add_type_layout);
        chooseItem(1);
        assertEquals("病假", text(add, R.id.flow_qingjia_add_type));
        pickDate(add, R.id.flow_qingjia_add_date_begin_layout, 2024, 3, 5);
        pickDate(add, R.id.flow_qingjia_add_date_end_layout, 2024, 3, 6);
        assertEquals("2024-3-5", text(add, R.id.flow_qingjia_add_date_begin));
        type(add, R.id.flow_qingjia_add_date_length, "2");
        type(add, R.id.flow_qingjia_add_desc, "看病");
        click(add, R.id.flow_qingjia_add_submit_layout);
        waitForToast("请选择审批人");

        pickPerson(add, R.id.flow_qingjia_add_person_layout, "张三");
        assertEquals("张三", text(add, R.id.flow_qingjia_add_person));
        String png = attachImage(add, R.id.flow_qingjia_add_camera_layout);
        click(add, R.id.flow_qingjia_add_submit_layout);
        waitForToast("申请成功");
        assertTrue(add.isFinishing());

        List<AFlow> flows = AVObject.getQuery(AFlow.class).find();
        assertEquals(1, flows.size());
        AFlow flow = flows.get(0);
        assertEquals(11, flow.getInt("flowstatus"));
        assertEquals("看病", flow.getString("f1"));
        String url = flow.getString("image1");
        assertTrue(url, url.startsWith("file://") && new File(url.substring(7)).isFile());
    }
}
