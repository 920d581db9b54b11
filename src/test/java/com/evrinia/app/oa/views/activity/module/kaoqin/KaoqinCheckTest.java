/*
 * Drives attendance check-in and check-out on ModuleKaoqinActivity after an admin has set a rule
 * with a start time, an end time and a range in metres around the office. The device position is
 * moved north of the office with moveTo, and the clock is set by the checkIn / checkOut helpers or
 * setTrueTime. Outside the range, the out-of-area screen opens instead of recording anything, and
 * it reports the distance. The status shown after reopening comes from the rule's times: later
 * than the start is 迟到, earlier than the end is 早退.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.addEmployee;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.title;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.OFFICE_LNG;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.checkIn;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.checkOut;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.moveTo;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.north;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.openKaoqin;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.reopenKaoqin;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.setTrueTime;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.setUpRule;
import static com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinScreens.turnLocationOff;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Check-in and check-out on ModuleKaoqinActivity: the range around the office, the status from
 * the rule's times, and the out-of-area screens.
 */
@RunWith(RobolectricTestRunner.class)
public class KaoqinCheckTest {

    @Before
    public void setUp() {
        // Shared attendance setup, run before each test.
        KaoqinScreens.setUp();
    }

    /** The admin of a company whose rule is today 9:30 to end, within `offset` metres. */
    private MainActivity adminOfCompanyWithRule(int endHour, int endMinute, int offset) {
        MainActivity admin = registerCompany((LoginActivity) launch(), "考勤公司", "13922220001", "张三", "secret1");
        // The rule starts at 9:30. The test picks the end time and the range.
        setUpRule(admin, false, 9, 30, endHour, endMinute, offset);
        return admin;
    }

    @Test
    public void employeeChecksInAndOutWithTimeAndStatusAndOutsideSeesTheDistanceOnTheMap() {
        // An end at 23:59 puts the 17:00 check-out before the end, so it counts as 早退.
        adminOfCompanyWithRule(23, 59, 500);
        addEmployee("13922220002", "李四");
        MainActivity main = signInAs("13922220002", "1234");
        ModuleKaoqinActivity kaoqin = openKaoqin(main);
        assertEquals("9:30", text(kaoqin, R.id.module_kaoqin_begin1));
        // 99.5 metres north is inside the 500-metre range.
        moveTo(north(99.5), OFFICE_LNG);
        checkIn(kaoqin, 9, 45);
        // Right after checking in, the text reads 已签到. The 迟到 status for 9:45 only shows once the
        // screen is reopened.
        assertEquals("已签到：9:45", text(kaoqin, R.id.module_kaoqin_in_text));

        // 1499.5 metres is outside 500 metres, so the check-out opens the out-of-area screen and
        // the distance reads 1.5公里.
        moveTo(north(1499.5), OFFICE_LNG);
        checkOut(kaoqin, 17, 0);
        ModuleKaoqinOutArea2Activity outArea = next(kaoqin, ModuleKaoqinOutArea2Activity.class);
        assertEquals("签退范围外", title(outArea));
        assertEquals("距离考勤地点1.5公里", text(outArea, R.id.kaoqin_outarea_title));
        click(outArea, R.id.kaoqin_outarea_map_button);
        KaoqinMapActivity map = next(outArea, KaoqinMapActivity.class);
        assertEquals("距离考勤地点1.5公里", text(map, R.id.module_kaoqin_map_title));
        final MapView mapView = (MapView) map.findViewById(R.id.bmapView);
        // The marker is added asynchronously, so the test waits for exactly one overlay and then
        // checks that it sits at the moved position.
        waitUntil("the marker on the map", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mapView.getMap().getOverlays().size() == 1;
            }
        });
        assertEquals(new LatLng(north(1499.5), OFFICE_LNG), ((Marker) mapView.getMap().getOverlays().get(0)).getPosition());

        ModuleKaoqinActivity back = reopenKaoqin(main);
        // Back within the range, the same 17:00 check-out is recorded.
        moveTo(north(10.5), OFFICE_LNG);
        checkOut(back, 17, 0);
        waitForToast("签退成功");
        ModuleKaoqinActivity recorded = reopenKaoqin(main);
        assertEquals("迟到：9:45", text(recorded, R.id.module_kaoqin_in_text));
        assertEquals("早退：17:00", text(recorded, R.id.module_kaoqin_out_text));
        // After both a check-in and a check-out are recorded, neither button shows.
        assertEquals(View.GONE, recorded.findViewById(R.id.module_kaoqin_in).getVisibility());
        assertEquals(View.GONE, recorded.findViewById(R.id.module_kaoqin_out).getVisibility());
    }

    @Test
    public void theRangeIsTheDistanceFromTheOfficeAgainstThePickedRange() {
        MainActivity main = adminOfCompanyWithRule(23, 59, 300);
        ModuleKaoqinActivity kaoqin = openKaoqin(main);
        // 349.5 metres against a range of 300 is outside, and the distance shows as 350米.
        moveTo(north(349.5), OFFICE_LNG);
        setTrueTime(9, 20);
        // A plain click is used because this tap records nothing and leads to the out-of-area
        // screen.
        click(kaoqin, R.id.module_kaoqin_in);
        ModuleKaoqinOutArea2Activity outArea = next(kaoqin, ModuleKaoqinOutArea2Activity.class);
        assertEquals("签到范围外", title(outArea));
        assertEquals("距离考勤地点350米", text(outArea, R.id.kaoqin_outarea_title));

        ModuleKaoqinActivity again = openKaoqin(main);
        // 249.5 metres is within 300, so the same 9:20 check-in is recorded, before the 9:30
        // start.
        moveTo(north(249.5), OFFICE_LNG);
        checkIn(again, 9, 20);
        assertEquals("已签到：9:20", text(reopenKaoqin(main), R.id.module_kaoqin_in_text));
    }

    @Test
    public void aCheckOutFromTheEndOnIsOnTime() {
        MainActivity main = adminOfCompanyWithRule(18, 0, 500);
        ModuleKaoqinActivity kaoqin = openKaoqin(main);
        moveTo(north(10.5), OFFICE_LNG);
        // 18:05 is after the 18:00 end, so the check-out is 已签退, not 早退.
        checkOut(kaoqin, 18, 5);
        waitForToast("签退成功");
        assertEquals("已签退：18:05", text(reopenKaoqin(main), R.id.module_kaoqin_out_text));
    }

    @Test
    public void withLocationOffTheUserIsToldAndNothingIsRecorded() {
        MainActivity main = adminOfCompanyWithRule(23, 59, 500);
        turnLocationOff();
        ModuleKaoqinActivity kaoqin = openKaoqin(main);
        click(kaoqin, R.id.module_kaoqin_in);
        waitForToast("无法获取定位信息，请确认您的手机开启了定位功能");
        // The progress dialog is closed after the location failure.
        assertFalse("the progress is closed", ShadowDialog.getLatestDialog().isShowing());
        // The check-in button is still visible after reopening, so nothing was recorded.
        assertEquals(View.VISIBLE, reopenKaoqin(main).findViewById(R.id.module_kaoqin_in).getVisibility());
    }
}
