/*
 * Robolectric tests of app start-up and plain sign-in, run against the server that startServer
 * brings up before each test. A splash screen that is left at once must start nothing, and a fresh
 * launch must give LoginActivity. Registering a company must sign in its creator as administrator,
 * and a later launch must go straight to MainActivity. A second test checks the toasts for an
 * empty form and a wrong password before a correct sign-in.
 */
package com.evrinia.app.oa.views.activity.system;

import android.app.Activity;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.signIn;
import static com.evrinia.app.oa.AppTestSupport.signedOut;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

    @Before
    public void setUp() {
        startServer();
    }

    @Test
    public void freshInstallOpensSignInAndRegisteredAdminSignsInAgain() {
        // a splash that is left at once opens nothing after it
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is pressed right after setup; settle(2500) then gives any pending start time to run
        // before checking that none happened.
        left.onBackPressed();
        settle(2500);
        assertNull(shadowOf(left).getNextStartedActivity());

        Activity first = launch();
        assertTrue(first instanceof LoginActivity);

        MainActivity main = registerCompany((LoginActivity) first, "测试公司", "13800000001", "张三", "secret1");
        // The person who registered the company is the signed-in user and carries adminflag.
        assertEquals("张三", AppController.getInstance().getMyApp().getUser().name);
        assertTrue(AppController.getInstance().getMyApp().getUser().adminflag);

        // a later start signs in again by itself
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreTold() {
        LoginActivity login = (LoginActivity) launch();
        registerCompany(login, "测试公司", "13800000002", "李四", "secret2");

        LoginActivity again = signedOut();
        // Pressing sign-in with nothing typed gives the toast asking for a phone number
        // ("请输入手机号码").
        click(again, R.id.activity_login_button);
        waitForToast("请输入手机号码");
        signIn(again, "13800000002", "wrong");
        waitForToast("用户名或者密码不正确");
        // After a wrong password the login screen must stay open rather than finish.
        settle(200);
        assertFalse(again.isFinishing());

        signIn(again, "13800000002", "secret2");
        assertTrue(next(again) instanceof MainActivity);
    }
}
