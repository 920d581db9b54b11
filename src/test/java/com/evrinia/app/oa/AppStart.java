package com.evrinia.app.oa;

import android.app.Activity;

import com.evrinia.app.oa.views.activity.system.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric, its host, and prints the screen it reaches (README: "Start the
 * app"). Not part of the test run. -Davoscloud.store.file keeps the cloud store between starts.
 * -Doa.phone and -Doa.password sign in on the sign-in screen; with -Doa.company and -Doa.name as
 * well, the company is registered first.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppTestSupport.startServer();
        Activity screen = AppTestSupport.launch();
        print(screen);
        String phone = System.getProperty("oa.phone");
        String pwd = System.getProperty("oa.password");
        if (phone != null && pwd != null && screen instanceof LoginActivity) {
            String company = System.getProperty("oa.company");
            if (company != null) {
                screen = AppTestSupport.registerCompany((LoginActivity) screen, company, phone, System.getProperty("oa.name", phone), pwd);
            } else {
                AppTestSupport.signIn((LoginActivity) screen, phone, pwd);
                final Activity login = screen;
                AppTestSupport.waitUntil("the sign-in result", new java.util.concurrent.Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return login.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
                    }
                });
                if (login.isFinishing()) {
                    screen = AppTestSupport.next(login);
                }
            }
            AppTestSupport.settle(500);
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("==> Screen: " + screen.getClass().getSimpleName());
        System.out.println("    title: " + screen.getTitle());
        System.out.println("    texts: " + AppTestSupport.visibleTexts(screen.getWindow().getDecorView()));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("    toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
