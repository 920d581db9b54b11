/*
 * Tests the settings screens for a freshly registered admin. Two tests cover the password form:
 * the first changes the password and shows, by signing out and back in, that only the new one
 * works. The second shows which message each missing or mismatched field gives, and that a wrong
 * old password changes nothing. The other two check that the new-message switches are written to
 * MyPreference and read back, that the about screen shows the version, and that an update check
 * with nothing published opens no dialog and no screen.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.application.MyPreference;
import com.evrinia.app.oa.views.activity.WebActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;
import com.evrinia.app.oa.views.widget.AppDownloadDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.signIn;
import static com.evrinia.app.oa.AppTestSupport.signInToMain;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.views.activity.setting.SettingScreens.openSettings;
import static com.evrinia.app.oa.views.activity.setting.SettingScreens.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test registers its own company.
        startServer();
    }

    /**
     * Also asserts that the account screen shows the registered phone number, which every test
     * here uses.
     */
    private static SettingAccountPwdActivity openChangePassword(MainActivity main) {
        SettingActivity setting = openSettings(main);
        click(setting, R.id.setting_layout_account);
        SettingAccountActivity account = next(setting, SettingAccountActivity.class);
        assertEquals("13800000021", text(account, R.id.setting_account_phone));
        click(account, R.id.setting_accout_layout_change_pwd);
        return next(account, SettingAccountPwdActivity.class);
    }

    /**
     * Fills the old, new and confirm fields, any of which may be empty, and submits the form.
     */
    private static void changePassword(SettingAccountPwdActivity pwd, String old, String new1, String new2) {
        type(pwd, R.id.setting_account_pwd_old, old);
        type(pwd, R.id.setting_account_pwd_new1, new1);
        type(pwd, R.id.setting_account_pwd_new2, new2);
        click(pwd, R.id.setting_account_pwd_button);
    }

    @Test
    public void changedPasswordIsTheOneSigningInAfterSignOut() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000021", "张三", "secret1");

        SettingAccountPwdActivity pwd = openChangePassword(main);
        changePassword(pwd, "secret1", "secret2", "secret2");
        waitForToast("修改成功");
        // A successful change shows 修改成功 and closes the form.
        assertTrue(pwd.isFinishing());

        // Sign-out clears the stored login info. After that, the old password is refused and the
        // sign-in screen stays open, while the new password reaches the main screen as the same
        // user.
        LoginActivity login = signOut(main);
        assertFalse(AppController.getInstance().getMyApp().existLoginInfo());
        signIn(login, "13800000021", "secret1");
        waitForToast("用户名或者密码不正确");
        settle(200);
        assertFalse(login.isFinishing());
        MainActivity again = signInToMain(login, "13800000021", "secret2");
        assertEquals("张三", again.getMyApp().getUser().name);
    }

    @Test
    public void passwordFormTellsEachMissingFieldAndAWrongOldPassword() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000021", "张三", "secret1");
        SettingAccountPwdActivity pwd = openChangePassword(main);

        // One check per call, in field order: empty old, empty new, empty confirm, then confirm
        // different from new.
        changePassword(pwd, "", "secret2", "secret2");
        waitForToast("请输入旧密码");
        changePassword(pwd, "secret1", "", "secret2");
        waitForToast("请输入新密码");
        changePassword(pwd, "secret1", "secret2", "");
        waitForToast("请确认新密码");
        changePassword(pwd, "secret1", "secret2", "secret3");
        waitForToast("两次输入的密码不一致");

        // the old password is checked by the cloud: a wrong one changes nothing
        changePassword(pwd, "wrong", "secret2", "secret2");
        waitForToast("修改失败，请重试");
        assertFalse(pwd.isFinishing());
        assertTrue(pwd.findViewById(R.id.setting_account_pwd_button).isEnabled());
        assertEquals("wrong", text(pwd, R.id.setting_account_pwd_old));

        // The password in force is still the original one: the proposed new one is refused at
        // sign-in and the original signs in.
        LoginActivity login = signOut(main);
        signIn(login, "13800000021", "secret2");
        waitForToast("用户名或者密码不正确");
        signInToMain(login, "13800000021", "secret1");
    }

    @Test
    public void newMessageSwitchesAreKeptAndAboutShowsTheVersion() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000021", "张三", "secret1");
        SettingActivity setting = openSettings(main);

        click(setting, R.id.setting_layout_new_message);
        SettingNewMessageActivity message = next(setting, SettingNewMessageActivity.class);
        SwitchCompat notify = (SwitchCompat) message.findViewById(R.id.activity_new_message_switch1);
        SwitchCompat voice = (SwitchCompat) message.findViewById(R.id.activity_new_message_switch2);
        SwitchCompat vibrate = (SwitchCompat) message.findViewById(R.id.activity_new_message_switch3);
        // Each switch starts from its stored preference.
        assertEquals(MyPreference.isNotifyWhenNews(), notify.isChecked());
        assertEquals(MyPreference.isVoiceNotify(), voice.isChecked());
        assertEquals(MyPreference.isVibrateNotify(), vibrate.isChecked());
        boolean notifyBefore = notify.isChecked();
        boolean voiceBefore = voice.isChecked();
        // Clicking a switch writes its preference at once, with no save step.
        click(notify);
        click(voice);
        assertEquals(!notifyBefore, MyPreference.isNotifyWhenNews());
        assertEquals(!voiceBefore, MyPreference.isVoiceNotify());

        // A reopened screen reads the flipped values back, and the untouched vibrate switch keeps
        // its state.
        click(setting, R.id.setting_layout_new_message);
        SettingNewMessageActivity reopened = next(setting, SettingNewMessageActivity.class);
        assertEquals(!notifyBefore, ((SwitchCompat) reopened.findViewById(R.id.activity_new_message_switch1)).isChecked());
        assertEquals(!voiceBefore, ((SwitchCompat) reopened.findViewById(R.id.activity_new_message_switch2)).isChecked());
        assertEquals(vibrate.isChecked(), ((SwitchCompat) reopened.findViewById(R.id.activity_new_message_switch3)).isChecked());

        click(setting, R.id.setting_layout_about);
        SettingAboutActivity about = next(setting, SettingAboutActivity.class);
        // The about title ends with the version text " 1.0".
        assertTrue(text(about, R.id.activity_setting_about_title).endsWith(" 1.0"));
        // The service entry opens a WebActivity.
        click(about, R.id.about_layout_service);
        next(about, WebActivity.class);
    }

    @Test
    public void updateCheckFindsNoUpdate() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000021", "张三", "secret1");
        SettingActivity setting = openSettings(main);
        // The new-version marker is hidden before the check.
        assertEquals(View.GONE, setting.findViewById(R.id.setting_new_version).getVisibility());
        // Counts the dialogs shown so far, so the check below can show it opens none.
        int dialogs = ShadowDialog.getShownDialogs().size();

        // no version published
        System.clearProperty("umeng.update.file");
        // Checking for updates with nothing published only shows 当前已是最新版本: no new dialog (an
        // AppDownloadDialog included), no version markers and no started screen.
        click(setting, R.id.setting_layout_check_update);
        waitForToast("当前已是最新版本");
        settle(200);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AppDownloadDialog);
        }
        assertEquals(View.GONE, setting.findViewById(R.id.setting_new_version).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.setting_new_version_no).getVisibility());
        assertNull(org.robolectric.Shadows.shadowOf(setting).getNextStartedActivity());
    }
}
