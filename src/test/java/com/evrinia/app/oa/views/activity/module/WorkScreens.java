package com.evrinia.app.oa.views.activity.module;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrinia.app.oa.AppTestSupport;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import de.greenrobot.event.EventBus;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.signIn;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.visibleTexts;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the memo, notice, report and history tests share: waiting for the signed-in user's data,
 * reading lists, the date and time dialogs, a second user of the company.
 */
public class WorkScreens {

    /**
     * For @Before: the stand-in server, which also answers the true time (its Date header) that
     * today's work is dated by.
     */
    public static void setUp() {
        startServer();
        System.setProperty("oa.time.url", System.getProperty("oa.server.url") + "/");
    }

    /**
     * For @After: the screens this test left open close while their looper still runs (the next
     * test's launch would otherwise close them on a fresh one), anything else left on the bus
     * goes, and so does the time server setting.
     */
    public static void tearDown() {
        List<ActivityController<?>> open = ReflectionHelpers.getStaticField(AppTestSupport.class, "controllers");
        for (ActivityController<?> controller : open) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        open.clear();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        System.clearProperty("oa.time.url");
    }

    /** Waits until the signed-in user's organisation and today's work have loaded. */
    public static void waitForUserData() {
        waitUntil("the organisation and today's work", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppController.getInstance().getMyOrga().isHasInit()
                        && AppController.getInstance().getMyTodayWork().isHasInit();
            }
        });
    }

    /** Lays a list out on a phone-sized screen and returns its rows in order, without a paging footer. */
    public static List<View> rows(Activity activity, int recyclerViewId) {
        shadowOf(Looper.getMainLooper()).idle();
        View list = activity.findViewById(recyclerViewId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<View>();
        RecyclerView group = recyclerView(list);
        for (int i = 0; i < group.getChildCount(); i++) {
            View row = group.getChildAt(i);
            // the paging lists' footer row has the smallest view type
            if (group.getChildViewHolder(row).getItemViewType() != Integer.MIN_VALUE) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Waits until the list shows `count` rows and returns them. */
    public static List<View> waitForRows(final Activity activity, final int recyclerViewId, final int count) {
        final List<List<View>> rows = new ArrayList<List<View>>();
        waitUntil(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rows.add(0, rows(activity, recyclerViewId));
                return rows.get(0).size() == count;
            }
        });
        return rows.get(0);
    }

    /** The list itself, or the one inside an EndlessRecyclerView. */
    private static RecyclerView recyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recyclerView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks a day (month 1 to 12) in the date dialog the activity shows, and presses OK. */
    public static void pickDate(Activity activity, int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog)
                activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        dialog.onDayOfMonthSelected(year, month - 1, day);
        click(dialog.getDialog().findViewById(R.id.ok));
    }

    /** Sets the clock of the time dialog the activity shows, and presses OK. */
    public static void pickTime(Activity activity, int hour, int minute) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Timepickerdialog");
        ((RadialPickerLayout) dialog.getDialog().findViewById(R.id.time_picker))
                .setTime(new Timepoint(hour, minute));
        click(dialog.getDialog().findViewById(R.id.ok));
    }

    /**
     * Adds an employee to the signed-in admin's company through the services, as
     * PeopleAddEmpActivity does (password 1234), and to the admin's loaded organisation.
     */
    public static User addEmployee(String phone, String name) {
        User admin = AppController.getInstance().getMyApp().getUser();
        String uniqueid = UUID.randomUUID().toString();
        ServiceManager.getCloudUserService().add(admin.groupid, phone, uniqueid, "1234");
        User user = new User();
        user.uniqueid = uniqueid;
        user.groupid = admin.groupid;
        user.phone = phone;
        user.name = name;
        user.adminflag = false;
        user.enableflag = true;
        user.objectId = ServiceManager.getUserService().add(user, "1234").objectId;
        AppController.getInstance().getMyOrga().addEmp(user);
        return user;
    }

    /** Signs the current user out and another in from a fresh start; returns the main screen. */
    public static MainActivity switchUser(String phone, String pwd) {
        AppController.getInstance().getMyApp().clearLoginInfo();
        LoginActivity login = (LoginActivity) launch();
        signIn(login, phone, pwd);
        MainActivity main = next(login, MainActivity.class);
        waitForUserData();
        return main;
    }

    /** The toolbar's menu item with this id, or null when the screen's menu lacks it. */
    public static MenuItem menuItem(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Back on a screen left open underneath: it pauses and resumes as when the user returns. */
    public static void returnTo(Activity activity) {
        Instrumentation instrumentation = ReflectionHelpers.getField(activity, "mInstrumentation");
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row and picks the person named `name` on the organisation screen it opens. */
    public static PeopleOrgaActivity pickPerson(Activity activity, int row, final String name) {
        click(activity, row);
        final PeopleOrgaActivity orga = next(activity, PeopleOrgaActivity.class);
        final View[] found = new View[1];
        waitUntil("a row showing " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (View candidate : rows(orga, R.id.activity_people_orga_recycler_view)) {
                    if (visibleTexts(candidate).contains(name)) {
                        found[0] = candidate;
                        return true;
                    }
                }
                return false;
            }
        });
        click(found[0]);
        return orga;
    }

    /**
     * Takes a photo through the screen's camera row (拍照): the camera writes a small PNG where
     * the screen asked for it and answers OK.
     */
    public static void takePhoto(Activity activity, int cameraRow) {
        click(activity, cameraRow);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        items.performItemClick(items.getChildAt(0), 0, items.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(30, 120, 200));
            FileOutputStream out = new FileOutputStream(output.getPath());
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
