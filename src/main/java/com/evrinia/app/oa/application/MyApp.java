package com.evrinia.app.oa.application;

import android.content.Context;
import android.provider.Settings;

import com.avoscloud.leanchatlib.model.Room;
import com.evrinia.app.oa.core.cache.AppDiskCache;
import com.evrinia.app.oa.data.provider.avos.chat.ConversationManager;
import com.evrinia.app.oa.model.module.KaoqinRule;
import com.evrinia.app.oa.model.module.KaoqinRuleAndMonthRule;
import com.evrinia.app.oa.model.system.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Login state of the running app: the signed-in user (kept in MyPreference), the attendance rule
 * of the user's company, the chat room list and a few flags shared between screens.
 */
public class MyApp {

    public boolean hasInitChat = false;

    public boolean hasNewApply = false;

    public boolean canSeeKaoqin = false;

    /**
     * What PeopleOrgaActivity hands on to ChatRoomActivity: 3 a shared text, 4 a shared image.
     */
    public int transType = 0;

    public String transData;

    private Context context;

    private User user;

    private KaoqinRuleAndMonthRule kaoqinRuleAndMonthRule;

    private final List<Room> chatRoomList = new ArrayList<Room>();

    private AppDiskCache diskCache;

    public MyApp(Context context) {
        this.context = context;
        this.user = MyPreference.getUser();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean existLoginInfo() {
        return user != null;
    }

    /**
     * Keeps the signed-in user and marks the app as opened, so the next start signs in again.
     */
    public void saveLoginInfo(User user) {
        MyPreference.setUser(user);
        this.user = MyPreference.getUser();
        MyPreference.setHasOpenApp(true);
    }

    public void updateLoginInfo(User user) {
        saveLoginInfo(user);
    }

    public void clearLoginInfo() {
        MyPreference.clearUser();
        MyPreference.clearGroup();
        user = null;
        kaoqinRuleAndMonthRule = null;
        hasInitChat = false;
        hasNewApply = false;
        canSeeKaoqin = false;
        chatRoomList.clear();
        AppController.getInstance().resetUserData();
    }

    public void setKaoqinRuleAndMonthRule(KaoqinRuleAndMonthRule rule) {
        this.kaoqinRuleAndMonthRule = rule;
        if (user != null) {
            MyPreference.setKaoqinRuleAndMonthRule(user.uniqueid, rule);
        }
    }

    public KaoqinRuleAndMonthRule getKaoqinRuleAndMonthRule() {
        if (kaoqinRuleAndMonthRule == null && user != null) {
            kaoqinRuleAndMonthRule = MyPreference.getKaoqinRuleAndMonthRule(user.uniqueid);
        }
        return kaoqinRuleAndMonthRule;
    }

    /**
     * A company without a stored rule gets a new one here, without kaoqinid, so that the rule
     * screens can set it up: its first save adds it (KaoqinDataManager.updateKaoqinRule).
     */
    public KaoqinRule getKaoqinRule() {
        KaoqinRuleAndMonthRule rule = getKaoqinRuleAndMonthRule();
        if (rule == null && user != null) {
            rule = kaoqinRuleAndMonthRule = new KaoqinRuleAndMonthRule();
            rule.rule = new KaoqinRule();
            rule.rule.groupid = user.groupid;
        }
        return rule == null ? null : rule.rule;
    }

    public List<Room> getChatRoomList() {
        return chatRoomList;
    }

    /**
     * Reloads the chat rooms; ConversationManager posts ChatRoomListChnagedEvent when done.
     */
    public void loadChatRoomList() {
        ConversationManager.getInstance().loadRooms(chatRoomList);
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public AppDiskCache getDiskCache() {
        if (diskCache == null) {
            diskCache = new AppDiskCache(context);
        }
        return diskCache;
    }
}
