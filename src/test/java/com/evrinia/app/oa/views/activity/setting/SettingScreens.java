package com.evrinia.app.oa.views.activity.setting;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.chooseItem;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.confirm;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static com.evrinia.app.oa.views.activity.people.PeopleScreens.addEmp;
import static com.evrinia.app.oa.views.activity.people.PeopleScreens.openManage;
import static com.evrinia.app.oa.views.activity.people.PeopleScreens.openPeople;

/**
 * Steps of the personal, settings, chat and push tests: a colleague added on the people screens,
 * sign-out through the settings and what an avatar view shows.
 */
public class SettingScreens {

    /** The admin adds a colleague on 联系人 → 管理 → 添加员工 (the password is 1234). */
    public static void addColleague(MainActivity main, String name, final String phone) {
        addEmp(openManage(openPeople(main)), name, phone, null, null);
        waitUntil("the colleague added", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppController.getInstance().getMyOrga().getEmpByPhone(phone) != null;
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
        chooseItem("退出当前帐号");
        confirm();
        return next(main, LoginActivity.class);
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
