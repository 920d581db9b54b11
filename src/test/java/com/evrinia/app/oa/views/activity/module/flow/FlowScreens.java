package com.evrinia.app.oa.views.activity.module.flow;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.avos.avoscloud.AVObject;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.widget.EndlessRecyclerView;
import com.evrinia.app.oa.core.widget.EndlessRecyclerViewAdapter;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.provider.avos.model.AFlow;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.model.flow.FlowStatusType;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.findRow;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.rowTexts;
import static com.evrinia.app.oa.AppTestSupport.rows;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the flow tests share: the modules menu, applications filed through the service, and the
 * lists and detail screen of applications.
 */
class FlowScreens {

    /** 应用 tab, then 审批. */
    static ModuleFlowActivity openFlowMenu(MainActivity main) {
        click(main, R.id.main_tab_module);
        click(main, R.id.module_layout_workflow);
        return next(main, ModuleFlowActivity.class);
    }

    static <T extends Activity> T openFromMenu(MainActivity main, int entry, Class<T> screen) {
        ModuleFlowActivity menu = openFlowMenu(main);
        click(menu, entry);
        return next(menu, screen);
    }

    /**
     * Files an application of `flowtype` as `applicant` to `approver` through the flow service
     * (setup for the screens that show and decide it); f1 and f3 are its first and third fields.
     */
    static Flow fileApplication(User applicant, User approver, int flowtype, String f1, String f3, File image) {
        Flow flow = new Flow();
        flow.flowtype = flowtype;
        flow.flowstatus = FlowStatusType.PROCESSING;
        flow.groupid = applicant.groupid;
        flow.userid = applicant.uniqueid;
        flow.p1 = approver.uniqueid;
        flow.f1 = f1;
        flow.f3 = f3;
        List<File> files = new ArrayList<File>();
        if (image != null) {
            files.add(image);
        }
        return ServiceManager.getFlowService().add(flow, files);
    }

    static AFlow stored(String flowid) throws Exception {
        return AVObject.getQuery(AFlow.class).get(flowid);
    }

    /** The list of a page of 我审批的: 0 待我审批的, 1 我已审批的. */
    static RecyclerView page(ModuleFlowRecieveActivity screen, int index) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.flow_viewpager);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return ((EndlessRecyclerView) fragment.getView()).getOriRecyclerView();
    }

    /** Titles of the application rows of a list. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<String>();
        for (View row : rows(list)) {
            titles.add(text(row, R.id.title));
        }
        return titles;
    }

    /** Waits until the list has loaded (a short page: no more to load) and shows these rows. */
    static void waitForTitles(final RecyclerView list, final String... expected) {
        waitUntil("rows " + Arrays.asList(expected), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((EndlessRecyclerViewAdapter) list.getAdapter()).hasMoreData()
                        && titles(list).equals(Arrays.asList(expected));
            }
        });
    }

    /** The status icon of the row titled `title`. */
    static int statusIcon(RecyclerView list, String title) {
        View row = findRow(list, title);
        assertNotNull("row " + title, row);
        return shadowOf(((ImageView) row.findViewById(R.id.image1)).getDrawable()).getCreatedFromResId();
    }

    /** The timeline of the detail screen: one line per row, its visible texts joined by spaces. */
    static List<String> timeline(FlowCommonViewActivity detail) {
        List<String> lines = new ArrayList<String>();
        for (List<String> row : rowTexts((RecyclerView) detail.findViewById(R.id.flow_general_view_recycler_view))) {
            lines.add(TextUtils.join(" ", row));
        }
        return lines;
    }

    /** Which of the bottom bars (撤销 / p2's 同意-拒绝 / p1's 同意-转交-拒绝) show. */
    static String bars(FlowCommonViewActivity detail) {
        return (detail.findViewById(R.id.flow_view_bottom1).getVisibility() == View.VISIBLE ? "1" : "-")
                + (detail.findViewById(R.id.flow_view_bottom2).getVisibility() == View.VISIBLE ? "2" : "-")
                + (detail.findViewById(R.id.flow_view_bottom3).getVisibility() == View.VISIBLE ? "3" : "-");
    }
}
