/*
 * Robolectric tests that drive the sign-in screens through the static helpers of AppTestSupport,
 * against the server that startServer brings up before each test. The tests cover company
 * registration with its SMS code and terms page, an application to join a company (read back
 * through ServiceManager), a password reset, and the main screen's tabs and exit event. Each test
 * starts either from launch() or from a LoginActivity returned by signedOut(). Screens are reached
 * with next(), which gives the activity a given screen started. Checks are made on toasts, view
 * visibility, view text and the current fragment.
 */
package com.evrinia.app.oa.views.activity.system;

import android.view.View;

import com.evrinia.app.oa.AppTestSupport.Answer;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.model.people.PeopleApply;
import com.evrinia.app.oa.views.activity.WebActivity;
import com.evrinia.app.oa.views.event.ExitEvent;
import com.evrinia.app.oa.views.fragment.TabMessageFragment;
import com.evrinia.app.oa.views.fragment.TabModuleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static com.evrinia.app.oa.AppTestSupport.applyToJoin;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.signIn;
import static com.evrinia.app.oa.AppTestSupport.signInAs;
import static com.evrinia.app.oa.AppTestSupport.signedOut;
import static com.evrinia.app.oa.AppTestSupport.smsCode;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static com.evrinia.app.oa.AppTestSupport.waitVisible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {

    @Before
    public void setUp() {
        // Called before every test, ahead of any launch(), registerCompany or smsCode call in that
        // test.
        startServer();
    }

    @Test
    public void registrationChecksTheSmsCodeAndThePhoneAndOpensTheTerms() {
        LoginActivity login = (LoginActivity) launch();
        click(login, R.id.activity_login_reg);
        LoginNewActivity reg = next(login, LoginNewActivity.class);

        click(reg, R.id.activity_login_new_service);
        WebActivity terms = next(reg, WebActivity.class);
        // The terms link opens a WebActivity whose action bar title is "服务条款" (terms of service);
        // the registration screen stays usable after it.
        assertEquals("服务条款", terms.getSupportActionBar().getTitle());

        type(reg, R.id.activity_login_new_group, "测试公司");
        type(reg, R.id.activity_login_new_phone, "13800000001");
        click(reg, R.id.activity_login_new_get_code_layout);
        waitForToast("验证码已经发送，请注意查收");
        String code = smsCode("13800000001");
        // Picks a code that cannot match the one sent. If the sent code is "000000" it types
        // "111111"; for any other code, e.g. "123456", it types "000000".
        type(reg, R.id.activity_login_new_code, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.activity_login_new_next_layout);
        waitForToast("无效的短信验证码");
        // After the rejected code the second registration step (activity_login_new_2) must still
        // be hidden, so a wrong code never moves the form on.
        assertEquals(View.GONE, reg.findViewById(R.id.activity_login_new_2).getVisibility());

        // a phone already in a company gets no code; one typed with a trailing space is stored without it
        registerCompany(signedOut(), "一公司", "13800000002 ", "张三", "secret1");
        signInAs("13800000002", "secret1");
        // A fresh signed-out LoginActivity lets a second registration start with the phone that
        // now belongs to the first company.
        LoginActivity again = signedOut();
        click(again, R.id.activity_login_reg);
        LoginNewActivity reg2 = next(again, LoginNewActivity.class);
        type(reg2, R.id.activity_login_new_group, "二公司");
        type(reg2, R.id.activity_login_new_phone, "13800000002");
        click(reg2, R.id.activity_login_new_get_code_layout);
        // The expected toast says the phone has already joined another company; the test waits for
        // it instead of for the "code sent" toast.
        waitForToast("该手机号已经加入其他企业");
    }

    @Test
    public void applicationToJoinIsStoredForTheCompany() {
        registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        // The new company's groupid, read from the signed-in user, is the account number an
        // applicant types.
        int groupid = AppController.getInstance().getMyApp().getUser().groupid;

        LoginActivity login = signedOut();
        click(login, R.id.activity_login_apply);
        ApplyActivity apply = next(login, ApplyActivity.class);
        // Only one company is registered in this test, so groupid + 100 is expected to match none
        // (e.g. groupid 5 gives "105"), and the toast says no company has that account.
        type(apply, R.id.activity_apply_account, String.valueOf(groupid + 100));
        click(apply, R.id.activity_apply_next_layout);
        waitForToast("不存在对应帐号的企业");

        // a name of spaces only is no name
        applyToJoin(apply, String.valueOf(groupid), "   ", "13800000003");
        waitForToast("请输入真实姓名");
        // The blank name leaves the form on step 2, so typing a real name there and pressing the
        // step-2 button completes the application.
        type(apply, R.id.activity_apply_name, "王五");
        click(apply, R.id.activity_apply_step2_next_layout);
        ApplyResultActivity result = next(apply, ApplyResultActivity.class);
        // The result screen's text must begin with "成功提交申请" (application submitted successfully).
        assertTrue(text(result, R.id.people_apply_result_info).startsWith("成功提交申请"));

        // The service call hands its result to an Answer, which get() reads back as the list of
        // applications stored for the group.
        Answer<List<PeopleApply>> applies = new Answer<List<PeopleApply>>();
        ServiceManager.getPeopleApplyService().getList(groupid, applies);
        // Exactly one application with the name "王五" shows that the attempt with a blank name
        // stored nothing.
        assertEquals(1, applies.get().size());
        assertEquals("王五", applies.get().get(0).name);
    }

    @Test
    public void forgottenPasswordIsResetThroughTheServer() {
        registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        LoginActivity login = signedOut();
        click(login, R.id.activity_login_forgot);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        // a phone with no account: no countdown is left running, so a code can be asked for again
        type(forgot, R.id.activity_forgot_phone, "13800000009");
        click(forgot, R.id.activity_forgot_get_code_layout);
        waitForToast("不存在对应手机号码的账户");
        // After waiting 1500 ms the button must read "重新获取" (get again) and be enabled: a failed
        // request leaves it clickable at once.
        settle(1500);
        assertEquals("重新获取", text(forgot, R.id.activity_forgot_get_code));
        assertTrue(forgot.findViewById(R.id.activity_forgot_get_code_layout).isEnabled());
        // The phone is typed with a trailing space and must still find the account registered
        // without one.
        type(forgot, R.id.activity_forgot_phone, "13800000001 ");
        // The code issued at registration is kept, so the wait below can tell a newly issued code
        // from it.
        final String registrationCode = smsCode("13800000001");
        click(forgot, R.id.activity_forgot_get_code_layout);
        waitUntil("a new SMS code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !registrationCode.equals(smsCode("13800000001"));
            }
        });
        // Types the newest code, the one the reset request produced.
        type(forgot, R.id.activity_forgot_code, smsCode("13800000001"));
        click(forgot, R.id.activity_forgot_next_layout);
        waitVisible(forgot, R.id.activity_forgot_2);
        type(forgot, R.id.activity_forgot_pwd, "newpass1");
        // The two password fields differ on purpose, so the expected toast is the mismatch message
        // and no reset happens.
        type(forgot, R.id.activity_forgot_pwd2, "newpass2");
        click(forgot, R.id.activity_forgot_step2_next_layout);
        waitForToast("两次输入的密码不一致");
        type(forgot, R.id.activity_forgot_pwd2, "newpass1");
        click(forgot, R.id.activity_forgot_step2_next_layout);
        waitForToast("重置密码成功，请重新登录");

        // The LoginActivity that opened the reset screen is reused: the old password must now
        // fail, and the new one must lead to MainActivity.
        signIn(login, "13800000001", "secret1");
        waitForToast("用户名或者密码不正确");
        signIn(login, "13800000001", "newpass1");
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void mainScreenSwitchesBetweenItsPartsAndExitEndsIt() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000001", "张三", "secret1");
        // The home tab is selected after registration, so the home list is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_home_list).getVisibility());

        click(main, R.id.main_tab_message);
        // Each tab swaps the fragment in main_fragment; leaving the home tab hides main_home_list,
        // and going back to it shows the list again.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof TabMessageFragment);
        assertEquals(View.GONE, main.findViewById(R.id.main_home_list).getVisibility());
        click(main, R.id.main_tab_module);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof TabModuleFragment);
        click(main, R.id.main_tab_home);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_home_list).getVisibility());

        // An ExitEvent posted on the default EventBus must finish MainActivity within the 100 ms
        // that settle allows.
        EventBus.getDefault().post(new ExitEvent());
        settle(100);
        assertTrue(main.isFinishing());
    }
}
