/*
 * Robolectric tests that sign up a company on the test server, send pushes through AVOSUtils and
 * check what this emulated phone does with them: the notifications posted, the broadcasts carrying
 * ACTION and the EventBus events that Recorder captures. JUnit makes a new instance for each test,
 * so Recorder and the seen list start empty every time. Recorder is registered on the default bus
 * in setUp and removed in tearDown, so its counts cover one test only. Each push's notification is
 * fetched with nextNotification, which needs the running notification count from before that push.
 */
package com.evrinia.app.oa.data.provider.avos;

import android.app.Notification;
import android.content.Intent;
import android.view.View;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.model.flow.Flow;
import com.evrinia.app.oa.model.flow.FlowType;
import com.evrinia.app.oa.model.module.Notice;
import com.evrinia.app.oa.model.people.PeopleApply;
import com.evrinia.app.oa.model.report.Report;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system.push.PushApply;
import com.evrinia.app.oa.model.system.push.PushFlow;
import com.evrinia.app.oa.model.system.push.PushNotice;
import com.evrinia.app.oa.model.system.push.PushReport;
import com.evrinia.app.oa.model.system.push.PushTransAdmin;
import com.evrinia.app.oa.views.activity.module.flow.FlowCommonViewActivity;
import com.evrinia.app.oa.views.activity.people.PeopleNewApplyActivity;
import com.evrinia.app.oa.views.activity.system.ApplyActivity;
import com.evrinia.app.oa.views.activity.system.ApplyResultActivity;
import com.evrinia.app.oa.views.activity.system.LoginActivity;
import com.evrinia.app.oa.views.activity.system.MainActivity;
import com.evrinia.app.oa.views.event.HasNewApplyEvent;
import com.evrinia.app.oa.views.event.TabHomeUpdateEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static com.evrinia.app.oa.AppTestSupport.applyToJoin;
import static com.evrinia.app.oa.AppTestSupport.click;
import static com.evrinia.app.oa.AppTestSupport.launch;
import static com.evrinia.app.oa.AppTestSupport.next;
import static com.evrinia.app.oa.AppTestSupport.notifications;
import static com.evrinia.app.oa.AppTestSupport.registerCompany;
import static com.evrinia.app.oa.AppTestSupport.settle;
import static com.evrinia.app.oa.AppTestSupport.signInToMain;
import static com.evrinia.app.oa.AppTestSupport.startServer;
import static com.evrinia.app.oa.AppTestSupport.waitForToast;
import static com.evrinia.app.oa.AppTestSupport.waitUntil;
import static com.evrinia.app.oa.views.activity.setting.SettingScreens.addColleague;
import static com.evrinia.app.oa.views.activity.setting.SettingScreens.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Broadcast action counted by pushBroadcasts; the tests expect one such broadcast for each
     * push delivered on this phone's channel, and none for pushes to other channels.
     */
    private static final String ACTION = "hlg.com.avos.UPDATE_STATUS";

    /** The events AVOSReceiver raises for the screens. */
    public static class Recorder {
        /**
         * Events in arrival order; EventBus 2 finds the onEvent methods by their name and
         * parameter type and calls them when a matching event is posted.
         */
        public final List<Object> events = new ArrayList<Object>();

        public void onEvent(TabHomeUpdateEvent event) {
            events.add(event);
        }

        /** Only the receiver's (openList): the loading of today's work posts its own. */
        public void onEvent(HasNewApplyEvent event) {
            // Both flags must be true, so a HasNewApplyEvent posted with either flag false is
            // dropped and does not change count.
            if (event.hasNewApply && event.openList) {
                events.add(event);
            }
        }

        /**
         * Matches with isInstance, so subclasses of the given type are counted as well.
         */
        int count(Class<?> type) {
            int n = 0;
            for (Object e : events) {
                if (type.isInstance(e)) {
                    n++;
                }
            }
            return n;
        }
    }

    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        startServer();
        // The default bus is one shared instance for the whole process, which is why each test's
        // recorder is unregistered in tearDown.
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
    }

    /**
     * Notifications already handed out by nextNotification, so that later calls skip them.
     */
    private final List<Notification> seen = new ArrayList<Notification>();

    /** Waits for one more notification and returns it. */
    private Notification nextNotification(final int before) {
        // Polls until the list is longer than before, then requires exactly one more: if two
        // notifications arrive, the assertion fails instead of returning one of them. It then
        // returns the first notification, in list order, that is not yet in seen. Example: before
        // is 3 and the list grows to 4; the check 4 == 4 passes and the unseen entry is recorded
        // and returned.
        waitUntil("a notification", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notifications().size() > before;
            }
        });
        assertEquals(before + 1, notifications().size());
        for (Notification n : notifications()) {
            if (!seen.contains(n)) {
                seen.add(n);
                return n;
            }
        }
        throw new AssertionError("no new notification");
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing title into the text "null", so a missing extra makes
        // assertEquals fail rather than throw NullPointerException.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String content(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static String opens(Notification n) {
        // Reads the Intent that Robolectric keeps behind the PendingIntent and returns the class
        // name of the activity the notification would open.
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    private static int pushBroadcasts() {
        int n = 0;
        // Robolectric keeps every broadcast the application sent, so callers compare against a
        // count taken earlier rather than against an absolute number.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (ACTION.equals(intent.getAction())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void applicationToJoinReachesTheAdminsPhone() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000041", "张三", "secret1");
        // Read while the new admin is still signed in; the applicant later enters this group id as
        // the company number.
        int groupid = AppController.getInstance().getMyApp().getUser().groupid;
        LoginActivity login = signOut(main);
        // Baseline taken after registration and sign-out, so notifications raised earlier do not
        // count.
        int before = notifications().size();

        click(login, R.id.activity_login_apply);
        ApplyActivity apply = next(login, ApplyActivity.class);
        applyToJoin(apply, String.valueOf(groupid), "王五", "13800000043");

        // the admin signed in on this phone, so the push to the admin arrives here
        Notification n = nextNotification(before);
        // the application's result screen is among the screens started meanwhile (set aside)
        List<String> started = new ArrayList<String>();
        // Drains the shadow's queue of started activities, since getNextStartedActivity returns
        // null once it is empty; only the presence of the result screen is checked, not its
        // position.
        for (Intent intent = shadowOf(apply).getNextStartedActivity(); intent != null;
             intent = shadowOf(apply).getNextStartedActivity()) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(ApplyResultActivity.class.getName()));
        assertEquals("新员工申请", title(n));
        assertEquals("王五申请加入企业，请审核", content(n));
        assertEquals(PeopleNewApplyActivity.class.getName(), opens(n));
        assertTrue(AppController.getInstance().getMyApp().hasNewApply);
        // Exactly one, because Recorder keeps only events with openList set.
        assertEquals(1, recorder.count(HasNewApplyEvent.class));

        final MainActivity again = signInToMain(login, "13800000041", "secret1");
        // The badge is awaited rather than read at once, because the main screen shows it only
        // after it has loaded.
        waitUntil("the new-apply badge", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.findViewById(R.id.main_tab_people_badge).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void pushesReachTheReceiverOnTheCompanyChannelAndAreRoutedByType() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000041", "张三", "secret1");
        addColleague(main, "李四", "13800000042");
        User me = AppController.getInstance().getMyApp().getUser();
        // The colleague's id is used as author below, so these pushes are not the phone user's
        // own; the third test shows an own notice raising nothing.
        String colleague = AppController.getInstance().getMyOrga().getEmpByPhone("13800000042").user.uniqueid;

        // a notice of a colleague, on the company channel
        Notice notice = new Notice();
        notice.noticeid = "n1";
        notice.userid = colleague;
        notice.groupid = me.groupid;
        notice.title = "周五停电";
        notice.content = "全天";
        notice.noticetime = new Date();
        notice.createdAt = new Date();
        notice.updatedAt = new Date();
        // n is the running notification count: each nextNotification(n++) passes the current value
        // and then increments it. Example: n is 2, so the notice call expects 3 notifications and
        // leaves n at 3 for the next push.
        int n = notifications().size();
        int broadcasts = pushBroadcasts();
        AVOSUtils.sendPush(me.groupid, new PushNotice(notice));
        Notification received = nextNotification(n++);
        assertEquals("通知", title(received));
        assertEquals("周五停电", content(received));
        assertEquals(broadcasts + 1, pushBroadcasts());
        // The last broadcast is taken to be the one this push caused; its channel extra must equal
        // the group id as text.
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(String.valueOf(me.groupid), last.getStringExtra("com.avos.avoscloud.Channel"));
        assertEquals(1, recorder.count(TabHomeUpdateEvent.class));

        // a new flow to approve, then the applicant's passed and rejected flows
        Flow flow = new Flow();
        flow.flowid = "f1";
        flow.flowtype = FlowType.QINGJIA;
        flow.groupid = me.groupid;
        flow.userid = colleague;
        // p1 is set to the signed-in user, and the content names the colleague who applied.
        flow.p1 = me.uniqueid;
        flow.createdAt = new Date();
        flow.updatedAt = new Date();
        PushFlow audit = new PushFlow(flow);
        AVOSUtils.sendPush(me.groupid, audit);
        received = nextNotification(n++);
        assertEquals("审批", title(received));
        assertEquals("李四向您发起了一个[请假]申请", content(received));
        assertEquals(FlowCommonViewActivity.class.getName(), opens(received));

        PushFlow passed = new PushFlow(flow);
        // Only type differs from the audit push; type 4 yields the passed notification and, below,
        // type 6 yields the rejected one.
        passed.type = 4;
        AVOSUtils.sendPush(me.groupid, passed);
        received = nextNotification(n++);
        assertEquals("审批通过", title(received));
        assertEquals("您提交的[请假]申请已经审批通过", content(received));

        PushFlow rejected = new PushFlow(flow);
        rejected.type = 6;
        AVOSUtils.sendPush(me.groupid, rejected);
        received = nextNotification(n++);
        assertEquals("审批不通过", title(received));
        assertEquals("您提交的[请假]申请没有审批通过", content(received));

        // a report, an application and the admin role handed over
        Report report = new Report();
        report.reportid = "r1";
        // With reportType 1, the content shows the kind [周报].
        report.reportType = 1;
        report.userid = colleague;
        report.groupid = me.groupid;
        report.createdAt = new Date();
        report.updatedAt = new Date();
        AVOSUtils.sendPush(me.groupid, new PushReport(report));
        received = nextNotification(n++);
        assertEquals("工作汇报", title(received));
        assertEquals("李四向您提交了一个[周报]", content(received));

        PeopleApply apply = new PeopleApply();
        apply.groupid = me.groupid;
        apply.name = "王五";
        apply.phone = "13800000043";
        AVOSUtils.sendPush(me.groupid, new PushApply(apply));
        received = nextNotification(n++);
        assertEquals("新员工申请", title(received));
        // Still 1, because this application push is the first in this test to raise a
        // HasNewApplyEvent with both flags set.
        assertEquals(1, recorder.count(HasNewApplyEvent.class));

        AVOSUtils.sendPush(me.groupid, new PushTransAdmin("王总", me));
        received = nextNotification(n++);
        assertEquals("管理员移交", title(received));
        assertEquals("王总将系统管理员移交给您", content(received));
        assertTrue(AppController.getInstance().getMyApp().getUser().adminflag);

        // Five TabHomeUpdateEvents in total from the seven pushes sent in this test.
        assertEquals(5, recorder.count(TabHomeUpdateEvent.class));
    }

    @Test
    public void ownNoticesSilentUpdatesAndOtherChannelsRaiseNoNotification() {
        MainActivity main = registerCompany((LoginActivity) launch(), "测试公司", "13800000041", "张三", "secret1");
        addColleague(main, "李四", "13800000042");
        User me = AppController.getInstance().getMyApp().getUser();
        String colleague = AppController.getInstance().getMyOrga().getEmpByPhone("13800000042").user.uniqueid;
        int n = notifications().size();
        int broadcasts = pushBroadcasts();

        // one's own notice comes back on the channel and is left alone
        Notice own = new Notice();
        own.noticeid = "n2";
        own.userid = me.uniqueid;
        own.groupid = me.groupid;
        own.title = "自己的通知";
        own.createdAt = new Date();
        own.updatedAt = new Date();
        AVOSUtils.sendPush(me.groupid, new PushNotice(own));
        // another company's channel does not reach this phone
        Notice other = new Notice();
        other.noticeid = "n3";
        other.userid = colleague;
        // One above this company's group id, a channel this phone is not expected to listen on.
        other.groupid = me.groupid + 1;
        other.title = "别家的通知";
        other.createdAt = new Date();
        other.updatedAt = new Date();
        AVOSUtils.sendPush(me.groupid + 1, new PushNotice(other));
        // a flow passed by the second approver without telling: today's work is updated silently
        Flow flow = new Flow();
        flow.flowid = "f2";
        flow.flowtype = FlowType.QINGJIA;
        flow.groupid = me.groupid;
        flow.userid = colleague;
        flow.createdAt = new Date();
        flow.updatedAt = new Date();
        PushFlow silent = new PushFlow(flow);
        silent.type = 7;
        AVOSUtils.sendPush(me.groupid, silent);
        // Pause so that any delivery still under way ends before the absence of notifications is
        // asserted.
        settle(500);

        // Two broadcasts out of three pushes: the own notice and the type-7 flow reach this phone,
        // the other company's notice does not.
        assertEquals(broadcasts + 2, pushBroadcasts());
        assertEquals(n, notifications().size());
        // Only one of the two delivered pushes raises TabHomeUpdateEvent.
        assertEquals(1, recorder.count(TabHomeUpdateEvent.class));

        // a push to a colleague who has never signed in has no phone to go to
        AVOSUtils.sendPushToUser(me.groupid, colleague, new PushFlow(flow));
        waitForToast("推送失败:");
        settle(300);
        assertEquals(broadcasts + 2, pushBroadcasts());
    }
}
