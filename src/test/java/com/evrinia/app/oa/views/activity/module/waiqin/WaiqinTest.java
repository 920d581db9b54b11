/*
 * Checks the field-visit screens with the map SDK's views under Robolectric. The phone is placed
 * with KaoqinScreens.moveTo, and the visit screen, its check-in form, the visit list and a visit's
 * detail are driven through the support helpers. Both tests register a company with an admin and
 * one employee and sign the employee in. The second test then signs the admin in to reach the
 * employee's visits from a summary menu. Map markers are read from the map's overlays, so the
 * located point can be compared with the coordinates the test set.
 */
package com.evrinia.app.oa.views.activity.module.waiqin;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.addEmployee;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.menuItem;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.row;
import static com.evrinia.app.oa.AppTestSupport.rowContaining;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.title;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.moveTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Field work: a visit recorded at the phone's location with a note (ModuleWaiqinActivity,
 * ModuleWaiqinCheckActivity), the list of visits and one visit opened (ModuleWaiqinListActivity,
 * ModuleWaiqinDetailActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class WaiqinTest {

    /**
     * These are fixed coordinates the phone is moved to. The markers on the visit and detail
     * screens are compared with them exactly through LatLng.equals.
     */
    private static final double LAT = 31.2397;
    private static final double LNG = 121.4998;

    @Before
    public void setUp() {
        // Uses the set-up from KaoqinScreens instead of calling startServer directly, which pairs
        // with the moveTo from the same class used below.
        KaoqinScreens.setUp();
    }

    private static ModuleWaiqinActivity openWaiqin(MainActivity main) {
        click(main, R.id.main_tab_module);
        click(main, R.id.module_layout_waiqin);
        return next(main, ModuleWaiqinActivity.class);
    }

    /** Waits for the one marker the screen's map shows, and returns where it is. */
    private static LatLng marker(Activity screen) {
        // Waits until the map holds exactly one overlay, then takes that overlay as a Marker. Any
        // other count keeps the wait going.
        final MapView map = (MapView) screen.findViewById(R.id.bmapView);
        waitUntil("the marker on the map", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return map.getMap().getOverlays().size() == 1;
            }
        });
        return ((Marker) map.getMap().getOverlays().get(0)).getPosition();
    }

    @Test
    public void aVisitIsRecordedWhereTheEmployeeIsListedAndOpened() {
        registerCompany((LoginActivity) launch(), "外勤公司", "13955550001", "张三", "secret1");
        addEmployee("13955550002", "李四");
        MainActivity main = signInAs("13955550002", "1234");
        final ModuleWaiqinActivity waiqin = openWaiqin(main);
        // Waiting for the zero count shows that the screen has read today's visits before the
        // location is moved.
        waitUntil("today's count", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "今日您已完成签到0次".equals(text(waiqin, R.id.activity_waiqin_check_time));
            }
        });
        moveTo(LAT, LNG);
        // The marker follows the phone's location.
        assertEquals(new LatLng(LAT, LNG), marker(waiqin));

        click(waiqin, R.id.activity_waiqin_button);
        ModuleWaiqinCheckActivity check = next(waiqin, ModuleWaiqinCheckActivity.class);
        type(check, R.id.activity_check_in_add_desc, "拜访客户");
        click(check, R.id.activity_check_in_add_submit_layout);
        waitForToast("签到成功");
        // The count is read right after the toast and has risen from 0 to 1.
        assertEquals("今日您已完成签到1次", text(waiqin, R.id.activity_waiqin_check_time));

        click(waiqin, R.id.activity_waiqin_layout);
        ModuleWaiqinListActivity list = next(waiqin, ModuleWaiqinListActivity.class);
        // The list's title names the employee whose visits it shows.
        assertEquals("李四的签到记录", title(list));
        click(rowContaining(list, R.id.module_waiqin_list_recycler_view, "拜访客户"));
        ModuleWaiqinDetailActivity detail = next(list, ModuleWaiqinDetailActivity.class);
        assertEquals("拜访客户", text(detail, R.id.activity_waiqin_detail_in_add_desc));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The date line starts with today's date in yyyy-MM-dd; the rest of the line is not
        // compared.
        assertTrue(text(detail, R.id.activity_waiqin_detail_in_add_date).startsWith(today));
        // The detail map shows the point stored with the visit, which is where the phone was at
        // check-in.
        assertEquals(new LatLng(LAT, LNG), marker(detail));
    }

    @Test
    public void theAdminFindsAnEmployeesVisitsFromTheSummaryMenu() {
        registerCompany((LoginActivity) launch(), "外勤公司", "13955550001", "张三", "secret1");
        addEmployee("13955550002", "李四");
        MainActivity main = signInAs("13955550002", "1234");
        ModuleWaiqinActivity waiqin = openWaiqin(main);
        // An employee's visit screen has no summary menu item.
        assertNull("no summary for employees", menuItem(waiqin, R.id.action_summary));
        moveTo(LAT, LNG);
        click(waiqin, R.id.activity_waiqin_button);
        ModuleWaiqinCheckActivity check = next(waiqin, ModuleWaiqinCheckActivity.class);
        type(check, R.id.activity_check_in_add_desc, "送货");
        click(check, R.id.activity_check_in_add_submit_layout);
        waitForToast("签到成功");

        // The admin signs in to reach the employee's visit through the summary menu.
        MainActivity admin = signInAs("13955550001", "secret1");
        ModuleWaiqinActivity adminWaiqin = openWaiqin(admin);
        assertEquals("外勤汇总", String.valueOf(menuItem(adminWaiqin, R.id.action_summary).getTitle()));
        shadowOf(adminWaiqin).clickMenuItem(R.id.action_summary);
        PeopleOrgaActivity picker = next(adminWaiqin, PeopleOrgaActivity.class);
        click(row(picker, R.id.activity_people_orga_recycler_view, "李四"));
        // After the picker choice, the list is started from the admin's visit screen, not from the
        // picker.
        ModuleWaiqinListActivity list = next(adminWaiqin, ModuleWaiqinListActivity.class);
        assertEquals("李四的签到记录", title(list));
        // The returned row is not used. The lookup by its note is what ties the visit to this
        // employee's list.
        rowContaining(list, R.id.module_waiqin_list_recycler_view, "送货");
    }
}
