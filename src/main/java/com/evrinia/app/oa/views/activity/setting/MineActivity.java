/*
 * Shows the signed-in user's name, avatar and admin views, and routes row taps to other screens.
 * It registers on the default EventBus in onCreate and unregisters in onDestroy. While registered
 * it closes on ExitEvent and refreshes the name and avatar from the UpdateUserEvent and
 * UpdateAvatarEvent that Mine2Activity posts. Admin views are shown or hidden from adminflag when
 * the screen is built, and the manage tap checks the flag again on the current user.
 */
package com.evrinia.app.oa.views.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.event.ExitEvent;
import com.evrinia.app.oa.views.event.UpdateAvatarEvent;
import com.evrinia.app.oa.views.event.UpdateUserEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class MineActivity extends BaseActivity {
    @Bind(R.id.activity_mine_image)
    ImageView image;
    @Bind(R.id.activity_mine_image_name)
    TextView imageName;
    @Bind(R.id.activity_mine_name)
    TextView name;
    @Bind(R.id.activity_mine_admin)
    View admin;
    @Bind(R.id.mine_layout_manage)
    View manageLayout;
    @Bind(R.id.activity_mine_group_name)
    TextView groupName;
    @Bind(R.id.mine_layout_manage_split)
    View split;

    /**
     * EventBus calls onEventMainThread methods on the main thread and picks the overload by the
     * posted event's type.
     */
    public void onEventMainThread(ExitEvent event) {
        finish();
    }

    // user updated event
    public void onEventMainThread(UpdateUserEvent event) {
        // An event whose user name is empty leaves the shown name as it is.
        if (!TextUtils.isEmpty(event.modifiedUser.name)) {
            name.setText(event.modifiedUser.name);
        }

    }

    // avatar updated event
    public void onEventMainThread(UpdateAvatarEvent event) {
        // Clears the fallback text shown with the default avatar before the uploaded image loads.
        imageName.setText("");

        ImageLoader.getInstance().displayImage(event.url, image);
    }

    @Override
    public void onDestroy() {
        // Matches the register in onCreate; without it the bus would keep referencing this
        // destroyed activity.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        // Registered after ButterKnife.bind so event handlers find the view fields already set.
        EventBus.getDefault().register(this);

        initToolbar("我");
        initViews();
    }

    private void initViews() {
        User user = getMyApp().getUser();

        // With no user, every view keeps its layout default.
        if (user != null) {
            if (!TextUtils.isEmpty(user.name)) {
                name.setText(user.name);
            }

            // The badge, manage row and its divider share one visibility, so they appear or
            // disappear together.
            if (user.adminflag) {
                admin.setVisibility(View.VISIBLE);
                manageLayout.setVisibility(View.VISIBLE);
                split.setVisibility(View.VISIBLE);
            } else {
                admin.setVisibility(View.GONE);
                manageLayout.setVisibility(View.GONE);
                split.setVisibility(View.GONE);
            }

            if (user.avatarflag && !TextUtils.isEmpty(user.avatarurl)) {
                String path = user.avatarurl;
                ImageLoader.getInstance().displayImage(path, image);
            } else {
                ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(user), image);
                imageName.setText(CommonUtils.getLastTwoName(user.name));
            }
        }
    }

    @OnClick(R.id.mine_layout_manage)
    public void layout_mine_manage_click(View view) {
        User user = getMyApp().getUser();

        // Rechecks the flag at tap time from the current user, so a user whose flag is now false
        // gets only a toast.
        if (user.adminflag) {
            Intent intent = new Intent(this, MineManageActivity.class);
            startActivity(intent);
            return;
        }

        ToastUtils.show(getApplicationContext(), "您不再是公司的管理员");
    }

    @OnClick(R.id.mine_layout_mine)
    public void layout_mine_click(View view) {
        // Opens the profile editor, whose changes come back here through UpdateUserEvent and
        // UpdateAvatarEvent.
        Intent intent = new Intent(this, Mine2Activity.class);
        startActivity(intent);
    }

    @OnClick(R.id.mine_layout_tuijian)
    public void layout_tuijian_click() {
        User user = getMyApp().getUser();
        String subject = "推荐一点办";
        String chooserTitle = "推荐一点办";
        // The shared text begins with the current user's name.
        String text = user.name + "向您推荐移动办公软件【一点办】：一点办，移动办公新时代！赶快来下载吧!";

        CommonUtils.share(this, subject, chooserTitle, text);
    }

    @OnClick(R.id.mine_layout_feedback)
    public void layout_feedback_click(View view) {
    }

    @OnClick(R.id.mine_layout_setting)
    public void layout_setting_click(View view) {
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

}
