package com.evrinia.app.oa;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.widget.EndlessRecyclerView;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaActivity;
import com.evrinia.app.oa.views.activity.system.ApplyActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.LoginNewActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;
import com.evrinia.app.oa.views.activity.system.SplashActivity;
import com.evrinia.server.StandInServer;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would: starts it from the launcher, types into and clicks the bound
 * views, and waits for the pool threads and main-thread callbacks to settle.
 */
public class AppTestSupport {

    /**
     * Starts the stand-in server (once), which also answers the true time: the time server setting
     * points at it again, whatever an earlier test set it to.
     */
    public static void startServer() {
        try {
            String url = StandInServer.start();
            System.setProperty("oa.time.url", url.substring(0, url.lastIndexOf("/oa")) + "/");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                destroyFinished();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets pending work run for a while, for checks that something did NOT happen. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<ActivityController<? extends Activity>>();

    /** Finished screens are destroyed, as the system does, so they stop receiving events. */
    private static void destroyFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(controllers)) {
            if (controller.get().getApplication() != RuntimeEnvironment.getApplication()) {
                controllers.remove(controller);
            } else if (controller.get().isFinishing()) {
                controllers.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Starts the launcher activity (closing this test's screens still open, and taking what earlier
     * tests left off the EventBus) and returns the screen it opens.
     */
    public static Activity launch() {
        for (ActivityController<? extends Activity> controller : controllers) {
            // screens of an earlier test belong to its own, ended, main looper
            if (controller.get().getApplication() == RuntimeEnvironment.getApplication() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
        EventBus bus = EventBus.getDefault();
        Map<Object, ?> subscribers = ReflectionHelpers.getField(bus, "typesBySubscriber");
        for (Object subscriber : new ArrayList<Object>(subscribers.keySet())) {
            if (ofEarlierTest(subscriber)) {
                bus.unregister(subscriber);
            }
        }
        Activity splash = start(Robolectric.buildActivity(SplashActivity.class));
        return next(splash);
    }

    /**
     * Whether an EventBus subscriber belongs to the app of an earlier test: its last screens (and
     * their pages) were never destroyed, and its MyLocation stays registered; they would hear this
     * test's events.
     */
    private static boolean ofEarlierTest(Object subscriber) {
        Application app = RuntimeEnvironment.getApplication();
        if (subscriber instanceof Activity) {
            return ((Activity) subscriber).getApplication() != app;
        }
        if (subscriber instanceof Fragment) {
            Activity host = ((Fragment) subscriber).getActivity();
            return host == null || host.getApplication() != app;
        }
        for (Class<?> type = subscriber.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Context.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    try {
                        Context context = (Context) field.get(subscriber);
                        if (context != null && context.getApplicationContext() != app) {
                            return true;
                        }
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return false;
    }

    private static Activity start(ActivityController<? extends Activity> controller) {
        controllers.add(controller);
        return controller.setup().get();
    }

    /** Waits for the activity that `from` starts and brings it up. */
    public static Activity next(final Activity from) {
        final Intent[] started = new Intent[1];
        waitUntil("an activity started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return open(started[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start(Robolectric.buildActivity(cls, intent));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Activity activity = next(from);
        assertEquals(expected, activity.getClass());
        return expected.cast(activity);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(final String text) {
        waitUntil("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Registers a company from the sign-in screen and returns the main screen it opens. */
    public static MainActivity registerCompany(LoginActivity login, String company, String phone, String name, String pwd) {
        click(login, R.id.activity_login_reg);
        LoginNewActivity reg = next(login, LoginNewActivity.class);
        type(reg, R.id.activity_login_new_group, company);
        type(reg, R.id.activity_login_new_phone, phone);
        click(reg, R.id.activity_login_new_get_code_layout);
        waitForToast("验证码已经发送，请注意查收");
        type(reg, R.id.activity_login_new_code, smsCode(phone.trim()));
        click(reg, R.id.activity_login_new_next_layout);
        waitVisible(reg, R.id.activity_login_new_2);
        type(reg, R.id.activity_login_new_name, name);
        type(reg, R.id.activity_login_new_pwd, pwd);
        click(reg, R.id.activity_login_new_step2_next_layout);
        return next(reg, MainActivity.class);
    }

    /** Types phone and password on the sign-in screen and presses 登录. */
    public static void signIn(LoginActivity login, String phone, String pwd) {
        type(login, R.id.activity_login_phone, phone);
        type(login, R.id.activity_login_pwd, pwd);
        click(login, R.id.activity_login_button);
    }

    /** The SMS code that the cloud stand-in wrote to the log for this phone. */
    public static String smsCode(String phone) {
        Pattern pattern = Pattern.compile("SMS code for " + Pattern.quote(phone) + ": (\\d{6})");
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AVOSCloud")) {
            Matcher m = pattern.matcher(item.msg);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    /** An async service answer, waited for on the main looper. */
    public static class Answer<T> implements com.evrinia.app.oa.core.net.DataCallback<T> {
        boolean done;
        boolean success;
        T result;

        @Override
        public void onProcessComplete(boolean isSuccess, String message, T result) {
            this.done = true;
            this.success = isSuccess;
            this.result = result;
        }

        /** The result of a successful answer. */
        public T get() {
            waitUntil("a service answer", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return done;
                }
            });
            org.junit.Assert.assertTrue(success);
            return result;
        }
    }

    /** Every visible text on the screen, in layout order (an empty field's hint for its text). */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts, false);
        return texts;
    }

    /** Texts of every view under this one, hidden ones included (hints left out). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts, true);
        return texts;
    }

    private static void collect(View view, List<String> texts, boolean hiddenToo) {
        if (!hiddenToo && view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t.length() == 0 && !hiddenToo) {
                t = ((TextView) view).getHint();
            }
            if (t != null && t.length() > 0) {
                texts.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, hiddenToo);
            }
        }
    }

    /** The text of the TextView with this id under the view (a row of a list, a header). */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits until the view with this id shows. */
    public static void waitVisible(final Activity activity, final int id) {
        waitUntil("view shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Waits until the screen has finished and the harness has destroyed it, as the system does. */
    public static void closed(final Activity screen) {
        waitUntil(screen.getClass().getSimpleName() + " closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isDestroyed();
            }
        });
    }

    /** Leaves the screen with back, and waits until it is closed. */
    public static void close(Activity screen) {
        screen.onBackPressed();
        closed(screen);
    }

    /** Back on a screen left open underneath, once today's work is loaded: it pauses and resumes. */
    public static void returnTo(Activity activity) {
        waitForUserData();
        Instrumentation instrumentation = ReflectionHelpers.getField(activity, "mInstrumentation");
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Clears the sign-in, as signing out does, and starts the app again: the sign-in screen. */
    public static LoginActivity signedOut() {
        AppController.getInstance().getMyApp().clearLoginInfo();
        return (LoginActivity) launch();
    }

    /** Signs in on the sign-in screen; returns the main screen once the user's data has loaded. */
    public static MainActivity signInToMain(LoginActivity login, String phone, String pwd) {
        signIn(login, phone, pwd);
        MainActivity main = next(login, MainActivity.class);
        waitForUserData();
        return main;
    }

    /** Signs the current user out and another in from a fresh start; returns the main screen. */
    public static MainActivity signInAs(String phone, String pwd) {
        return signInToMain(signedOut(), phone, pwd);
    }

    /**
     * Adds an employee to the signed-in admin's company through the services, as
     * PeopleAddEmpActivity does (password 1234), and to the admin's loaded organisation.
     */
    public static User addEmployee(String phone, String name) {
        waitForUserData();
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

    /** Fills in the two steps of 申请加入 (company account, name, phone) and sends the application. */
    public static void applyToJoin(ApplyActivity apply, String account, String name, String phone) {
        type(apply, R.id.activity_apply_account, account);
        click(apply, R.id.activity_apply_next_layout);
        waitVisible(apply, R.id.activity_apply_2);
        type(apply, R.id.activity_apply_name, name);
        type(apply, R.id.activity_apply_phone, phone);
        click(apply, R.id.activity_apply_step2_next_layout);
    }

    /** The AlertDialog shown last that is still showing (progress dialogs left aside), waited for. */
    public static AlertDialog dialog() {
        final AlertDialog[] found = new AlertDialog[1];
        waitUntil("an alert dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
                    Dialog d = ShadowDialog.getShownDialogs().get(i);
                    if (d instanceof AlertDialog && d.isShowing()) {
                        found[0] = (AlertDialog) d;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** The message of the dialog on top. */
    public static String dialogMessage() {
        TextView message = (TextView) dialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog on top. */
    public static void press(int which) {
        click(dialog().getButton(which));
    }

    /** Presses 确定 of the dialog on top. */
    public static void confirm() {
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** Types into the text field of the dialog on screen and presses 确定. */
    public static void answerDialog(String text) {
        if (text != null) {
            findEditText(dialog().getWindow().getDecorView()).setText(text);
        }
        confirm();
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

    /** Taps the item showing this text in the list dialog on top. */
    public static void chooseItem(String text) {
        ListView items = dialog().getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + text + " in the dialog");
    }

    /** Picks a day (month 1 to 12) in the date dialog the activity shows, and presses OK. */
    public static void pickDate(Activity activity, int year, int month, int day) {
        idle();
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog dialog = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        assertNotNull("date dialog", dialog);
        dialog.onDayOfMonthSelected(year, month - 1, day);
        click(dialog.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok));
    }

    /** Taps the date row, then picks the day (month 1 to 12) in the date dialog. */
    public static void pickDate(Activity activity, int row, int year, int month, int day) {
        click(activity, row);
        pickDate(activity, year, month, day);
    }

    /** Taps the time row, then sets the clock of the time dialog and presses OK. */
    public static void pickTime(Activity activity, int row, int hour, int minute) {
        click(activity, row);
        idle();
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Timepickerdialog");
        assertNotNull("time dialog", dialog);
        ((RadialPickerLayout) dialog.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.time_picker))
                .setTime(new Timepoint(hour, minute));
        click(dialog.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok));
    }

    /** Taps the row and picks the person named `name` on the organisation screen, which closes. */
    public static void pickPerson(Activity activity, int row, String name) {
        click(activity, row);
        PeopleOrgaActivity orga = next(activity, PeopleOrgaActivity.class);
        click(row(orga, R.id.activity_people_orga_recycler_view, name));
        closed(orga);
    }

    /** The gallery: answers the DATA column (the file path) of a picked image's content URI. */
    public static class Gallery extends ContentProvider {
        static final List<String> paths = new ArrayList<String>();
        static Application app;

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

    /** Picks a fresh PNG from the gallery through the screen's camera row (从手机相册选择). */
    public static void attachFromGallery(Activity activity, int cameraRow) {
        if (Gallery.app != RuntimeEnvironment.getApplication()) {
            Gallery.app = RuntimeEnvironment.getApplication();
            Gallery.paths.clear();
            Robolectric.buildContentProvider(Gallery.class).create("media");
        }
        Gallery.paths.add(makePng(Gallery.paths.size()).getAbsolutePath());
        click(activity, cameraRow);
        chooseItem("从手机相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // taken from the started activities too, so that next() doesn't meet it later
        shadowOf(activity).getNextStartedActivity();
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(Gallery.paths.size() - 1));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    /** A small PNG in the app's cache, its colour told by n. */
    public static File makePng(int n) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(200, 40 * n, 10));
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery_" + n + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The list with this id: a RecyclerView, or the one inside an EndlessRecyclerView. */
    public static RecyclerView list(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof EndlessRecyclerView ? ((EndlessRecyclerView) view).getOriRecyclerView() : (RecyclerView) view;
    }

    /** Lays the view out on a phone-wide, very tall screen. */
    public static void layOut(View view) {
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    /** Lays the list out and returns its rows in order, without a paging footer. */
    public static List<View> rows(RecyclerView list) {
        layOut(list);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // the paging lists' footer row has the smallest view type
            if (list.getChildViewHolder(row).getItemViewType() != Integer.MIN_VALUE) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The rows of the screen's list with this id (see list). */
    public static List<View> rows(Activity activity, int listId) {
        return rows(list(activity, listId));
    }

    /** Waits until the list shows `count` rows and returns them. */
    public static List<View> waitForRows(final Activity activity, final int listId, final int count) {
        final List<List<View>> rows = new ArrayList<List<View>>();
        waitUntil(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rows.add(0, rows(activity, listId));
                return rows.get(0).size() == count;
            }
        });
        return rows.get(0);
    }

    /** The visible texts of each row of the list, in order. */
    public static List<List<String>> rowTexts(RecyclerView list) {
        List<List<String>> texts = new ArrayList<List<String>>();
        for (View row : rows(list)) {
            texts.add(visibleTexts(row));
        }
        return texts;
    }

    /** Lays the list out and returns the first row that shows this text, or null. */
    public static View findRow(RecyclerView list, String text) {
        return findRow(list, text, false);
    }

    private static View findRow(RecyclerView list, String text, boolean part) {
        for (View row : rows(list)) {
            for (String shown : visibleTexts(row)) {
                if (part ? shown.contains(text) : shown.equals(text)) {
                    return row;
                }
            }
        }
        return null;
    }

    private static View waitForRow(final RecyclerView list, final String text, final boolean part) {
        final View[] found = new View[1];
        waitUntil("a row showing " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = findRow(list, text, part);
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Waits for the row of the list that shows this text, and returns it. */
    public static View row(RecyclerView list, String text) {
        return waitForRow(list, text, false);
    }

    /** Waits for the row of the screen's list with this id that shows this text. */
    public static View row(Activity activity, int listId, String text) {
        return waitForRow(list(activity, listId), text, false);
    }

    /** Waits for the row of the list with a text that holds this part, and returns it. */
    public static View rowContaining(Activity activity, int listId, String part) {
        return waitForRow(list(activity, listId), part, true);
    }

    /** The toolbar's menu item with this id, or null when the screen's menu lacks it. */
    public static MenuItem menuItem(Activity activity, int id) {
        idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** The title on the screen's toolbar. */
    public static String title(Activity activity) {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /** The notifications the app has shown. */
    public static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The alarms the app has set. */
    public static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }
}
