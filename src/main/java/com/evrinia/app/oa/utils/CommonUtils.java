/*
 * Gathers static helpers used across the app: date and time text built from Calendar fields, from
 * the device clock or from the Date header of a web server's reply, weekday names, system
 * notifications, sharing text, saving downloaded images, storage paths under an hlg folder, a disk
 * cache whose entries carry a save time in preferences, and the app's signing certificates as
 * text. The methods keep no state of their own. putTimeCache and getTimeCache share the disk cache
 * and preferences through the same key, so an entry's age is only tracked when putTimeCache wrote
 * it.
 */
package com.evrinia.app.oa.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.application.MyPreference;
import com.evrinia.app.oa.core.cache.AppDiskCache;
import com.evrinia.app.oa.core.net.DataCallback;
import com.evrinia.app.oa.core.net.asynchttp.AsyncHttpManager;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.DateUtils;
import com.evrinia.app.oa.core.utils.common.FileUtils;
import com.evrinia.app.oa.core.utils.common.RandomUtils;
import com.evrinia.app.oa.core.utils.common.StringUtils;
import com.evrinia.app.oa.core.utils.sys.SdCardUtils;
import com.evrinia.app.oa.core.utils.ui.ToastUtils;
import com.evrinia.app.oa.model.system.User;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
	/**
	 * Prints getLastTwoName for Latin and Chinese names of one to four characters, e.g. "abcd"
	 * gives "cd" and "张三丰" gives "三丰".
	 */
	public static void main(String[] args) {
		String a1 = "a";
		String a2 = "ab";
		String a3 = "abc";
		String a4 = "abcd";
		String b1 = "张";
		String b2 = "张三";
		String b3 = "张三丰";
		String b4 = "武当掌门";

		System.out.println(getLastTwoName(a1));
		System.out.println(getLastTwoName(a2));
		System.out.println(getLastTwoName(a3));
		System.out.println(getLastTwoName(a4));
		System.out.println(getLastTwoName(b1));
		System.out.println(getLastTwoName(b2));
		System.out.println(getLastTwoName(b3));
		System.out.println(getLastTwoName(b4));
		
		int maxDays = CommonUtils.getMaxDayOfMonth(2015, 2);
		int date =  Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		System.out.println(date);
	}

	/**
	 * Keeps the last two chars of the name; names of two or fewer chars come back unchanged, so
	 * "武当掌门" gives "掌门" and "张" stays "张". Length counts UTF-16 units, and a null name throws on
	 * length().
	 */
	public static String getLastTwoName(String name) {
		int nameSize = name.length();
		if (nameSize > 2) {
			name = name.substring(nameSize - 2);
		}
		return name;
	}

	/**
	 * 获取默认头像
	 */
	public static String getDefaultAvatarPath(User user) {
		return "drawable://" + R.drawable.default_avatar;
	}

	/**
	 * 根据Uri获取图片绝对路径，解决Android4.4以上版本Uri转换
	 * 
	 * @param context
	 * @param data
	 */
	public static String getRealPathFromUri(Context context, Uri data) {
		String filePath = "";
		// KitKat and later hand the whole lookup to GetPathFromUri4kitkat. Older versions handle
		// only content and file schemes; any other scheme, or a content query with no rows,
		// returns the empty string.
		boolean above19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		if (above19) {
			filePath = GetPathFromUri4kitkat.getPath(context, data);
		} else {
			if (data.getScheme().toString().compareTo("content") == 0) {
				// Asks the content resolver for the single MediaStore DATA column, so column 0
				// below is the file path.
				Cursor cursor = context.getContentResolver().query(data, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor.moveToFirst()) {
					filePath = cursor.getString(0);
				}
				cursor.close();
			} else if (data.getScheme().toString().compareTo("file") == 0) {
				String uriStr = data.toString();
				filePath = Uri.decode(uriStr.toString().replace("file://", ""));
				if (!filePath.startsWith("/mnt") && !new File(filePath).exists()) {
					filePath = "/mnt" + filePath;
				}
			}
		}

		return filePath;
	}

	/**
	 * 让EditView获取焦点并自动弹出软键盘
	 * 
	 * @param mEditView
	 */
	public static void showEditTextSoftKeyboard(EditText mEditView) {
		// Both focusable flags are set before requesting focus because requestFocus has no effect
		// on a view that cannot take focus; the keyboard is then requested with no flags.
		mEditView.setFocusable(true);
		mEditView.setFocusableInTouchMode(true);
		mEditView.requestFocus();
		mEditView.requestFocusFromTouch();
		InputMethodManager mInputMethodManager = (InputMethodManager) mEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		mInputMethodManager.showSoftInput(mEditView, 0);
	}

	/**
	 * 返回当前系统时间，格式为2014年6月25日
	 * 
	 * @return
	 */
	public static String getCurrentDateString() {
		Calendar calender = Calendar.getInstance();
		int year = calender.get(Calendar.YEAR);
		// Calendar months run 0 to 11, hence the +1; no field is zero-padded, so month 3 day 5
		// gives 3月5日 after the year.
		int month = calender.get(Calendar.MONTH) + 1;
		int day = calender.get(Calendar.DAY_OF_MONTH);
		String date = String.valueOf(year) + "年" + String.valueOf(month) + "月" + String.valueOf(day) + "日";
		return date;
	}

	/**
	 * 返回当前系统时间，格式为6月25日
	 * 
	 * @return
	 */
	public static String getCurrentDateString2() {
		Calendar calender = Calendar.getInstance();
		int year = calender.get(Calendar.YEAR);
		// Same fields as getCurrentDateString but only month and day are joined, unpadded, so
		// month 3 day 5 gives 3月5日.
		int month = calender.get(Calendar.MONTH) + 1;
		int day = calender.get(Calendar.DAY_OF_MONTH);
		String date = String.valueOf(month) + "月" + String.valueOf(day) + "日";
		return date;
	}

	/**
	 * 获取某天是星期几
	 * 
	 * @param calendar
	 * @return 星期一为1，星期天为7
	 */
	public static int getDayOfWeek(Calendar calendar) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday whatever day the week starts on.
		// It is shifted so Monday is 1 and Sunday wraps from 0 to 7.
		int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
		weekDay = weekDay - 1;
		if (weekDay == 0) {
			weekDay = 7;
		}
		return weekDay;
	}

	/**
	 * 获取某天是星期几
	 * 
	 * @param calendar
	 * @return 星期一到星期天
	 */
	public static String getStringDayOfWeek(Calendar calendar) {
		// getDayOfWeek only yields 1 to 7, so one case always matches and the empty starting value
		// is replaced.
		int week = getDayOfWeek(calendar);
		String weekStr = "";
		switch (week) {
			case 1:
				weekStr = "星期一";
				break;
			case 2:
				weekStr = "星期二";
				break;
			case 3:
				weekStr = "星期三";
				break;
			case 4:
				weekStr = "星期四";
				break;
			case 5:
				weekStr = "星期五";
				break;
			case 6:
				weekStr = "星期六";
				break;
			case 7:
				weekStr = "星期天";
				break;
		}
		return weekStr;
	}

	public static int getMaxDayOfMonth(int year, int month) {
		// 使用calendar.getMaximum(Calendar.DAY_OF_MONTH)其实是错误的
		Calendar cal = Calendar.getInstance();
		cal.clear(); // 如果不使用clear,那么cal会包含进去，当前的日期字段
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1); // 设置月份,Calendar的月份是从0到11
		// getActualMaximum looks at the year and month set above, so (2015, 2) yields 28 and
		// (2016, 2) yields 29, while getMaximum would give 31 for any month.
		int day = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		return day;
	}

	/**
	 * 返回当前系统时间，格式为yyyy-MM-dd
	 * 
	 * @return
	 */
	public static String getCurrentDateString3() {
		Calendar calender = Calendar.getInstance();
		int year = calender.get(Calendar.YEAR);
		int month = calender.get(Calendar.MONTH) + 1;
		int day = calender.get(Calendar.DAY_OF_MONTH);
		String monStr = String.valueOf(month);
		// Month and day are padded to two digits, so month 3 day 5 gives year-03-05; isToday
		// compares text in exactly this form.
		if (month < 10)
			monStr = "0" + monStr;
		String dayStr = String.valueOf(day);
		if (day < 10)
			dayStr = "0" + dayStr;
		String date = String.valueOf(year) + "-" + monStr + "-" + dayStr;
		return date;
	}

	/**
	 * 返回当前北京真正时间，格式为yyyy-MM-dd
	 * 
	 * @return
	 */
	public static String getTrueCurrentDateString3() {

		// Needs network. When getTrueDate fails it returns null, and the device clock is used
		// instead.
		Date date = getTrueDate();

		Calendar calender = Calendar.getInstance();
		// Only a non-null server date replaces the device time; either way the Calendar splits it
		// into fields in the device's default time zone.
		if (date != null)
			calender.setTime(date);
		int year = calender.get(Calendar.YEAR);
		int month = calender.get(Calendar.MONTH) + 1;
		int day = calender.get(Calendar.DAY_OF_MONTH);

		String monStr = String.valueOf(month);
		if (month < 10)
			monStr = "0" + monStr;
		String dayStr = String.valueOf(day);
		if (day < 10)
			dayStr = "0" + dayStr;
		String date2 = String.valueOf(year) + "-" + monStr + "-" + dayStr;
		return date2;
	}

	/**
	 * 返回当前系统时间，格式为HH:mm
	 * 
	 * @return
	 */
	public static String getCurrentTimeString() {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// Only the minutes are padded, so hour 9 minute 5 gives 9:05 and hour 14 minute 30 gives
		// 14:30.
		String hourStr = String.valueOf(hour);
		String minuteStr = String.valueOf(minute);
		if (minute < 10)
			minuteStr = "0" + minuteStr;
		String date = hourStr + ":" + minuteStr;
		return date;
	}

	/**
	 * 返回当前北京时间，格式为HH:mm
	 * 
	 * @return
	 */

	public static String getTrueCurrentTimeString() {
		// getTrueDate opens a network connection and waits for the reply; when it returns null,
		// such as after any exception it caught, the device clock's time is formatted instead.
		Date date = getTrueDate();
		Calendar calendar = Calendar.getInstance();
		if (date != null)
			calendar.setTime(date);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		String hourStr = String.valueOf(hour);
		String minuteStr = String.valueOf(minute);
		if (minute < 10)
			minuteStr = "0" + minuteStr;
		String date2 = hourStr + ":" + minuteStr;
		return date2;
	}

	/**
	 * 获取北京的真正时间
	 * 
	 * @return
	 */
	public static Date getTrueDate() {
		// Takes the time from the Date header of the HTTP response. getDate returns 0 when the
		// header is absent, which gives the epoch. Any exception is logged and null is returned.
		// The setting "oa.time.url" points it at another time server (a stand-in on this machine).
		Date date = null;
		try {

			URL url = new URL(System.getProperty("oa.time.url", "http://www.bjtime.cn"));// 取得资源对象

			URLConnection uc = url.openConnection();// 生成连接对象

			// connect() sends the request so that getDate can read the Date header of the
			// response.
			uc.connect(); // 发出连接

			long ld = uc.getDate(); // 取得网站日期时间

			date = new Date(ld); // 转换为标准时间对象

		} catch (Exception e) {
			L.e(e, e.getMessage());
		}
		return date;
	}

	public static String toUTC(Date date) {
		// Formats in the default time zone, and Z appends the numeric offset such as +0800, so the
		// text is local time followed by its offset.
		SimpleDateFormat utcFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ");
		String end = utcFormat.format(date);
		return end;
	}

	public static boolean isToday(String txtDate) {
		// A null or empty argument returns false before any date is computed.
		if (TextUtils.isEmpty(txtDate)) {
			return false;
		}
		String todayDate = getCurrentDateString3();
		// Plain text comparison, so the argument must be zero-padded yyyy-MM-dd to match; an
		// unpadded month or day never counts as today.
		return StringUtils.isEquals(txtDate, todayDate);
	}

	public static String getTomorrowDateString() {
		Calendar calender = Calendar.getInstance();
		// add() carries into month and year, so the last day of December gives 1月1日 of the next
		// year.
		calender.add(Calendar.DAY_OF_MONTH, 1);

		int year = calender.get(Calendar.YEAR);
		int month = calender.get(Calendar.MONTH) + 1;
		int day = calender.get(Calendar.DAY_OF_MONTH);

		String date = String.valueOf(month) + "月" + String.valueOf(day) + "日";
		return date;
	}

	/**
	 * 返回明天系统时间，格式为yyyy-MM-dd
	 * 
	 * @return
	 */
	public static String getTomorrowDateString3() {
		Calendar calender = Calendar.getInstance();
		// Same rollover as getTomorrowDateString, with month and day padded to two digits as in
		// getCurrentDateString3.
		calender.add(Calendar.DAY_OF_MONTH, 1);
		int year = calender.get(Calendar.YEAR);
		int month = calender.get(Calendar.MONTH) + 1;
		int day = calender.get(Calendar.DAY_OF_MONTH);
		String monStr = String.valueOf(month);
		if (month < 10)
			monStr = "0" + monStr;
		String dayStr = String.valueOf(day);
		if (day < 10)
			dayStr = "0" + dayStr;
		String date = String.valueOf(year) + "-" + monStr + "-" + dayStr;
		return date;
	}

	/**
	 * 返回某年某月某日加1天 yyyy-MM-dd 格式的时间
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @return
	 */
	public static String getSomeDatePlusString3(int year, int month, int day) {
		Calendar calender = Calendar.getInstance();
		// clear() drops the current time fields so only the given year, month and day count; month
		// here is 1-based and converted to Calendar's 0-based form.
		calender.clear();
		calender.set(Calendar.YEAR, year);
		calender.set(Calendar.MONTH, month - 1);
		calender.set(Calendar.DAY_OF_MONTH, day);

		// add() carries over month ends, so (2015, 2, 28) gives 2015-03-01; the default lenient
		// Calendar also shifts out-of-range input, e.g. day 0 means the last day of the month
		// before.
		calender.add(Calendar.DAY_OF_MONTH, 1);// 天数+1
		int year2 = calender.get(Calendar.YEAR);
		int month2 = calender.get(Calendar.MONTH) + 1;
		int day2 = calender.get(Calendar.DAY_OF_MONTH);
		String monStr = String.valueOf(month2);
		if (month2 < 10)
			monStr = "0" + monStr;
		String dayStr = String.valueOf(day2);
		if (day2 < 10)
			dayStr = "0" + dayStr;
		String date = String.valueOf(year2) + "-" + monStr + "-" + dayStr;
		return date;
	}

	public static String getTodayUTCDateString() {
		Calendar calender = Calendar.getInstance();
		// The current instant, passed through toUTC, so the text is local time with its offset.
		Date date = calender.getTime();
		return toUTC(date);
	}

	public static String getTommorowUTCDateString() {
		Calendar calender = Calendar.getInstance();
		// One day after the current instant, keeping the time of day rather than moving to
		// midnight, in toUTC's format.
		calender.add(Calendar.DAY_OF_MONTH, 1);
		Date date = calender.getTime();
		return toUTC(date);
	}

	/**
	 * 获取当前日期是星期几
	 * 
	 * @return 当前日期是星期几
	 */
	public static String getCurrentWeekString() {
		String week = "";
		Calendar cal = Calendar.getInstance();
		// DAY_OF_WEEK minus 1 gives 0 for Sunday up to 6 for Saturday, so case 0 and the default
		// both give 星期天; unlike getDayOfWeek, Sunday is not moved to 7.
		int i = cal.get(Calendar.DAY_OF_WEEK) - 1;
		switch (i) {
			case 0:
				week = "星期天";
				break;
			case 1:
				week = "星期一";
				break;
			case 2:
				week = "星期二";
				break;
			case 3:
				week = "星期三";
				break;
			case 4:
				week = "星期四";
				break;
			case 5:
				week = "星期五";
				break;
			case 6:
				week = "星期六";
				break;
			default:
				week = "星期天";
				break;
		}
		return week;
	}

	/**
	 * 显示通知栏
	 * 
	 * @param
	 */
	public static void showNotification(Context mContext, String tickerText, String contentTitle, String contentText, Intent intent) {
		// Passes useCustomVoice as false, so when sound is enabled the system default sound plays.
		showNotification(mContext, tickerText, contentTitle, contentText, intent, false);
	}

	public static void showNotification(Context mContext, String tickerText, String contentTitle, String contentText, Intent intent, boolean useCustomVoice) {

		// The caller's Intent is changed in place into a launcher MAIN intent before the
		// PendingIntent wraps it.
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		// The current time in milliseconds, cast to int, keeps only the low 32 bits and may be
		// negative; it serves as the PendingIntent request code so that calls made at different
		// times usually get different codes and FLAG_UPDATE_CURRENT does not overwrite the extras
		// of another notification's intent.
		int notifyId = (int) Calendar.getInstance().getTimeInMillis();
		int flag = PendingIntent.FLAG_UPDATE_CURRENT;
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notifyId, intent, flag);
		NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(mContext);
		mNotifyBuilder.setContentTitle(contentTitle).setContentText(contentText).setContentIntent(pendingIntent).setTicker(tickerText).setWhen(System.currentTimeMillis())
				.setAutoCancel(true).setOngoing(false).setSmallIcon(getNotificationIcon());

		Notification nNotify = mNotifyBuilder.build();
		// Sound is added only when MyPreference.isVoiceNotify is true: the bundled
		// notification_sound raw resource through an android.resource URI, or DEFAULT_SOUND
		// otherwise.
		if (MyPreference.isVoiceNotify()) {
			if (useCustomVoice) {
				// 自定义声音
				Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.notification_sound);
				nNotify.sound = uri;
			} else {
				// Sound
				nNotify.defaults |= Notification.DEFAULT_SOUND;
			}
		}

		if (MyPreference.isVibrateNotify()) {
			nNotify.defaults |= Notification.DEFAULT_VIBRATE;
		}
		// Assignment replaces the flags that build() produced; FLAG_AUTO_CANCEL is set again here
		// so auto-cancel survives, and FLAG_SHOW_LIGHTS is added.
		nNotify.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;

		// The notification id comes from RandomUtils.getRandom(65535), not from notifyId; if two
		// calls draw the same id, the later notification replaces the earlier one.
		int randomId = RandomUtils.getRandom(65535);
		NotificationManager nNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		nNotifyManager.notify(randomId, nNotify);
	}

	private static int getNotificationIcon() {
		// Lollipop and later draw status bar icons from their alpha channel only, so they get the
		// white launcher icon and older versions the regular one.
		boolean whiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
		return whiteIcon ? R.drawable.ic_launcher_white : R.drawable.ic_launcher;
	}

	/**
	 * 分享
	 * 
	 * @param context
	 *            上下文
	 * @param subject
	 * @param title
	 *            标题
	 * @param content
	 */
	public static void share(Context context, String subject, String title, String content) {
		// Every shared text is prefixed with the fixed tag #XXX# before it goes into EXTRA_TEXT.
		content = "#XXX#" + content;

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TITLE, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// createChooser shows a picker titled 分享 even when one app could take the text.
		context.startActivity(Intent.createChooser(intent, "分享"));
	}

	/**
	 * 应用缓存基础路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppBasePath(Context context) {
		String imagepath = "";
		// External storage is used when SdCardUtils reports it usable, otherwise the app's
		// internal cache directory, with hlg appended in both cases and no trailing separator; the
		// directory is created when missing.
		if (SdCardUtils.isCanUseSdCard()) {
			imagepath = Environment.getExternalStorageDirectory() + File.separator + "hlg";
		} else {
			imagepath = context.getCacheDir().getAbsolutePath() + File.separator + "hlg";
		}
		File baseDir = new File(imagepath);
		if (!baseDir.exists()) {
			baseDir.mkdirs();
			L.d("file", "目录不存在,创建目录:" + imagepath);
		}
		return imagepath;
	}

    /**
     * Save image to Environment.DIRECTORY_PICTURES
     * @param context
     * @param url 图片地址
     */
    public static void saveImageToPictures(final Context context, final String url) {
            // File names follow IMG_yyyyMMdd_HHmmss.png with US-locale digits, so two saves within
            // the same second get the same name.
            final DateFormat IMG_FILE_NAME_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
            String timeStamp = IMG_FILE_NAME_FORMAT.format(new Date());
            final String imageFileName = "IMG_" + timeStamp + ".png";
            final File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            final String path = file.getPath();
            final String imageFullPath = path + "/" + imageFileName;
            // The download runs through AsyncHttpManager; only on success is the downloaded file
            // copied into the public Pictures directory, and the toast names that directory.
            AsyncHttpManager.downloadFile(context, url, new DataCallback<File>() {
                @Override
                public void onProcessComplete(boolean isSuccess, String message, File result) {
                     if (isSuccess) {
                         FileUtils.copyFile(result.getPath(), imageFullPath);
                         ToastUtils.show(context, "图片已保存至" + path + " 文件夹");
                     } else {
                         ToastUtils.show(context, "保存失败");
                     }
                }
            });

    }

	public static String getTempImagePath(Context mContext) {
		String basePath = CommonUtils.getAppBasePath(mContext);
		// Unlike getAppBasePath, the returned path ends with a slash.
		String path = basePath + "/tempimage/";
		File sourceFile = new File(path);
		if (!sourceFile.exists()) {
			sourceFile.mkdirs();
		}
		return path;
	}

	public static void putTimeCache(String key, Object obj) {
		// Stores the object in the app's disk cache, then records the save time as yyyy-MM-dd
		// HH:mm:ss in preferences under the same key; getTimeCache reads that time back to judge
		// the entry's age.
		AppDiskCache diskCache = AppController.getInstance().getMyApp().getDiskCache();
		diskCache.put(key, obj);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		PreferencesUtils.putString(AppController.getInstance(), key, str);
	}

	public static Object getTimeCache(String key) {
		Object obj = null;
		AppDiskCache diskCache = AppController.getInstance().getMyApp().getDiskCache();
		obj = diskCache.get(key);
		if (obj != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String curStr = formatter.format(curDate);
			// When no time was stored for the key, the current time is the default, so the
			// difference is zero and the entry is kept.
			String savedTime = PreferencesUtils.getString(AppController.getInstance(), key, curStr);
			long[] daysArr = DateUtils.dateDiff(savedTime, curStr, "yyyy-MM-dd HH:mm:ss");
			// The first value DateUtils.dateDiff returns is taken as the age; at 1 or more in
			// absolute value the disk entry is removed and null returned, while the stored time
			// stays in preferences.
			if (Math.abs(daysArr[0]) >= 1) {
				L.d("缓存过期，删除，key=" + key);
				diskCache.remove(key);
				return null;
			}
		}
		return obj;
	}

	public static String getCurrentSign(Context context) {
		String result = "";
		PackageManager pm = context.getPackageManager();
		try {
			// Joins the text form of every signing certificate in array order; any exception, e.g.
			// the package not being found, leaves the empty string.
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = pi.signatures;
			StringBuilder sb = new StringBuilder();
			for (Signature signature : signatures) {
				sb.append(signature.toCharsString());
			}
			result = sb.toString();
		} catch (Exception e) {
			// ignore
		}
		return result;
	}
}
