package com.evrinia.app.oa.views.activity.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.views.activity.people.PeopleActivity;
import com.evrinia.app.oa.views.activity.people.PeopleAddEmpActivity;
import com.evrinia.app.oa.views.activity.people.PeopleOrgaManageActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.signIn;
import static com.evrinia.app.oa.AppTestSupport.type;
import static com.evrinia.app.oa.AppTestSupport.visibleTexts;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the personal, settings, chat and push tests: list dialogs, rows of a list, a colleague
 * added on the people screens, sign-out through the settings and what an avatar view shows.
 */
public class SettingScreens {

    /** The AlertDialog shown last that is still showing. */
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

    /** Taps the item showing this text in the list dialog on top. */
    public static void pick(String text) {
        ListView items = dialog().getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + text + " in the dialog");
    }

    /** Presses 确定 of the dialog on top. */
    public static void confirm() {
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Lays the list out and returns the row that shows this text, waiting for it. */
    public static View row(final RecyclerView list, final String text) {
        final View[] found = new View[1];
        waitUntil("a row showing " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = findRow(list, text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    public static View findRow(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The admin adds a colleague on 联系人 → 管理 → 添加员工 (the password is 1234). */
    public static void addColleague(MainActivity main, String name, final String phone) {
        click(main, R.id.main_tab_people);
        PeopleActivity people = next(main, PeopleActivity.class);
        RecyclerView list = (RecyclerView) people.findViewById(R.id.activity_people_recycler_view);
        click(row(list, "管理").findViewById(R.id.activity_people_orga_manage));
        PeopleOrgaManageActivity manage = next(people, PeopleOrgaManageActivity.class);
        click(manage, R.id.activity_people_orga_manage_add_emp);
        final PeopleAddEmpActivity add = next(manage, PeopleAddEmpActivity.class);
        type(add, R.id.activity_people_add_emp_name, name);
        type(add, R.id.activity_people_add_emp_phone, phone);
        click(add, R.id.activity_people_add_emp_bottom);
        waitUntil("the colleague added", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.findViewById(R.id.activity_people_add_emp_bottom).isEnabled()
                        && AppController.getInstance().getMyOrga().getEmpByPhone(phone) != null;
            }
        });
    }

    /** 我 → 设置. */
    public static SettingActivity openSettings(MainActivity main) {
        click(main, R.id.main_tab_mine);
        MineActivity mine = next(main, MineActivity.class);
        click(mine, R.id.mine_layout_setting);
        return next(mine, SettingActivity.class);
    }

    /** 设置 → 退出 → 退出当前帐号 → 确定; returns the sign-in screen the main screen opens. */
    public static LoginActivity signOut(MainActivity main) {
        SettingActivity setting = openSettings(main);
        click(setting, R.id.setting_layout_exit);
        pick("退出当前帐号");
        confirm();
        return next(main, LoginActivity.class);
    }

    /** Signs in on the sign-in screen and waits for the user's organisation and today's work. */
    public static MainActivity signInAgain(LoginActivity login, String phone, String pwd) {
        signIn(login, phone, pwd);
        MainActivity main = next(login, MainActivity.class);
        waitUntil("the user's data", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppController.getInstance().getMyOrga().isHasInit()
                        && AppController.getInstance().getMyTodayWork().isHasInit();
            }
        });
        return main;
    }

    /** Waits until the image view shows the image the image loader holds for this uri. */
    public static void waitForImage(final ImageView view, final String uri) {
        waitUntil("the image " + uri, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Drawable drawable = view.getDrawable();
                if (!(drawable instanceof BitmapDrawable)) {
                    return false;
                }
                Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
                return MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache())
                        .contains(shown);
            }
        });
    }
}
