/*
 * Runs the signed-in home screen. The home list of today's work and a container for the chat or
 * module page share one area, and only one of them is shown at a time. People and personal
 * settings open as separate screens. The screen is registered on the EventBus from onCreate to
 * onDestroy, and its handlers refresh the list, store the attendance rule, set reminders, update
 * the new-application badge, open a chat, leave the app or save profile edits. The adapter, the
 * tap handler and the read-mark handler all read the today's-work list held by AppController.
 */
package com.evrinia.app.oa.views.activity.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.application.MyPreference;
import com.evrinia.app.oa.application.MyTodayWork;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.provider.avos.AVOSUtils;
import com.evrinia.app.oa.model.TabHomeWorkItem;
import com.evrinia.app.oa.model.module.KaoqinTime;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.utils.KaoqinUtils;
import com.evrinia.app.oa.views.activity.BaseActivity;
import com.evrinia.app.oa.views.activity.chat.ChatRoomActivity;
import com.evrinia.app.oa.views.activity.module.kaoqin.KaoqinDataManager;
import com.evrinia.app.oa.views.activity.people.PeopleActivity;
import com.evrinia.app.oa.views.activity.people.PeopleNewApplyActivity;
import com.evrinia.app.oa.views.activity.setting.MineActivity;
import com.evrinia.app.oa.views.adapter.system.TabHomeAdapter;
import com.evrinia.app.oa.views.event.ExitEvent;
import com.evrinia.app.oa.views.event.GetKaoqinRuleAndMonthRuleResultEvent;
import com.evrinia.app.oa.views.event.HasNewApplyEvent;
import com.evrinia.app.oa.views.event.HasReadEvent;
import com.evrinia.app.oa.views.event.SelectPersonForSendMessageEvent;
import com.evrinia.app.oa.views.event.TabHomeUpdateEvent;
import com.evrinia.app.oa.views.event.UpdateUserEvent;
import com.evrinia.app.oa.views.fragment.TabMessageFragment;
import com.evrinia.app.oa.views.fragment.TabModuleFragment;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * Main screen: today's work, the chat list and the modules menu as tabs; the people and personal
 * screens open from the same bar.
 */
public class MainActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate. homeList and fragmentLayout take turns being
     * visible.
     */
    @Bind(R.id.main_home_list)
    RecyclerView homeList;
    @Bind(R.id.main_fragment)
    View fragmentLayout;
    @Bind(R.id.main_tab_people_badge)
    TextView peopleBadge;

    /**
     * Built from the today's-work list before it may have loaded, so notifyDataSetChanged is how
     * later data reaches the screen.
     */
    TabHomeAdapter homeAdapter;

    /**
     * Each fragment is created on its first tab tap and reused after that, so each tab keeps a
     * single instance.
     */
    Fragment messageFragment;

    Fragment moduleFragment;

    public static void open(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * setFlags replaces all flags on the intent with the given ones.
     */
    public static void open(Context context, int flags) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        initToolbar("今日工作");
        // The home screen is the root, so the toolbar gets no up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Registering before the rule request on the line that asks for it makes sure the
        // GetKaoqinRuleAndMonthRuleResultEvent handler is subscribed to hear the answer.
        EventBus.getDefault().register(this);
        AVOSUtils.setupChatBeforeMainActivity(null);
        AVOSUtils.setupPushBeforeMainActivity();

        homeList.setLayoutManager(new LinearLayoutManager(this));
        homeAdapter = new TabHomeAdapter(this, AppController.getInstance().getMyTodayWork().getTodayWorkList());
        homeAdapter.setOnItemClickListener(new TabHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onHomeItemClick(position);
            }
        });
        homeList.setAdapter(homeAdapter);
        // This shows the flag as it stands at creation, and later changes arrive through
        // HasNewApplyEvent.
        peopleBadge.setVisibility(getMyApp().hasNewApply ? View.VISIBLE : View.GONE);
        KaoqinDataManager.getCurrentKaoqinRuleAndMonthRuleWithEvent(getMyApp().getUser().groupid);
        // Posting starts the first check after the current layout pass rather than inside
        // onCreate.
        homeList.post(redrawWhenLoaded);
    }

    /**
     * MyTodayWork loads on a pool thread and tells nobody: the list is redrawn once it has loaded.
     */
    private final Runnable redrawWhenLoaded = new Runnable() {
        @Override
        public void run() {
            if (AppController.getInstance().getMyTodayWork().isHasInit()) {
                homeAdapter.notifyDataSetChanged();
            } else {
                // Checks again every 200 ms until the data is loaded, and keeps doing so for as
                // long as the screen lives, since only onDestroy or a new post stops it.
                homeList.postDelayed(this, 200);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws when the screen returns to the top, so changes made to the list while another
        // screen was showing appear.
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Removed before teardown so that a pending check does not run against a destroyed screen.
        homeList.removeCallbacks(redrawWhenLoaded);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void onHomeItemClick(int position) {
        MyTodayWork myTodayWork = AppController.getInstance().getMyTodayWork();
        List<TabHomeWorkItem> list = myTodayWork.getTodayWorkList();
        // A row bound before a refresh can report a position outside the current list, and such a
        // tap is dropped.
        if (position < 0 || position >= list.size()) {
            return;
        }
        TabHomeWorkItem item = list.get(position);
        // The memo, notice and field-work record are looked up by the item's id and passed along
        // with the item.
        HistoryActivity.openWorkItem(this, item, myTodayWork.getMemoById(item.id), myTodayWork.getNoticeById(item.id),
                myTodayWork.getWaiqinById(item.id));
    }

    @OnClick(R.id.main_tab_home)
    public void onHomeTabClick() {
        toolbar.setTitle("今日工作");
        homeList.setVisibility(View.VISIBLE);
        // The last fragment shown stays in its container, only hidden, and it shows again on its
        // next tab tap.
        fragmentLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.main_tab_message)
    public void onMessageTabClick() {
        if (messageFragment == null) {
            messageFragment = new TabMessageFragment();
        }
        showFragment("消息", messageFragment);
    }

    @OnClick(R.id.main_tab_module)
    public void onModuleTabClick() {
        if (moduleFragment == null) {
            moduleFragment = new TabModuleFragment();
        }
        showFragment("应用", moduleFragment);
    }

    private void showFragment(String title, Fragment fragment) {
        toolbar.setTitle(title);
        homeList.setVisibility(View.GONE);
        fragmentLayout.setVisibility(View.VISIBLE);
        // commitNow runs the replace at once instead of queuing it. The replace swaps out
        // whichever of the two fragments was in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commitNow();
    }

    @OnClick(R.id.main_tab_people)
    public void onPeopleTabClick() {
        // Opens as a separate screen, and the visible tab does not change.
        startActivity(new Intent(this, PeopleActivity.class));
    }

    @OnClick(R.id.main_tab_mine)
    public void onMineTabClick() {
        startActivity(new Intent(this, MineActivity.class));
    }

    public void onEventMainThread(TabHomeUpdateEvent event) {
        AppController.getInstance().getMyTodayWork().refresh();
        // Cancels any pending check first, so that only one copy of the runnable is ever queued.
        homeList.removeCallbacks(redrawWhenLoaded);
        homeList.postDelayed(redrawWhenLoaded, 200);
    }

    /**
     * The company's attendance rule, read when this screen opens and after each rule change. Once a
     * day, for a company with a rule, the reminders of today's start and end of work are set, those
     * still ahead: an alarm for a time already past would fire at once.
     */
    public void onEventMainThread(GetKaoqinRuleAndMonthRuleResultEvent event) {
        if (!event.isSuccess || event.rule.rule == null) {
            // On failure or when the company has no rule, nothing is stored and no reminder is
            // set.
            return;
        }
        getMyApp().setKaoqinRuleAndMonthRule(event.rule);
        KaoqinTime time = event.rule.getTodayKaoqinTime();
        String today = CommonUtils.getCurrentDateString3();
        // Example: with a begin of 9:00 and an end of 18:00, opening the screen first at 12:00
        // sets only the end reminder, and a later opening on the same day sets none.
        if (time != null && time.cankaoqin && !today.equals(MyPreference.GetAddKaoqinAlarmDay())) {
            // The day is saved before the times are checked, so it counts as done even when both
            // times have already passed.
            MyPreference.setAddKaoqinAlarmDay(today);
            Date now = new Date();
            Date begin = KaoqinUtils.getTodayRuleTime(time.begin1);
            Date end = KaoqinUtils.getTodayRuleTime(time.end1);
            if (begin.after(now)) {
                KaoqinUtils.addAlarm(this, 1, begin);
            }
            if (end.after(now)) {
                KaoqinUtils.addAlarm(this, 2, end);
            }
        }
    }

    public void onEventMainThread(HasReadEvent event) {
        // Every item with that id is marked, not just the first one found.
        for (TabHomeWorkItem item : AppController.getInstance().getMyTodayWork().getTodayWorkList()) {
            if (StringUtils.isEquals(item.id, event.id)) {
                item.hasRead = true;
            }
        }
        homeAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(HasNewApplyEvent event) {
        peopleBadge.setVisibility(event.hasNewApply ? View.VISIBLE : View.GONE);
        // openList also opens the pending-applications screen, and the badge is updated either
        // way.
        if (event.openList) {
            startActivity(new Intent(this, PeopleNewApplyActivity.class));
        }
    }

    /**
     * The colleague picked to start a chat with from the chat list (PeopleOrgaActivity type 1).
     */
    public void onEventMainThread(SelectPersonForSendMessageEvent event) {
        ChatRoomActivity.chatbyOtherId(this, event.otherId);
    }

    /**
     * Sign-out (login info cleared) goes back to the sign-in screen; exit just closes.
     */
    public void onEventMainThread(ExitEvent event) {
        if (!getMyApp().existLoginInfo()) {
            // The sign-in screen is started before finish, so the app does not close with no
            // screen left.
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }

    /**
     * The name, sex or e-mail changed on 我的资料 (the screens above this one): saved to the cloud
     * on the signed-in user as it is now, so an avatar saved meanwhile stays, and kept with the
     * sign-in once saved.
     */
    public void onEventMainThread(UpdateUserEvent event) {
        User user = getMyApp().getUser();
        user.name = event.modifiedUser.name;
        user.sex = event.modifiedUser.sex;
        user.mail = event.modifiedUser.mail;
        // The user object passed is the signed-in one, with the three edited fields already
        // written onto it.
        ServiceManager.getUserService().update(user, new UpdateUserCallback(this));
    }

    /**
     * A static nested class carries no hidden reference to the screen, so the reply does not keep
     * a closed screen in memory.
     */
    static class UpdateUserCallback extends WeakDataCallback<MainActivity, User> {
        public UpdateUserCallback(MainActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, User result) {
            MainActivity activity = getActivity();
            // When the screen is gone by the time the reply arrives, the reply is dropped: the
            // stored sign-in is not updated and no toast shows.
            if (activity == null) {
                return;
            }
            if (isSuccess) {
                // the receiver put the edits on the signed-in user, and each later copy keeps them
                activity.getMyApp().updateLoginInfo(activity.getMyApp().getUser());
            } else {
                // The application context is used for the toast, not the screen itself.
                ToastUtils.show(activity.getApplicationContext(), "修改失败");
            }
        }
    }
}
