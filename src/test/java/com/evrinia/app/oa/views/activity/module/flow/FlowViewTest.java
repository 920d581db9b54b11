/*
 * Checks how one application is shown: the applicant's list with status icons, the detail title,
 * the timeline rows and the bars, and how an attached image opens full size. setUp registers 张三,
 * adds 李四 and files a general application with a generated PNG, so both tests start with that
 * application pending with 张三.
 */
package com.evrinia.app.oa.views.activity.module.flow;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.data.provider.avos.model.AFlow;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.model.flow.FlowType;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.PhotoViewActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.*;
import static com.evrinia.app.oa.views.activity.module.flow.FlowScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlowViewTest {

    private User admin;
    private User employee;
    /**
     * The application filed in setUp with the image. The second test compares its stored image1
     * with the URL that the photo screen receives.
     */
    private Flow seal;

    @Before
    public void setUp() throws Exception {
        startServer();
        registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        admin = AppController.getInstance().getMyApp().getUser();
        employee = addEmployee("13800000002", "李四");
        File png = makePng(7);
        seal = fileApplication(employee, admin, FlowType.GENERAL, "用章", "合同盖章", png);
    }

    @Test
    public void myApplicationsShowTheirStateAndTheDetailItsTimeline() throws Exception {
        Flow money = fileApplication(employee, admin, FlowType.BAOXIAO, "差旅", "机票", null);
        AFlow rejected = stored(money.flowid);
        // The second application is made rejected by editing the store directly, with status 13
        // and p1action 2.
        rejected.setFlowstatus(13);
        rejected.setP1action(2);
        rejected.save();

        MainActivity main = signInAs("13800000002", "1234");
        ModuleFlowMineActivity mine = openFromMenu(main, R.id.module_flow_mine, ModuleFlowMineActivity.class);
        RecyclerView list = list(mine, R.id.module_flow_mine_recycler_view);
        // The later-filed 报销 is expected above the 通用 one, which was filed in setUp.
        waitForTitles(list, "[报销]李四", "[通用]李四");
        assertEquals(R.drawable.icon_red2, statusIcon(list, "[报销]李四"));
        assertEquals(R.drawable.icon_yellow2, statusIcon(list, "[通用]李四"));

        click(row(list, "[通用]李四"));
        FlowCommonViewActivity detail = next(mine, FlowCommonViewActivity.class);
        assertEquals("李四的通用申请", detail.getSupportActionBar().getTitle());
        List<String> timeline = timeline(detail);
        // Three rows for an undecided application: its contents, the filing line with the date as
        // yyyy-MM-dd HH:mm, and the pending approver.
        assertEquals(3, timeline.size());
        assertTrue(timeline.get(0), timeline.get(0).contains(" 李四 通用[用章] 详细描述： 合同盖章 "));
        assertTrue(timeline.get(1), timeline.get(1).matches("李四 发起申请 \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("张三 审批中", timeline.get(2));
        // The applicant of an undecided application sees only bar 1, 撤销.
        assertEquals("1--", bars(detail));
    }

    @Test
    public void anAttachmentOpensFullSize() throws Exception {
        MainActivity main = signInAs("13800000001", "secret1");
        ModuleFlowRecieveActivity recieve = openFromMenu(main, R.id.module_flow_recieve, ModuleFlowRecieveActivity.class);
        click(row(page(recieve, 0), "[通用]李四"));
        FlowCommonViewActivity detail = next(recieve, FlowCommonViewActivity.class);
        // The timeline rows, which hold the image view, must be laid out before the image can be
        // clicked.
        layOut(detail.findViewById(R.id.flow_general_view_recycler_view));
        click(detail, R.id.flow_process_details_image1);

        final PhotoViewActivity photo = next(detail, PhotoViewActivity.class);
        // The photo screen receives the stored image URL as a one-element list.
        assertEquals(Arrays.asList(stored(seal.flowid).getImage1()), photo.getIntent().getSerializableExtra(PhotoViewActivity.IMAGE_URLS));
        final ViewPager pager = (ViewPager) photo.findViewById(R.id.activity_photo_view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        waitUntil("the image shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Pager pages are only created on layout, so layout is forced on every poll until
                // the image has loaded.
                layOut(pager);
                return pager.getChildCount() == 1 && ((ImageView) pager.getChildAt(0)).getDrawable() != null;
            }
        });
        // Tapping the full-size image closes the photo screen.
        click(pager.getChildAt(0));
        closed(photo);
    }
}
