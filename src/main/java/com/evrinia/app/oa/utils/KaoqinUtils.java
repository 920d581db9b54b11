/*
 * Compares "HH:mm" clock strings with attendance rule times, turns such times into Date values for
 * today or for a given day record, and schedules an alarm broadcast at a Date. The comparison
 * helpers and the Date builders are independent static methods. addAlarm can take a Date returned
 * by either builder. Both builders return null when parsing fails.
 */
package com.evrinia.app.oa.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evrinia.app.oa.application.MyAlarmReceiver;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.core.utils.common.RandomUtils;
import com.evrinia.app.oa.model.module.KaoqinDayRecord;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 考勤模块Utils
 */
public class KaoqinUtils {
    /**
     * 当前时间是否在规则时间之后
     *
     * @param rule_time    规则时间
     * @param current_time 当前时间
     * @return true / false
     */
    public static boolean isAfterRuleTime(String rule_time, String current_time) {
        // Stays false unless the current time is at or after the rule time, or parsing fails.
        boolean result = false;
        try {
            String[] times0 = current_time.split(":");
            String hour0 = times0[0];
            // Drops one leading zero before parsing, for example "09" becomes "9".
            if (hour0.startsWith("0"))
                hour0 = hour0.substring(1);
            int hour = Integer.parseInt(hour0);
            int minute = Integer.parseInt(times0[1]);

            String[] times1 = rule_time.split(":");
            String hour1 = times1[0];
            if (hour1.startsWith("0"))
                hour1 = hour1.substring(1);
            int rule_hour = Integer.parseInt(hour1);
            int rule_minute = Integer.parseInt(times1[1]);

            // The comparison is inclusive and ignores anything after the minutes. With rule
            // "09:00", "09:00" gives true, "08:59" gives false because 8 < 9, and "10:05" is
            // decided at the hour check.
            if (hour >= rule_hour) {
                if (hour > rule_hour) {
                    result = true;
                } else {
                    if (hour == rule_hour) {
                        if (minute >= rule_minute)
                            result = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing ":" or a non-numeric part, is logged and then counted
            // as being after the rule time.
            L.e(e, e.getLocalizedMessage());
            result = true;
        }

        return result;
    }

    /**
     * 当前时间是否在规则时间之前
     *
     * @param rule_time    规则时间
     * @param current_time 当前时间
     * @return true / false
     */
    public static boolean isBeforeRuleTime(String rule_time, String current_time) {
        boolean result = false;

        // There is no catch here, so malformed input throws out of this method instead of yielding
        // a default.
        String[] times0 = current_time.split(":");
        String hour0 = times0[0];
        if (hour0.startsWith("0"))
            hour0 = hour0.substring(1);
        int hour = Integer.parseInt(hour0);
        int minute = Integer.parseInt(times0[1]);

        String[] times1 = rule_time.split(":");
        String hour1 = times1[0];
        if (hour1.startsWith("0"))
            hour1 = hour1.substring(1);
        int rule_hour = Integer.parseInt(hour1);
        int rule_minute = Integer.parseInt(times1[1]);

        // Equal times return true, so "09:00" against "09:00" counts as both before and after the
        // rule time.
        if (hour <= rule_hour) {
            if (hour < rule_hour) {
                result = true;
            } else {
                if (hour == rule_hour) {
                    if (minute <= rule_minute)
                        result = true;
                }
            }
        }

        return result;
    }

    /**
     * 获取今日规则考勤时间 Date
     *
     * @param rule_time 规则时间
     * @return 今日规则考勤时间
     */
    public static Date getTodayRuleTime(String rule_time) {
        String currentDay = CommonUtils.getCurrentDateString3();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Rule "09:30" becomes today's date plus " 09:30:00", so rule_time must be in "HH:mm"
        // form.
        String fulltime = currentDay + " " + rule_time + ":00";
        Date result = null;
        try {
            // A parse failure is swallowed and null is returned, so callers must check for null.
            result = sdf.parse(fulltime);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 转化为Date日期时间
     *
     * @param kaoqin 考勤内容
     * @param time   考勤时间
     * @return 考勤时间的Date
     */
    public static Date getKaoqinDate(KaoqinDayRecord kaoqin, String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Year, month and day are joined with "-" as stored, and time is expected as "HH:mm".
        String fulltime = kaoqin.year + "-" + kaoqin.month + "-" + kaoqin.day + " " + time + ":00";
        Date result = null;
        try {
            result = sdf.parse(fulltime);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 设置闹钟提醒
     *
     * @param activity 操作对象
     * @param type     提醒类型
     * @param date     提醒时间
     */
    public static void addAlarm(Activity activity, int type, Date date) {
        Intent intent = new Intent(activity, MyAlarmReceiver.class);
        intent.putExtra("type", type);
        // PendingIntent matching ignores extras, so a separate request code keeps each alarm from
        // reusing an earlier PendingIntent that carries a different type.
        int id = RandomUtils.getRandom(65535);
        PendingIntent pi = PendingIntent.getBroadcast(activity, id, intent, 0);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        AlarmManager ama = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time and wakes the device. set replaces any alarm already
        // held by the same PendingIntent.
        ama.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pi);
    }
}
