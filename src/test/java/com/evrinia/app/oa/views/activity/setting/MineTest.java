/*
 * Tests the personal screens. 我 and the profile screen Mine2Activity show the registered user, and
 * edits to name, sex, e-mail and avatar appear at once on both screens. Leaving the profile screen
 * writes them to the user's cloud record, and the next launch reads them back. uploadAvatar feeds
 * the gallery pick and the crop results by hand through Robolectric's shadow activity, then waits
 * until the local user holds a new avatar url.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.answerDialog;
import static com.evrinia.app.oa.AppTestSupport.chooseItem;
import static com.evrinia.app.oa.AppTestSupport.close;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.makePng;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.text;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static com.evrinia.app.oa.views.activity.setting.SettingScreens.waitForImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test registers its own company.
        startServer();
    }

    @Test
    public void profileShowsTheUserAndItsChangesAndTheLastGalleryAvatarAreSavedForTheNextStart() throws Exception {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000011", "欧阳明月", "secret1");
        final User user = AppController.getInstance().getMyApp().getUser();

        click(main, R.id.main_tab_mine);
        MineActivity mine = next(main, MineActivity.class);
        assertEquals("欧阳明月", text(mine, R.id.activity_mine_name));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.activity_mine_admin).getVisibility());
        // no avatar yet: the default avatar (drawable 2130837576) with the last two characters over it
        assertEquals(2130837576, R.drawable.default_avatar);
        assertEquals("drawable://2130837576", CommonUtils.getDefaultAvatarPath(user));
        ImageView mineImage = (ImageView) mine.findViewById(R.id.activity_mine_image);
        // waitForImage passes once the view shows a bitmap that the image loader has cached for
        // this uri.
        waitForImage(mineImage, "drawable://2130837576");
        assertEquals("明月", text(mine, R.id.activity_mine_image_name));

        click(mine, R.id.mine_layout_mine);
        Mine2Activity mine2 = next(mine, Mine2Activity.class);
        assertEquals("欧阳明月", text(mine2, R.id.activity_mine2_name));
        assertEquals("13800000011", text(mine2, R.id.activity_mine2_phone));
        assertEquals("测试公司", text(mine2, R.id.activity_mine2_groupname));
        // The company code shown is the user's group id written as decimal text.
        assertEquals(String.valueOf(user.groupid), text(mine2, R.id.activity_mine2_groupcode));
        ImageView image = (ImageView) mine2.findViewById(R.id.activity_mine2_image);
        waitForImage(image, "drawable://2130837576");

        // name, sex and e-mail changed here (an empty name is ignored), then two avatars in turn
        click(mine2, R.id.mine2_layout_name);
        // An empty answer is dropped and the old name stays.
        answerDialog("");
        assertEquals("欧阳明月", text(mine2, R.id.activity_mine2_name));
        click(mine2, R.id.mine2_layout_name);
        answerDialog("欧阳晓月");
        click(mine2, R.id.mine2_layout_sex);
        chooseItem("女");
        click(mine2, R.id.mine2_layout_email);
        answerDialog("mingyue@test.example");
        String first = uploadAvatar(mine2, 0);
        String url = uploadAvatar(mine2, 1);
        assertTrue(url, !url.equals(first) && url.startsWith("file://"));
        assertTrue(new File(Uri.parse(url).getPath()).isFile());
        waitForImage(image, url);
        // Once a real avatar is shown, the name overlay on it is empty.
        assertEquals("", text(mine2, R.id.activity_mine2_image_name));
        // the personal screen below shows it as well
        waitForImage(mineImage, url);
        assertEquals("", text(mine, R.id.activity_mine_image_name));

        // all of it is saved to the cloud record when the screen is left
        shadowOf(mine2).clearNextStartedActivities();
        close(mine2);
        // Saving happens after the screen closes, so the test polls the cloud record until the new
        // name shows up before it checks the avatar url.
        waitUntil("the profile saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "欧阳晓月".equals(ServiceManager.getUserService().getUserList("13800000011").get(0).name);
            }
        });
        assertEquals(url, ServiceManager.getUserService().getUserList("13800000011").get(0).avatarurl);

        // the next start reads them and the avatar back from the cloud
        main = (MainActivity) launch();
        assertEquals(url, AppController.getInstance().getMyApp().getUser().avatarurl);
        click(main, R.id.main_tab_mine);
        mine = next(main, MineActivity.class);
        click(mine, R.id.mine_layout_mine);
        mine2 = next(mine, Mine2Activity.class);
        assertEquals("欧阳晓月", text(mine2, R.id.activity_mine2_name));
        assertEquals("女", text(mine2, R.id.activity_mine2_sex));
        assertEquals("mingyue@test.example", text(mine2, R.id.activity_mine2_email));
        waitForImage((ImageView) mine2.findViewById(R.id.activity_mine2_image), url);
    }

    /** 设置头像 → 从手机相册选择 → the picked image is cropped → uploaded; returns the new url. */
    private static String uploadAvatar(Mine2Activity mine2, int n) {
        // The url before this upload, kept so the wait below can tell the new upload apart from an
        // earlier one.
        final String before = AppController.getInstance().getMyApp().getUser().avatarurl;
        File png = makePng(n);
        click(mine2, R.id.mine2_layout_image);
        chooseItem("从手机相册选择");
        // The menu choice starts a pick-for-result; the test answers it with the png's file uri,
        // as the gallery would.
        ShadowActivity.IntentForResult gallery = shadowOf(mine2).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(mine2).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Idling the main looper lets the app handle the pick result and start the crop request
        // checked next.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult crop = shadowOf(mine2).getNextStartedActivityForResult();
        // The crop is asked for on the same file uri that was picked.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(png), crop.intent.getData());
        // The crop result carries the decoded bitmap in the "data" extra, and that bitmap is what
        // gets uploaded.
        shadowOf(mine2).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", BitmapFactory.decodeFile(png.getPath())));

        // The upload counts as done once avatarflag is set and the url is present and differs from
        // the url before it.
        waitUntil("the avatar uploaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                User now = AppController.getInstance().getMyApp().getUser();
                return now.avatarflag && now.avatarurl != null && !now.avatarurl.equals(before);
            }
        });
        return AppController.getInstance().getMyApp().getUser().avatarurl;
    }
}
