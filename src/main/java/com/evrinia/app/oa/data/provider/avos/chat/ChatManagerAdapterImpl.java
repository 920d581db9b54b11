package com.evrinia.app.oa.data.provider.avos.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avoscloud.leanchatlib.controller.ChatManagerAdapter;
import com.avoscloud.leanchatlib.controller.MessageHelper;
import com.avoscloud.leanchatlib.model.UserInfo;
import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.application.MyPreference;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.chat.ChatRoomActivity;

import java.util.List;
import java.util.Random;

/**
 * Supplies user details and message notifications to the chat library, drawing names and avatars
 * from the organisation directory held by AppController.
 */
public class ChatManagerAdapterImpl implements ChatManagerAdapter {

    private static final long NOTIFY_PERIOD = 1000;
    /**
     * Static, so the throttle is shared by every instance in the process.
     */
    private static long lastNotifyTime = 0;

    private static final int REPLY_NOTIFY_ID = 1;

    private Context context;

    public ChatManagerAdapterImpl(Context context) {
        this.context = context;
    }

    @Override
    public UserInfo getUserInfoById(String userId) {
        // The id is looked up among the organisation's employees; when it is absent, the logged-in
        // user's own record is used instead, so an unknown sender shows the current user's name
        // and avatar.
        PeopleOrgaItem item = AppController.getInstance().getMyOrga().getEmpByUniqueId(userId);
        User user;
        if (item == null) {
            user = AppController.getInstance().getMyApp().getUser();
        } else {
            user = item.user;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUsername(user.name);
        userInfo.setAvatarFlag(user.avatarflag);
        String imageUri;
        // The stored avatar URL is used only when the flag is set and the URL is non-empty;
        // otherwise a default path is derived from the user.
        if (user.avatarflag && !TextUtils.isEmpty(user.avatarurl)) {
            imageUri = user.avatarurl;
        } else {
            imageUri = CommonUtils.getDefaultAvatarPath(user);
        }
        userInfo.setAvatarUrl(imageUri);
        return userInfo;
    }

    @Override
    public void cacheUserInfoByIdsInBackground(List<String> userIds) throws Exception {

    }

    @Override
    public void shouldShowNotification(final Context context,
                                       String selfId, final AVIMConversation conversation,
                                       final AVIMTypedMessage message) {
        if (showNotificationWhenNewMessageCome(selfId)) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        // The sender is cached off the main thread before the notification is
                        // built; a failure is only logged and the notification still goes out.
                        CacheService.cacheUserIfNone(message.getFrom());
                    } catch (Exception e) {
                        L.e(e, e.getMessage());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // onPostExecute runs on the main thread, so the notification is posted from
                    // there.
                    showMessageNotification(context, conversation, message);
                }
            }.execute();
        }
    }

    private void showMessageNotification(Context context, AVIMConversation conv, AVIMTypedMessage msg) {
        // A message arriving within NOTIFY_PERIOD of the last notification is dropped, not queued:
        // with messages at 0 ms and 600 ms, only the first raises a notification.
        if (System.currentTimeMillis() - lastNotifyTime < NOTIFY_PERIOD) {
            return;
        }
        lastNotifyTime = System.currentTimeMillis();
        int icon = context.getApplicationInfo().icon;
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("convid", conv.getConversationId());
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        Random randomGenerator = new Random();
        // 随机id，通知多条消息
        int requestId = randomGenerator.nextInt();
        int flags = 0;
        PendingIntent pend = PendingIntent.getActivity(context, requestId,
                intent, flags);
        Notification.Builder builder = new Notification.Builder(context);
        // 我们要显示的通知内容
        CharSequence notifyContent = MessageHelper.outlineOfMsg(msg);
        // Title used when no user info comes back.
        String username = "一点办";
        UserInfo userInfo = getUserInfoById(msg.getFrom());
        if (null != userInfo) {
            username = userInfo.getUsername();
        }
        // 状态栏通知
        builder.setContentIntent(pend).setWhen(System.currentTimeMillis())
                .setTicker(username + "\n" + notifyContent).setContentTitle(username)
                .setContentText(notifyContent).setSmallIcon(getNotificationIcon())
                .setAutoCancel(true);
        NotificationManager man = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.getNotification();
        // 声音设定
        if (MyPreference.isVoiceNotify()) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        // 震动设定
        if (MyPreference.isVibrateNotify()) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        // 点击通知栏后通知消失
        notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        // The id is always REPLY_NOTIFY_ID, so each new notification replaces the one before it.
        man.notify(REPLY_NOTIFY_ID, notification);
    }

    // 适配android5.0以上手机
    private int getNotificationIcon() {
        // From API 21 the small icon is drawn only from its alpha channel, hence a separate white
        // drawable.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_launcher_white : R.drawable.ic_launcher;
    }

    /**
     * selfId is not consulted; only the user preference decides.
     */
    private boolean showNotificationWhenNewMessageCome(String selfId) {
        // 判断是否需要提示通知
        return MyPreference.isNotifyWhenNews();
    }

    // 取消推送通知
    public void cancelNotification() {
        // Uses the context given at construction and removes only the REPLY_NOTIFY_ID
        // notification.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(REPLY_NOTIFY_ID);
    }
}
