package com.evrinia.app.oa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.LoginNewActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;
import com.evrinia.app.oa.views.activity.system.SplashActivity;
import com.evrinia.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would: starts it from the launcher, types into and clicks the bound
 * views, and waits for the pool threads and main-thread callbacks to settle.
 */
public class AppTestSupport {

    public static void startServer() {
        try {
            StandInServer.start();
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

    /** Starts the launcher activity (closing every screen still open) and returns the screen it opens. */
    public static Activity launch() {
        for (ActivityController<? extends Activity> controller : controllers) {
            // screens of an earlier test belong to its own, ended, main looper
            if (controller.get().getApplication() == RuntimeEnvironment.getApplication() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
        Activity splash = start(Robolectric.buildActivity(SplashActivity.class));
        return next(splash);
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
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        final LoginNewActivity reg = next(login, LoginNewActivity.class);
        type(reg, R.id.activity_login_new_group, company);
        type(reg, R.id.activity_login_new_phone, phone);
        click(reg, R.id.activity_login_new_get_code_layout);
        waitForToast("验证码已经发送，请注意查收");
        type(reg, R.id.activity_login_new_code, smsCode(phone));
        click(reg, R.id.activity_login_new_next_layout);
        waitUntil("step 2 of the registration", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reg.findViewById(R.id.activity_login_new_2).getVisibility() == View.VISIBLE;
            }
        });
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

    /** Every visible text on the screen, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t.length() == 0) {
                t = ((TextView) view).getHint();
            }
            if (t != null && t.length() > 0) {
                texts.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
