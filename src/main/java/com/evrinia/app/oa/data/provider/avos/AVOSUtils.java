/*
 * Wraps the LeanCloud (AVOS) SDK for app startup, chat login, push subscription and push sending,
 * and maps login error codes to messages. init must run before any other method here. It registers
 * the AVObject subclasses, then initializes the SDK with the two keys from Zero and starts the
 * chat manager. If either key is empty it returns false and skips the rest. Once a user is logged
 * in, the two setup methods read that user from AppController to open the chat client and
 * subscribe this device to the user's group channel. sendPush reaches every installation in a
 * group channel, while sendPushToUser looks up one user's stored installation id through
 * PushInfoService and targets that device.
 */
package com.evrinia.app.oa.data.provider.avos;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.SendCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.leanchatlib.controller.ChatManager;
import com.google.gson.Gson;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.application.Zero;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.AppUtils;
import com.evrinia.app.oa.core.utils.json.JsonUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.PushInfoService;
import com.evrinia.app.oa.data.provider.avos.chat.ChatManagerAdapterImpl;
import com.evrinia.app.oa.data.provider.avos.model.ADept;
import com.evrinia.app.oa.data.provider.avos.model.AFlow;
import com.evrinia.app.oa.data.provider.avos.model.AGroup;
import com.evrinia.app.oa.data.provider.avos.model.AKaoqinMonthRule;
import com.evrinia.app.oa.data.provider.avos.model.AKaoqinRecord;
import com.evrinia.app.oa.data.provider.avos.model.AKaoqinRule;
import com.evrinia.app.oa.data.provider.avos.model.AKaoqinSee;
import com.evrinia.app.oa.data.provider.avos.model.AMemo;
import com.evrinia.app.oa.data.provider.avos.model.ANotice;
import com.evrinia.app.oa.data.provider.avos.model.APeopleApply;
import com.evrinia.app.oa.data.provider.avos.model.APost;
import com.evrinia.app.oa.data.provider.avos.model.APushInfo;
import com.evrinia.app.oa.data.provider.avos.model.AReport;
import com.evrinia.app.oa.data.provider.avos.model.AUser;
import com.evrinia.app.oa.data.provider.avos.model.AVersion;
import com.evrinia.app.oa.data.provider.avos.model.AWaiqin;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

public class AVOSUtils {
    /**
     * Names of the LeanCloud REST headers carrying the application id, application key and session
     * token.
     */
    public static final String HEADER_ID = "X-AVOSCloud-Application-Id";
    public static final String HEADER_KEY = "X-AVOSCloud-Application-Key";
    public static final String HEADER_SESSION_TOKEN = "X-AVOSCloud-Session-Token";
    public static final String leanCloudAppId = "";
    public static final String leanCloudAppKey = "";

    /**
     * Base address of the LeanCloud REST API, version 1.1.
     */
    public static final String BASE_URL = "https://api.leancloud.cn/1.1";


    /**
     * 初始化AVOS
     * 保证该方法在此类中是第一个调用的，否则就会出现说没有注册类的错误
     */
    public static boolean init(Context context, boolean debug) {
        // Subclasses must be registered before AVOSCloud.initialize; otherwise queries on them
        // fail with an unregistered-class error, as the method comment warns.
        registerSubclass();
                /* 设置签名 */
        String sign = CommonUtils.getCurrentSign(context);
        // The current app signature is stored on Zero before the two keys are read from it.
        Zero.sign = sign;
        String key1 = Zero.getK1();
        String key2 = Zero.getK2();

        // With a missing key the SDK is never initialized and chat is not set up; callers must
        // check the false result.
        if (TextUtils.isEmpty(key1) || TextUtils.isEmpty(key2)) {
            return false;
        }
        AVOSCloud.initialize(context, key1, key2);

        AVOSCloud.setDebugLogEnabled(debug);

        // The production flag is the inverse of debug, so debug builds call the non-production
        // cloud environment.
        AVCloud.setProductionMode(!debug);

        initChat(context, debug);
        return true;
    }

    /**
     * 初始化聊天框架
     */
    protected static void initChat(Context context, boolean debug) {
        ChatManager.setDebugEnabled(debug);

        // ChatManager is initialized first; the adapter is attached after init on the same
        // singleton.
        ChatManager.getInstance().init(context);

        ChatManagerAdapterImpl adapter = new ChatManagerAdapterImpl(context);
        ChatManager.getInstance().setChatManagerAdapter(adapter);
    }

    /**
     * 注册子类列表，以便调用
     */
    private static void registerSubclass() {
        AVObject.registerSubclass(APost.class);
        AVObject.registerSubclass(AVersion.class);
        AVObject.registerSubclass(AGroup.class);
        AVObject.registerSubclass(AUser.class);
        AVObject.registerSubclass(APushInfo.class);
        AVObject.registerSubclass(ADept.class);
        AVObject.registerSubclass(AMemo.class);

        AVObject.registerSubclass(ANotice.class);
        AVObject.registerSubclass(AFlow.class);

        AVObject.registerSubclass(AReport.class);

        AVObject.registerSubclass(AKaoqinRule.class);
        AVObject.registerSubclass(AKaoqinMonthRule.class);
        AVObject.registerSubclass(AKaoqinRecord.class);
        AVObject.registerSubclass(AKaoqinSee.class);

        AVObject.registerSubclass(AWaiqin.class);

        AVObject.registerSubclass(APeopleApply.class);
    }

    /**
     * 接口回调
     */
    public interface OpenClientCallback {
        /**
         * result false comes with the error message, while true comes with an empty error string.
         */
        void onOpenComplete(boolean result, String error);
    }

    /**
     * 在进行到MainActivity之前需要进行处理的API操作
     */
    public static void setupChatBeforeMainActivity(final OpenClientCallback callback) {
        // When no user is logged in, or hasInitChat is already set, this returns without calling
        // the callback at all. A caller waiting on the callback must check those conditions first.
        User user = AppController.getInstance().getMyApp().getUser();
        if (user != null && !AppController.getInstance().getMyApp().hasInitChat) {
            try {
                ChatManager chatManager = ChatManager.getInstance();
                // The chat manager is bound to the user's unique id before the client is opened,
                // so the session belongs to that user.
                chatManager.setupManagerWithUserId(user.getUniqueUserId());
                chatManager.openClient(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                        if (e != null) {
                            L.e(e, e.getMessage());

                            if (callback != null) {
                                callback.onOpenComplete(false, e.getMessage());
                            }
                        } else {
                            L.d("---------->初始化聊天组件成功！");
                            // The flag is set only on success, so a failed open leaves it false
                            // and the next call tries again.
                            AppController.getInstance().getMyApp().hasInitChat = true;

                            if (callback != null) {
                                callback.onOpenComplete(true, "");
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown synchronously while starting up are reported through the same
                // callback as asynchronous failures.
                L.e("初始化聊天组件失败！", e);
                if (callback != null) {
                    callback.onOpenComplete(false, e.getMessage());
                }
            }
        }
    }

    /**
     * 在进行到MainActivity之前订阅推送：本设备的安装加入用户所在组的频道（sendPush），
     * 并保存用户的推送信息，安装id在push1（sendPushToUser）
     */
    public static void setupPushBeforeMainActivity() {
        User user = AppController.getInstance().getMyApp().getUser();
        if (user == null) {
            return;
        }
        // The group id becomes the channel name, e.g. groupid 42 gives channel "42", which matches
        // what sendPush queries for.
        String channel = String.valueOf(user.groupid);
        AVInstallation installation = AVInstallation.getCurrentInstallation();
        // The channels field is replaced by a one-element list, so this device follows only the
        // current user's group.
        installation.put("channels", Collections.singletonList(channel));
        installation.saveInBackground();
        // The installation id is sent to PushInfoService together with the channel, device brand
        // and app version, so sendPushToUser can later find this device. A failed save is only
        // logged.
        ServiceManager.getPushInfoService().savePush(user, installation.getInstallationId(), channel, "", "",
                Build.BRAND, AppUtils.getVersionName(AppController.getInstance()), new DataCallback<String>() {
                    @Override
                    public void onProcessComplete(boolean isSuccess, String message, String result) {
                        if (!isSuccess) {
                            L.d("---------->保存推送信息失败！" + message);
                        }
                    }
                });
    }

    /**
     * 这里发送推送
     *
     * @param groupid  组id，用作推送频道
     * @param pushObject 要推送的数据对象
     */
    public static void sendPush(int groupid, Object pushObject) {
        // Builds a push aimed at every installation subscribed to the group channel, e.g. groupid
        // 42 reaches all devices in channel "42".
        String channel = String.valueOf(groupid);
        AVQuery<AVInstallation> pushQuery = AVInstallation.getQuery();
        pushQuery.whereEqualTo("channels", channel);
        AVPush push = new AVPush();
        push.setQuery(pushQuery);

        Gson gson = new Gson();
        // The payload object is serialized with Gson and reparsed into a JSONObject, so its fields
        // become the push data.
        String jsonStr = gson.toJson(pushObject);
        JSONObject object = null;
        try {
            object = new JSONObject(jsonStr);
        } catch (JSONException e) {
            L.e(e, e.getMessage());
        }

        // The push is limited to Android devices and sent in the background.
        push.setPushToAndroid(true);
        push.setData(object);
        push.sendInBackground(new SendCallback() {
            @Override
            public void done(AVException e) {
            }
        });
    }

    /**
     * 发送推送消息到具体的某一个用户
     */
    public static void sendPushToUser(int groupid, String uniqueid, final Object pushObject) {
        PushInfoService pushInfoService = ServiceManager.getPushInfoService();
        // The user's stored push record is fetched by group and unique id before anything is sent,
        // so the actual send happens later in the callback.
        pushInfoService.getUserPush(groupid, uniqueid, new DataCallback<APushInfo>() {
            @Override
            public void onProcessComplete(boolean isSuccess, String message, APushInfo result) {
                // A failed lookup or a missing record shows a toast with the service message and
                // sends nothing.
                if (isSuccess && result != null) {
                    // push1 holds the installation id stored by setupPushBeforeMainActivity.
                    sendPushToInstallationId(result.getPush1(), pushObject);
                }else{
                    ToastUtils.show(AppController.getInstance(),"推送失败:" + message);
                }
            }
        });
    }

    /**
     * 这里发送推送消息到指定的安装设备
     */
    private static void sendPushToInstallationId(String installationId, Object pushObject) {
        AVQuery<AVInstallation> pushQuery = AVInstallation.getQuery();
        // Matching on installationId narrows the push to the single device registered for that
        // user.
        pushQuery.whereEqualTo("installationId", installationId);
        AVPush push = new AVPush();
        push.setQuery(pushQuery);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(pushObject);
        JSONObject object = null;
        try {
            object = new JSONObject(jsonStr);
        } catch (JSONException e) {
            L.e(e, e.getMessage());
        }

        push.setPushToAndroid(true);
        push.setData(object);
        push.sendInBackground(new SendCallback() {
            @Override
            public void done(AVException e) {
            }
        });
    }

    /**
     * 获取到字符串的错误信息
     */
    public static String getErrorMessage(AVException ex) {
        String result = "";

        try {
            // The exception's localized message is parsed as JSON and its code field is read, e.g.
            // {"code":210} gives the wrong-username-or-password text and code 1 gives the
            // too-many-attempts text. Any other code, or a message that is not JSON, returns an
            // empty string.
            JSONObject object = new JSONObject(ex.getLocalizedMessage());
            int code = JsonUtils.getInt(object,"code",-1);
            switch (code){
                case 210:
                    result = "用户名或者密码不正确";
                    break;
                case 1:
                    result = "登录失败次数超过限制，请稍候再试，或者通过忘记密码重设密码。";
                    break;
            }
        } catch (Exception e) {
        }

        return result;
    }
}
