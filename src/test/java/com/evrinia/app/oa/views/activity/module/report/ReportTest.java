/*
 * Exercises the reports module through its menu screen. The tests write daily and weekly reports,
 * attach a photo, choose a recipient in the people picker, and then sign in as different users to
 * see who finds the report under sent or received. Each test starts from a freshly registered
 * company and reopens the menu after every signInAs, because the menu belongs to the main activity
 * that the sign-in returns. The last test removes the author's user record through the service
 * layer and checks that the recipient can still list and open the report.
 */
package com.evrinia.app.oa.views.activity.module.report;

import android.content.Intent;
import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.report.Report;
import com.evrinia.app.oa.views.activity.PhotoViewActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static com.evrinia.app.oa.AppTestSupport.addEmployee;
import static com.evrinia.app.oa.AppTestSupport.attachFromGallery;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.closed;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.pickPerson;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.row;
import static com.evrinia.app.oa.AppTestSupport.rows;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForRows;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void setUp() {
        startServer();
    }

    /** Registers the company of 王五 (admin) with the employees 赵六 and 孙八; returns the reports menu. */
    private static ModuleReportActivity reportsOfCompany() {
        MainActivity main = registerCompany((LoginActivity) launch(), "汇报公司", "13900000031", "王五", "secret1");
        addEmployee("13900000032", "赵六");
        addEmployee("13900000033", "孙八");
        return openReports(main);
    }

    /**
     * Reaches the reports menu through the module tab. It is used both after registration and
     * after each signInAs.
     */
    private static ModuleReportActivity openReports(MainActivity main) {
        click(main, R.id.main_tab_module);
        click(main, R.id.module_layout_report);
        return next(main, ModuleReportActivity.class);
    }

    @Test
    public void weeklyReportWithAPhotoReachesItsRecipient() {
        ModuleReportActivity menu = reportsOfCompany();
        // The week entry opens the add form set up for weekly reports, with its own action bar
        // title and first-field label.
        click(menu, R.id.module_report_week);
        ModuleReportAddActivity add = next(menu, ModuleReportAddActivity.class);
        assertEquals("发起周报", add.getSupportActionBar().getTitle());
        assertEquals("本周完成工作", text(add, R.id.report_add_f1_title));
        type(add, R.id.report_add_f1, "签下三份合同");
        type(add, R.id.report_add_f2, "回款");
        type(add, R.id.report_add_remark, "下周出差");
        // One photo from the gallery makes the image grid visible with one cell.
        attachFromGallery(add, R.id.report_add_camera_layout);
        assertEquals(View.VISIBLE, add.findViewById(R.id.report_add_recycler_view).getVisibility());
        assertEquals(1, rows(add, R.id.report_add_recycler_view).size());
        // The chosen recipient's name is written back into the form.
        pickPerson(add, R.id.report_add_person_layout, "赵六");
        assertEquals("赵六", text(add, R.id.report_add_person));
        click(add, R.id.report_add_submit_layout);
        // Submitting closes the form. The menu is still open underneath for the next step.
        closed(add);

        // the author finds it under 我发起的
        click(menu, R.id.module_report_mine);
        ModuleReportMineActivity mine = next(menu, ModuleReportMineActivity.class);
        View row = waitForRows(mine, R.id.module_report_mine_recycler_view, 1).get(0);
        // A list title is the report type in brackets followed by the author's name, and the
        // description is the first field.
        assertEquals("[周报]王五", text(row, R.id.title));
        assertEquals("签下三份合同", text(row, R.id.desc));

        // the recipient finds it under 我收到的 and reads it with its photo
        menu = openReports(signInAs("13900000032", "1234"));
        click(menu, R.id.module_report_recieve);
        ModuleReportRecieveActivity received = next(menu, ModuleReportRecieveActivity.class);
        row = waitForRows(received, R.id.module_report_recieve_recycler_view, 1).get(0);
        assertEquals("[周报]王五", text(row, R.id.title));
        click(row);
        ModuleReportViewActivity view = next(received, ModuleReportViewActivity.class);
        // The view's title adds today's date, formatted yyyy-MM-dd, to the list title.
        assertEquals("[周报]王五" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), view.getSupportActionBar().getTitle());
        assertEquals("王五", text(view, R.id.report_view_top_name));
        assertEquals("签下三份合同", text(view, R.id.report_view_f1));
        assertEquals("回款", text(view, R.id.report_view_f2));
        assertEquals("下周出差", text(view, R.id.report_view_remark));
        assertEquals("赵六", text(view, R.id.report_view_person));
        List<View> images = rows(view, R.id.report_view_recycler_view);
        assertEquals(1, images.size());
        // The report reaches the view as a serializable extra, and its image1 is a URI string.
        // File(URI) accepts only an absolute file: URI, so this checks that the photo was stored
        // as a local file that exists.
        String url = ((Report) view.getIntent().getSerializableExtra(ModuleReportViewActivity.ITEM_KEY)).image1;
        assertTrue(new File(URI.create(url)).isFile());
        click(images.get(0).findViewById(R.id.grid_item));
        // Tapping the cell starts the photo preview, and the shadow hands back the intent it
        // started.
        Intent preview = shadowOf(view).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void reportNeedsItsFirstFieldAndARecipientAndReachesOnlyThem() {
        ModuleReportActivity menu = reportsOfCompany();
        click(menu, R.id.module_report_day);
        ModuleReportAddActivity add = next(menu, ModuleReportAddActivity.class);
        // Submitting an empty daily form names the first field before the recipient. Once the
        // first field is filled, the recipient is named next.
        click(add, R.id.report_add_submit_layout);
        waitForToast("请输入今日完成工作");
        type(add, R.id.report_add_f1, "整理报价单");
        click(add, R.id.report_add_submit_layout);
        waitForToast("请选择接收人");
        assertFalse(add.isFinishing());

        // the author can't pick themself
        click(add, R.id.report_add_person_layout);
        PeopleOrgaActivity picker = next(add, PeopleOrgaActivity.class);
        // Choosing the author in the picker is ignored: the picker stays open and the recipient
        // stays empty.
        click(row(picker, R.id.activity_people_orga_recycler_view, "王五"));
        assertFalse(picker.isFinishing());
        assertEquals("", text(add, R.id.report_add_person));
        // The picker is closed by hand before someone else is chosen.
        picker.finish();
        pickPerson(add, R.id.report_add_person_layout, "赵六");
        click(add, R.id.report_add_submit_layout);
        closed(add);

        // only the one report, and not among the author's received ones
        click(menu, R.id.module_report_mine);
        // The author's sent list holds the one report.
        waitForRows(next(menu, ModuleReportMineActivity.class), R.id.module_report_mine_recycler_view, 1);
        click(menu, R.id.module_report_recieve);
        ModuleReportRecieveActivity received = next(menu, ModuleReportRecieveActivity.class);
        // This is a fixed wait before counting, since an empty list gives waitForRows nothing to
        // wait for. The author receives none of their own reports.
        settle(300);
        assertEquals(0, rows(received, R.id.module_report_recieve_recycler_view).size());

        // another employee doesn't receive it
        menu = openReports(signInAs("13900000033", "1234"));
        click(menu, R.id.module_report_recieve);
        received = next(menu, ModuleReportRecieveActivity.class);
        // The second employee is not a recipient, so their received list stays empty too.
        settle(300);
        assertEquals(0, rows(received, R.id.module_report_recieve_recycler_view).size());
    }

    @Test
    public void aReportFromSomeoneNoLongerInTheCompanyStillShowsAndOpens() throws Exception {
        // Here the employee writes a daily report to the admin, and the author's user record is
        // then deleted.
        registerCompany((LoginActivity) launch(), "汇报公司", "13900000031", "王五", "secret1");
        User author = addEmployee("13900000032", "赵六");
        ModuleReportActivity menu = openReports(signInAs("13900000032", "1234"));
        click(menu, R.id.module_report_day);
        ModuleReportAddActivity add = next(menu, ModuleReportAddActivity.class);
        type(add, R.id.report_add_f1, "整理报价单");
        pickPerson(add, R.id.report_add_person_layout, "王五");
        click(add, R.id.report_add_submit_layout);
        closed(add);
        // The deletion goes through the user service directly rather than the UI. The method's
        // throws Exception covers this call.
        ServiceManager.getUserService().delete(author);

        menu = openReports(signInAs("13900000031", "secret1"));
        click(menu, R.id.module_report_recieve);
        ModuleReportRecieveActivity received = next(menu, ModuleReportRecieveActivity.class);
        View row = waitForRows(received, R.id.module_report_recieve_recycler_view, 1).get(0);
        // With the author gone, the title keeps only the type in brackets where the name would
        // follow, and the row still opens.
        assertEquals("[日报]", text(row, R.id.title));
        click(row);
        ModuleReportViewActivity view = next(received, ModuleReportViewActivity.class);
        // The view title likewise has no name, only the type and the date.
        assertEquals("[日报]" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), view.getSupportActionBar().getTitle());
        assertEquals("整理报价单", text(view, R.id.report_view_f1));
    }
}
