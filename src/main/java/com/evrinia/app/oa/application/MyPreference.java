/*
 * Static accessors over the app's preference store, reached through PreferencesUtils with the
 * AppController context. Objects and lists are converted to strings by SerializeUtils and stored
 * under string keys, and an empty string means absent, so the clear methods write "" and later
 * reads return null. Per-user entries prefix the key with a user id through getKey. When a User is
 * stored, its k1 field is encrypted with AES, and when it is read, k1 is decrypted with a key
 * derived from the user's phone.
 */
package com.evrinia.app.oa.application;

import android.content.Context;
import android.text.TextUtils;

import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.AES;
import com.evrinia.app.oa.core.utils.common.SerializeUtils;
import com.evrinia.app.oa.model.module.KaoqinRuleAndMonthRule;
import com.evrinia.app.oa.model.people.PeopleOrgaItem;
import com.evrinia.app.oa.model.system.Group;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.PreferencesUtils;

import java.util.List;

public class MyPreference {
	
	/**
	 * Keys without a user prefix are shared by all users on the device, while those passed through
	 * getKey are per user.
	 */
	private static final String RECENT_PEOPLE_LIST = "recentPeopleList";
	private static final String MY_FAVORITE_PEOPLE_LIST = "myfavoritelist";
	
	private static final String HAS_OPEN_APP = "k11";
	
	private static final String ADD_KAOQIN_ALARM_DAY = "k55";
	
	private static final String MY_TODAY = "k33";

	private static final String BIZ_USER = "k22";

	private static final String BIZ_GROUP = "k23";

	private static final String KAOQIN_FULL_RULE = "k45";
	
	private static final String NOTIFY_WHEN_NEWS = "notifyWhenNews";
	
	private static final String VOICE_NOTIFY = "voiceNotify";
	
	private static final String VIBRATE_NOTIFY = "vibrateNotify";

	/**
	 * For example, userid "u1" and RECENT_PEOPLE_LIST give "u1_recentPeopleList".
	 */
	private static String getKey(String userid, String key) {
		return userid + "_" + key;
	}
	
	public static List<PeopleOrgaItem> getRecentList(String userid) {
		String key = getKey(userid, RECENT_PEOPLE_LIST);
		return getList(key);
	}

	public static void setRecentPeopleList(String userid, final List<PeopleOrgaItem> objectList) {
		String key = getKey(userid, RECENT_PEOPLE_LIST);
		setList(key, objectList);
	}
	
	public static List<PeopleOrgaItem> getFavoriteList(String userid) {
		String key = getKey(userid, MY_FAVORITE_PEOPLE_LIST);
		return getList(key);
	}
	
	public static void setFavoriteList(String userid, List<PeopleOrgaItem> objectList) {
		String key = getKey(userid, MY_FAVORITE_PEOPLE_LIST);
		setList(key, objectList);
	}
	
	public static boolean hasOpenApp() {
		return PreferencesUtils.getBoolean(getContext(), HAS_OPEN_APP);
	}
	
	public static void setHasOpenApp(boolean hasOpen) {
		PreferencesUtils.putBoolean(getContext(), HAS_OPEN_APP, hasOpen);
	}
	
	public static String GetAddKaoqinAlarmDay() {
		return PreferencesUtils.getString(getContext(), ADD_KAOQIN_ALARM_DAY);
	}
	
	public static void setAddKaoqinAlarmDay(String day) {
		PreferencesUtils.putString(getContext(), ADD_KAOQIN_ALARM_DAY, day);
	}

	public static String getMyToday(String userid) {
		String key = getKey(userid, MY_TODAY);
		return PreferencesUtils.getString(getContext(), key);
	}

	public static void setMyToday(String userid, String myToday) {
		String key = getKey(userid, MY_TODAY);
		PreferencesUtils.putString(getContext(), key, myToday);
	}

	public static User getUser() {
		// If decryption throws, the error is logged and the user is returned with k1 as it was
		// stored.
		User user = (User) getObj(BIZ_USER);
		if (user != null) {
			try {
				if(!TextUtils.isEmpty(user.k1)) {
					String k1 = user.k1;
					k1 = AES.Decrypt(k1, getSKey(user.phone), Consts.biv);
					user.k1 = k1;
				}
			} catch (Exception e) {
				L.e(e, e.getLocalizedMessage());
			}
		}
		return user;
	}

	public static void setUser(User user) {
		if (user != null) {
			// Encryption replaces k1 on the passed object itself, so the caller's instance holds
			// the encrypted value afterward. If encryption throws, nothing is saved.
			try {
				if(!TextUtils.isEmpty(user.k1)) {
					String k1 = user.k1;
					k1 = AES.Encrypt(k1, getSKey(user.phone), Consts.biv);
					user.k1 = k1;
				}
				setObj(BIZ_USER, user);
			} catch (Exception e) {
				L.e(e, e.getLocalizedMessage());
			}
		}
	}
	
	/**
	 * Returns null for an empty phone. A phone shorter than 16 characters is doubled once before
	 * the first 16 characters are taken; for example, an 11-character phone becomes 22 characters,
	 * of which 16 are used.
	 */
	private static String getSKey(String phone) {
		if(TextUtils.isEmpty(phone)) {
			return null;
		}
		
		if(phone.length() < 16) {
			phone += phone;
		}
		
		return phone.substring(0, 16);
	}

	public static Group getGroup() {
		return (Group) getObj(BIZ_GROUP);
	}

	public static void setGroup(Group group) {
		setObj(BIZ_GROUP, group);
	}
	
	public static void clearGroup() {
		clearObj(BIZ_GROUP);
	}
	
	public static void clearUser() {
		clearObj(BIZ_USER);
	}

	public static KaoqinRuleAndMonthRule getKaoqinRuleAndMonthRule(String userid) {
		String key = getKey(userid, KAOQIN_FULL_RULE);
		KaoqinRuleAndMonthRule rule = (KaoqinRuleAndMonthRule) getObj(key);
		return rule;
	}
	
	public static void setKaoqinRuleAndMonthRule(String userid, KaoqinRuleAndMonthRule rule) {
		String key = getKey(userid, KAOQIN_FULL_RULE);
		setObj(key, rule);
	}

	public static Object getObj(String key) {
		String str = PreferencesUtils.getString(getContext(), key);
		// An empty or missing string is treated as no stored object.
		if (TextUtils.isEmpty(str)) {
			return null;
		} else {
			return SerializeUtils.str2Obj(str);
		}
	}

	public static void setObj(String key, Object obj) {
		// Nothing is written when serialization yields an empty string, so the previous value
		// stays in place.
		String str = SerializeUtils.obj2Str(obj);
		if (!TextUtils.isEmpty(str)) {
			PreferencesUtils.putString(getContext(), key, str);
		}
	}

	public static void clearObj(String key) {
		PreferencesUtils.putString(getContext(), key, "");
	}

	public static <T> List<T> getList(String key) {
		String str = PreferencesUtils.getString(getContext(), key);
		// Returns null, not an empty list, when nothing is stored; MyOrga replaces that null with
		// a new list.
		if (TextUtils.isEmpty(str)) {
			return null;
		} else {
			return SerializeUtils.string2List(str);
		}
	}

	public static <T> void setList(String key, List<T> objectList) {
		String str = SerializeUtils.list2String(objectList);
		if (!TextUtils.isEmpty(str)) {
			PreferencesUtils.putString(getContext(), key, str);
		}
	}

	public static void clearList(String key) {
		PreferencesUtils.putString(getContext(), key, "");
	}
	
	private static Context getContext() {
		return AppController.getInstance();
	}
	
	//当有消息时是否在主界面显示消息提示
	public static boolean isNotifyWhenNews() {
		// These notification flags default to true when they have never been set.
		return PreferencesUtils.getBoolean(getContext(), NOTIFY_WHEN_NEWS, true);
	}

	//当有消息时是否在主界面显示消息提示
	public static void setNotifyWhenNews(boolean notifyWhenNews) {
		PreferencesUtils.putBoolean(getContext(), NOTIFY_WHEN_NEWS, notifyWhenNews);
	}
	
	public static boolean isVoiceNotify() {
		return PreferencesUtils.getBoolean(getContext(), VOICE_NOTIFY, true);
	}
	
	public static void setVoiceNotify(boolean voiceNotify) {
		PreferencesUtils.putBoolean(getContext(), VOICE_NOTIFY, voiceNotify);
	}
	
	public static boolean isVibrateNotify() {
		return PreferencesUtils.getBoolean(getContext(), VIBRATE_NOTIFY, true);
	}
	
	public static void setVibrateNotify(boolean vibrateNotify) {
		PreferencesUtils.putBoolean(getContext(), VIBRATE_NOTIFY, vibrateNotify);
	}
}
