/*
 * Shows a splash screen, checks connectivity, and then opens either LoginActivity or MainActivity.
 * beginSplash records the start time and calls startActivity. That method routes first launches
 * and users without stored login at once; otherwise it runs a group check on the thread pool. A
 * passing check leads to autoLogin, which makes sure a cloud user exists and then fetches the user
 * record, and AutoLoginCallback stores the result and sets the route. Each route decision ends in
 * endSplash, which keeps the splash up for at least SHOW_TIME_MIN and then calls goToNextUI on the
 * UI thread, the only reader of shouldStartActivity.
 */
package com.evrinia.app.oa.views.activity.system;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.application.MyApp;
import com.evrinia.app.oa.application.MyPreference;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.net.WeakDataCallback;
import com.evrinia.app.oa.core.utils.sys.NetUtils;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.core.utils.sys.WeakRunnable;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.CloudUserService;
import com.evrinia.app.oa.data.api.GroupService;
import com.evrinia.app.oa.data.api.UserService;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.model.system._User;

public class SplashActivity extends Activity {

    private static final String NET_ERROR = "无法连接网络，应用将自动退出";
    private static final String SERVER_ERROR = "无法连接服务器，应用将自动退出";
    /**
     * Minimum time the splash stays visible, counted from startTime; endSplash2 sleeps for
     * whatever is left, e.g. after 600 ms of checks it sleeps 1400 ms.
     */
    private static final int SHOW_TIME_MIN = 2000; // ms

    /**
     * Route read by goToNextUI: 0 first launch, 1 login screen, 2 main screen, and any other value
     * also opens LoginActivity. It starts at 0 and is set by startActivity, checkGroupComplete,
     * the cloud login callback or AutoLoginCallback before endSplash runs.
     */
    private int shouldStartActivity = 0;
    /**
     * Holds the pending callback while UserService.get is in progress; onDestroy clears it.
     */
    AutoLoginCallback autoLoginCallback;
    /**
     * Cloud account obtained by autoLogin, either the existing current user or the login result;
     * AutoLoginCallback copies it into the stored user.
     */
    private _User cloudUser;


    @Override
    protected void onDestroy() {
        // Drops the activity's reference to a pending callback; the callback reaches the activity
        // only through getActivity and does nothing when that returns null.
        if (autoLoginCallback != null) {
            autoLoginCallback = null;
        }
        super.onDestroy();
    }

    @Bind(R.id.activity_splash_group_image)
    ImageView groupImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        // Binding comes after setContentView so groupImage can be found in the inflated layout.
        ButterKnife.bind(this);
        beginSplash();
    }


    /**
     * Set once in beginSplash and read on a pool thread in endSplash2 to work out how long the
     * splash has been shown.
     */
    private long startTime;

    private void beginSplash() {
        startTime = System.currentTimeMillis();
        User user = AppController.getInstance().getMyApp().getUser();
        // 网络判断
        if (!NetUtils.isConnected(this)) {
            // The toast uses the application context because the activity finishes right after it;
            // this path opens no next screen.
            ToastUtils.show(getApplication(), NET_ERROR);
            finish();
            return;
        }

        startActivity(); //其他准备
    }

    private void loadAppInfo() {
    }


    private void startActivity() {

        // 是否进入欢迎引导UI
        MyApp app = AppController.getInstance().getMyApp();
        //true if the app has never been opened before
        boolean isFreshUser = !MyPreference.hasOpenApp();
        // A first launch skips all login checks and routes to 0 straight away.
        if (isFreshUser) {
            shouldStartActivity = 0;
            endSplash();
        } else { //not the first open
            // Route 1 is the default for returning users, so a missing login record leads to the
            // login screen.
            shouldStartActivity = 1;
            boolean existUserInfo = app.existLoginInfo();
            if (!existUserInfo) {
                endSplash();
            } else {
                //开始进行其他准备工作
                //1、自动登录
                //检测该集团是否被禁用或被删除
                User user = AppController.getInstance().getMyApp().getUser();
                int groupid = user.groupid;
                String phone = user.phone;
                // The group check runs off the UI thread; its result comes back through
                // checkGroupComplete on the UI thread.
                ThreadPoolUtils.execute(new CheckGroupThread(this, groupid, phone));
            }
        }
    }


    /**
     * Checks that the stored user's group still exists and is usable, then reports success or a
     * failure message to checkGroupComplete. If getActivity returns null nothing is done.
     */
    static class CheckGroupThread extends WeakRunnable<SplashActivity> {
        int groupid;
        String phone;

        public CheckGroupThread(SplashActivity activity, int groupid, String phone) {
            super(activity);
            this.groupid = groupid;
            this.phone = phone;
        }

        @Override
        public void run() {
            SplashActivity activity = getActivity();
            if (activity != null) {
                //第一步：检测这个用户的所属集团该用户在指定的集团属性信息信息
                User user = AppController.getInstance().getMyApp().getUser();
                GroupService groupService = ServiceManager.getGroupService();
                // The lookup uses the group id read from the stored user.
                Group group = groupService.getGroup(user.groupid);
                // No group found gives a failure whose message checkGroupComplete shows as a
                // toast.
                if (group == null) {
                    processComplete(false, "用户不存在");
                } else if (group.enableflag == false || group.deleteflag == true) {  // 账号状态不可用
                    processComplete(false, "企业已经解散，无法登录");
                } else {
                    processComplete(true, "");
                }


            }
        }

        private void processComplete(final boolean isSuccess, final String message) {
            final SplashActivity activity = getActivity();
            // If the activity is gone by the time the lookup ends, the result is dropped and no
            // next screen opens.
            if (getActivity() != null) {
                // checkGroupComplete may start autoLogin and show toasts, so it is posted to the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.checkGroupComplete(isSuccess, message);
                    }
                });
            }
        }
    }


    /**
     * Single exit from the splash; it only delegates to endSplash2 and can be called from any
     * thread because the wait happens on the pool.
     */
    private void endSplash() {
        endSplash2();
    }


    private void endSplash2() {

        // The wait runs on a pool thread so the sleep does not block the UI thread.
        ThreadPoolUtils.execute(new Runnable() {

            @Override
            public void run() {
                // 结束闪屏页
                long loadingTime = System.currentTimeMillis() - startTime;
                if (loadingTime < SHOW_TIME_MIN) {
                    try {
                        // An interrupted sleep just ends the wait early and the splash moves on.
                        Thread.sleep(SHOW_TIME_MIN - loadingTime);
                    } catch (InterruptedException e) {
                    }
                }
                // goToNextUI starts activities and finishes this one, so it must run on the UI
                // thread. A splash that was left meanwhile opens nothing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            goToNextUI();
                        }
                    }
                });
            }

        });
    }


    /**
     * Refreshes the stored user from the server. With an existing cloud user it puts the group id
     * and phone on it and fetches the user record directly. Otherwise it first logs into the cloud
     * with group id, phone, uniqueid and k1, and a failed login routes to 1.
     */
    private void autoLogin() {
        //重新更新用户的信息、云用户信息、集团信息、部门信息等内容
        //由于在更新以前需要验证密码
        // 打开相关服务
        User user = AppController.getInstance().getMyApp().getUser();
        String uniqueid = user.uniqueid;
        final int groupid = user.groupid;
        final String phone = user.phone;
        String password = user.k1;

        CloudUserService cloudUserService = ServiceManager.getCloudUserService();
        boolean isExistCurrentUser = cloudUserService.existCurrentUser();
        if (isExistCurrentUser) {
            // The returned object is kept in cloudUser and given this user's group id and phone
            // before the fetch.
            this.cloudUser = cloudUserService.getCurrentUser(true);
            this.cloudUser.groupid = groupid;
            this.cloudUser.phone = phone;
            UserService service = ServiceManager.getUserService();
            autoLoginCallback = new AutoLoginCallback(this);
            service.get(groupid, phone, autoLoginCallback);
        } else {
            cloudUserService.login(groupid, phone, uniqueid, password, new DataCallback<_User>() {
                @Override
                public void onProcessComplete(boolean isSuccess, String message, _User result) {
                    // A failed cloud login skips the user fetch and goes to the login screen.
                    if (!isSuccess) {
                        shouldStartActivity = 1;
                        endSplash();
                    } else {
                        SplashActivity.this.cloudUser = result;
                        UserService service = ServiceManager.getUserService();
                        // Both branches use the same callback type, so either way the result lands
                        // in AutoLoginCallback.
                        autoLoginCallback = new AutoLoginCallback(SplashActivity.this);

                        service.get(groupid, phone, autoLoginCallback);

                    }
                }
            });
        }
    }


    /**
     * Runs on the UI thread, posted by CheckGroupThread.
     */
    private void checkGroupComplete(boolean isSuccess, String message) {
        if (isSuccess) {
            autoLogin();
        } else {
            // Shows the failure message from the group check before routing to the login screen.
            ToastUtils.show(getApplicationContext(), message);
            shouldStartActivity = 1;
            endSplash();
        }

    }


    /**
     * On success it merges the server copy into the stored user, saves it and re-inits the
     * organisation and today-work data, then routes to 2. A failure or a missing user routes to
     * 1.
     */
    static class AutoLoginCallback extends WeakDataCallback<SplashActivity, User> {
        public AutoLoginCallback(SplashActivity activity) {
            super(activity);
        }

        @Override
        public void onProcessComplete(boolean isSuccess, String message, User result) {
            SplashActivity activity = getActivity();
            if (activity != null) {
                // A success that carries a null result counts as a failure and routes to 1.
                if (isSuccess && result != null) {
                    User puser = AppController.getInstance().getMyApp().getUser();
                    // Only these ten profile fields are taken from the server copy; other fields
                    // of the stored user, such as groupid, phone and k1, keep their local values.
                    puser.adminflag = result.adminflag;
                    puser.name = result.name;
                    puser.avatarflag = result.avatarflag;
                    puser.avatarurl = result.avatarurl;
                    puser.deptid = result.deptid;
                    puser.deptname = result.deptname;
                    puser.mail = result.mail;
                    puser.sex = result.sex;
                    puser.post = result.post;
                    puser.enableflag = result.enableflag;
                    //setting cloudUser;
                    puser.cloudUser = activity.cloudUser;
                    AppController.getInstance().getMyApp().updateLoginInfo(puser);
                    AppController.getInstance().getMyOrga().init();
                    AppController.getInstance().getMyTodayWork().init();
                    activity.shouldStartActivity = 2;
                } else {
                    activity.shouldStartActivity = 1;
                }
                // Called on whatever thread delivers the callback; endSplash handles the wait and
                // the move to the UI thread itself.
                activity.endSplash();
            }
        }
    }

    /**
     * Must run on the UI thread; endSplash2 calls it only while the activity is not finishing.
     */
    public void goToNextUI() {
        switch (shouldStartActivity) {
            case 0:
                Intent i2 = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(i2);
                break;
            case 1:
                Intent i3 = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(i3);
                // 跳转到登录页
                break;
            case 2:
                // Route 2 opens MainActivity through its static open helper; routes 0, 1 and any
                // other value open LoginActivity.
                MainActivity.open(this);
                break;
            default://不知道跑哪个烂货那里去了
                Intent i4 = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(i4);
                break;
        }
        // Finishing after the launch removes the splash from the back stack, so Back from the next
        // screen does not return here.
        finish();
    }


}
