package com.evrinia.app.oa.views.activity.module.flow;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.widget.EndlessRecyclerView;
import com.evrinia.app.oa.core.widget.EndlessRecyclerViewAdapter;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.provider.avos.model.AFlow;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.model.flow.FlowStatusType;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the flow tests share: a second user of the company, signing in as someone else, the
 * modules menu, the pickers (date, list dialog, approver, gallery) and reading lists.
 */
class FlowScreens {

    /** The gallery: answers the DATA column (the file path) of a picked image's content URI. */
    public static class Gallery extends ContentProvider {
        static final List<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{paths.get(Integer.parseInt(uri.getLastPathSegment()))});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * For @Before: the stand-in server, which also answers the true time (its Date header), the
     * gallery, and no screens of earlier tests left on the bus (Robolectric never destroys them).
     */
    static void setUp() {
        startServer();
        System.setProperty("oa.time.url", System.getProperty("oa.server.url") + "/");
        Gallery.paths.clear();
        Robolectric.buildContentProvider(Gallery.class).create("media");
        dropScreens();
    }

    /** Screens (and their pages) of earlier tests stop listening, as when they are closed. */
    private static void dropScreens() {
        try {
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            for (Object subscriber : new ArrayList<Object>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
                if (subscriber instanceof Activity || subscriber instanceof Fragment) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits until the screen has finished and (the harness) destroyed it, as the system does. */
    static void closed(final Activity screen) {
        waitUntil(screen.getClass().getSimpleName() + " closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isDestroyed();
            }
        });
    }

    /**
     * For @After: lets the screens draw what is pending, so none is left waiting for a frame when
     * the next test's start closes them.
     */
    static void tearDown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Adds an employee to the signed-in admin's company as the people screen does; password 1234. */
    static User addEmployee(String name, String phone) {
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
        user.avatarflag = false;
        user.objectId = ServiceManager.getUserService().add(user, "1234").objectId;
        return user;
    }

    /** Signs the current user out and someone else in from the sign-in screen. */
    static MainActivity signInAs(String phone, String pwd) {
        AppController.getInstance().getMyApp().clearLoginInfo();
        LoginActivity login = (LoginActivity) launch();
        signIn(login, phone, pwd);
        MainActivity main = next(login, MainActivity.class);
        waitUntil("today's work loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppController.getInstance().getMyTodayWork().isHasInit();
            }
        });
        return main;
    }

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

    /** Taps a date row and picks the day on the calendar dialog (month 1 to 12). */
    static void pickDate(Activity activity, int row, int year, int month, int day) {
        click(activity, row);
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog dialog = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        assertNotNull("date dialog", dialog);
        dialog.onDayOfMonthSelected(year, month - 1, day);
        click(dialog.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok));
    }

    /** Taps the item at `index` of the list dialog on screen. */
    static void chooseItem(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(index), index, list.getItemIdAtPosition(index));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the text field of the dialog on screen and presses 确定. */
    static void answerDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            EditText input = findEditText(dialog.getWindow().getDecorView());
            input.setText(text);
        }
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the approver row and picks the person named `name` on the organisation screen. */
    static void pickPerson(Activity activity, int row, String name) {
        click(activity, row);
        PeopleOrgaActivity orga = next(activity, PeopleOrgaActivity.class);
        clickRow((RecyclerView) orga.findViewById(R.id.activity_people_orga_recycler_view), name);
        closed(orga);
    }

    /** Picks a fresh PNG from the gallery through the screen's camera row (从手机相册选择). */
    static void attachImage(Activity activity, int cameraRow) {
        String path = makePng(activity, Gallery.paths.size());
        Gallery.paths.add(path);
        click(activity, cameraRow);
        chooseItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(Gallery.paths.size() - 1));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String makePng(Context context, int n) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(200, 40 * n, 10));
            File file = new File(context.getCacheDir(), "gallery_" + n + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lays the list out and taps the first row that shows `text`. */
    static void clickRow(final RecyclerView list, final String text) {
        final View[] row = new View[1];
        waitUntil("a row showing " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layOut(list);
                row[0] = findRow(list, text);
                return row[0] != null;
            }
        });
        click(row[0]);
    }

    static View findRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (visibleTexts(child).contains(text)) {
                return child;
            }
        }
        return null;
    }

    /** The visible texts of each row of the list, in order. */
    static List<List<String>> rows(RecyclerView list) {
        layOut(list);
        List<List<String>> rows = new ArrayList<List<String>>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(visibleTexts(list.getChildAt(i)));
        }
        return rows;
    }

    static void layOut(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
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

    static RecyclerView list(Activity screen, int endlessListId) {
        return ((EndlessRecyclerView) screen.findViewById(endlessListId)).getOriRecyclerView();
    }

    /** Titles of the application rows of a list (footer rows left out). */
    static List<String> titles(RecyclerView list) {
        layOut(list);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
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
        layOut(list);
        View row = findRow(list, title);
        assertNotNull("row " + title, row);
        return shadowOf(((ImageView) row.findViewById(R.id.image1)).getDrawable()).getCreatedFromResId();
    }

    /** The timeline of the detail screen: one line per row, its visible texts joined by spaces. */
    static List<String> timeline(FlowCommonViewActivity detail) {
        List<String> lines = new ArrayList<String>();
        for (List<String> row : rows((RecyclerView) detail.findViewById(R.id.flow_general_view_recycler_view))) {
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

    /** Brings the main screen back to the front, as when the screens above it close. */
    static void backTo(MainActivity main) {
        waitUntil("today's work reloaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppController.getInstance().getMyTodayWork().isHasInit();
            }
        });
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
