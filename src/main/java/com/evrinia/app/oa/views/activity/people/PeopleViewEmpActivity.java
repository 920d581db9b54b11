/*
 * Shows one employee's profile from a PeopleOrgaItem carried in the launch intent, and lets the
 * user call, text, chat with or favorite that person. The open methods build the intent, either
 * from a given item or by looking one up by unique id. onCreate binds the views, registers on the
 * event bus, reads the item back and fills the views through initViews. favoriteImage2 stands for
 * a favorited person and favoriteImage for one who is not. initViews switches to favoriteImage2
 * only when the person is already a favorite, and doFavorite flips both the icons and the stored
 * favorites. When the shown user is the current app user, the bottom bar is hidden and doFavorite
 * does nothing. A FinishEvent posted on the bus closes the screen.
 */
package com.evrinia.app.oa.views.activity.people;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.PhoneUtils;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.chat.ChatRoomActivity;
import com.evrinia.app.oa.views.event.FinishEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class PeopleViewEmpActivity extends BaseActivity {

    @Bind(R.id.activity_people_view_emp_image)
    ImageView image;

    @Bind(R.id.activity_people_view_emp_image_name)
    TextView imageName;

    @Bind(R.id.activity_people_view_emp_name)
    TextView name;

    @Bind(R.id.activity_people_view_emp_phone)
    TextView phone;

    @Bind(R.id.activity_people_view_emp_dept)
    TextView dept;

    @Bind(R.id.activity_people_view_emp_post)
    TextView post;

    @Bind(R.id.activity_people_view_emp_email)
    TextView mail;

    @Bind(R.id.activity_people_view_emp_sex)
    TextView sex;
    @Bind(R.id.activity_people_view_emp_bottom)
    View bottom;
    //收藏
    @Bind(R.id.activity_people_view_emp_action_favorite)
    View favoriteLayout;
    @Bind(R.id.activity_people_view_emp_action_favorite_image)
    ImageView favoriteImage;
    @Bind(R.id.activity_people_view_emp_action_favorite_image2)
    ImageView favoriteImage2;

    /**
     * Set from the intent in onCreate. initViews and every action dereference item.user, so the
     * intent must carry an item with a user.
     */
    PeopleOrgaItem item;

    /**
     * Key shared by both open methods and onCreate. The item is read back as a Serializable extra.
     */
    private static final String ITEM_KEY = "item";

    /**
     * Lets other screens close this one by posting a FinishEvent.
     */
    public void onEventMainThread(FinishEvent finishEvent) {
        finish();
    }

    public static void open(Context context, PeopleOrgaItem item) {
        Intent intent = new Intent(context, PeopleViewEmpActivity.class);
        intent.putExtra(ITEM_KEY, item);
        context.startActivity(intent);
    }

    /**
     * Looks the employee up in the organization held by AppController. If there is no match,
     * nothing starts and the caller gets no signal.
     */
    public static void open(Context context, String uniqueId) {
        PeopleOrgaItem item = AppController.getInstance().getMyOrga().getEmpByUniqueId(uniqueId);
        if (item != null) {
            Intent intent = new Intent(context, PeopleViewEmpActivity.class);
            intent.putExtra(ITEM_KEY, item);
            context.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_people_view_emp);

        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy. Without that unregister, the bus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);

        item = (PeopleOrgaItem) getIntent().getSerializableExtra(ITEM_KEY);

        initToolbar("详细资料");
        initViews();
    }

    private void initViews() {
        name.setText(item.user.name);
        phone.setText(item.user.phone);
        dept.setText(item.user.deptname);
        post.setText(item.user.post);
        mail.setText(item.user.mail);
        sex.setText(item.user.sex);

        // The default avatar is used when the flag says none was uploaded or the URL is empty. In
        // that case imageName also shows the result of CommonUtils.getLastTwoName. The
        // uploaded-avatar branch leaves imageName untouched.
        if (!item.user.avatarflag || TextUtils.isEmpty(item.user.avatarurl)) {//如果没有上传头像默认头像显示
            ImageLoader.getInstance().displayImage(CommonUtils.getDefaultAvatarPath(item.user), image);
            imageName.setText(CommonUtils.getLastTwoName(item.user.name));
        } else {
            ImageLoader.getInstance().displayImage(item.user.avatarurl, image);
        }

        User user = getMyApp().getUser();

        //本账号
        if (StringUtils.isEquals(user.objectId, item.user.objectId)) {
            //隐藏底部栏
            bottom.setVisibility(View.GONE);
        } else {
            //设置收藏
            boolean isMyFavorite = getMyOrga().isMyFavoritePeople(item.user.getUniqueUserId());
            if (isMyFavorite) {
                favoriteImage.setVisibility(View.GONE);
                favoriteImage2.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.activity_people_view_emp_action_phone)
    public void doCall() {
        // The dialog lists a single number, so which is always 0 and items[which] is
        // item.user.phone.
        final String[] items = new String[]{item.user.phone};
        new AlertDialog.Builder(this).setTitle("拨打电话")
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String phone = items[which];
                        PhoneUtils.call(PeopleViewEmpActivity.this, phone);
                    }
                }).show();
    }

    @OnClick(R.id.activity_people_view_emp_action_sms)
    public void doSms() {
        String phone = item.user.phone;
        PhoneUtils.sendSms(this, phone);
    }

    @OnClick(R.id.activity_people_view_emp_action_favorite)
    public void doFavorite() {
        User user = getMyApp().getUser();

        //非本账号
        if (!StringUtils.isEquals(user.objectId, item.user.objectId)) {

            //设置收藏
            boolean isMyFavorite = getMyOrga().isMyFavoritePeople(item.user.getUniqueUserId());
            if (isMyFavorite) {
                getMyOrga().removeMyFavoritePeople(item);
                favoriteImage.setVisibility(View.VISIBLE);
                favoriteImage2.setVisibility(View.GONE);
                ToastUtils.show(getApplicationContext(), "取消收藏");

            } else {
                getMyOrga().addMyFavoritePeople(item);
                favoriteImage.setVisibility(View.GONE);
                favoriteImage2.setVisibility(View.VISIBLE);
                ToastUtils.show(getApplicationContext(), "收藏成功");

            }

        }

    }

    @OnClick(R.id.activity_people_view_emp_bottom)
    public void sendMessage() {
        // The chat is keyed by the same unique user id that is used for the favorite lookup.
        String otherId = item.user.getUniqueUserId();

        ChatRoomActivity.chatbyOtherId(this, otherId);
    }

}
