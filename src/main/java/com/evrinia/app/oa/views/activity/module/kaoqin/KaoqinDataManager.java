/*
 * Keeps a group's weekly attendance rule and its day-by-day month records in step, and reports the
 * outcome of its update and lookup requests by posting an event on the default EventBus from a
 * ThreadPoolUtils worker. Saving a weekly rule writes it through KaoqinRuleService and, when the
 * rule allows attendance, buildMonthRule spreads it into the month records for the current and the
 * following month, each created or updated through KaoqinMonthRuleService. A single day can be
 * overridden with type 11 (working, own times) or type 10 (off), or reset to type 0.
 * setMonthRuleDay skips days of type 10 or 11, so overrides survive later rule changes while reset
 * days are filled again. Lookups return the group's first rule and first matching month record,
 * and a year of 0 means the current month.
 */
package com.evrinia.app.oa.views.activity.module.kaoqin;

import android.text.TextUtils;

import com.evrinia.app.oa.application.AppController;
import com.evrinia.app.oa.core.utils.common.ListUtils;
import com.evrinia.app.oa.core.utils.sys.ThreadPoolUtils;
import com.evrinia.app.oa.data.ServiceManager;
import com.evrinia.app.oa.data.api.KaoqinMonthRuleService;
import com.evrinia.app.oa.data.api.KaoqinRuleService;
import com.evrinia.app.oa.model.module.CustomKaoqinDate;
import com.evrinia.app.oa.model.module.KaoqinMonthRule;
import com.evrinia.app.oa.model.module.KaoqinRule;
import com.evrinia.app.oa.model.module.KaoqinRuleAndMonthRule;
import com.evrinia.app.oa.model.system.User;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.event.DeleteCustomKaoqinResultEvent;
import com.evrinia.app.oa.views.event.GetKaoqinRuleAndMonthRuleResultEvent;
import com.evrinia.app.oa.views.event.UpdateCustomKaoqinResultEvent;
import com.evrinia.app.oa.views.event.UpdateKaoqinRuleResultEvent;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Of the public methods, getKaoqinRuleAndMonthRule and buildMonthRule do their work on the
 * caller's thread and return a value. The others only hand a Runnable to ThreadPoolUtils and
 * return at once, so their callers must subscribe to the matching result event on EventBus to
 * learn whether the work succeeded.
 */
public class KaoqinDataManager {

    /**
     * Queues the save of a weekly rule. The caller gets an UpdateKaoqinRuleResultEvent in every
     * outcome, with isSuccess false if any service call throws, so a screen waiting on this call
     * can always stop waiting.
     */
    public static void updateKaoqinRule(KaoqinRule rule) {
        ThreadPoolUtils.execute(new UpdateKaoqinRuleThread(rule));
    }

    /**
     * Saves the weekly rule, then, when the saved rule allows attendance, rebuilds the month
     * records for the current and the next month from it, and finally posts the result. All of
     * this runs in one pass on a pool thread, so the steps below happen in the order written and
     * each service call blocks until it returns.
     */
    static class UpdateKaoqinRuleThread implements Runnable {

        /**
         * Starts as the caller's object and is replaced by whatever the add or update call
         * returns. The event therefore carries the service's version of the rule once the save has
         * succeeded.
         */
        private KaoqinRule rule = null;

        public UpdateKaoqinRuleThread(KaoqinRule rule) {
            this.rule = rule;
        }

        @Override
        public void run() {
            try {
                // The rule service comes from ServiceManager on each run rather than being stored,
                // so the Runnable holds no state but the rule.
                KaoqinRuleService ruleService = ServiceManager.getKaoqinRuleServcie();
                // TextUtils.isEmpty treats null and "" alike, so a rule with no kaoqinid is added
                // as new and any other rule is updated in place.
                if (TextUtils.isEmpty(rule.kaoqinid)) {
                    rule = ruleService.add(rule);
                }
                else {
                    rule = ruleService.update(rule);
                }
                // Stays null when the rule does not allow attendance, so the success event then
                // reports the rule with no month record, and no month record is written.
                KaoqinMonthRule monthRule = null;
                //根据考勤规则更新每个月的考勤规则
                //先更新当前月，再更新下一个月
                if (rule.canKaoqin) {
                    // The current month comes from CommonUtils.getTrueDate rather than from the
                    // Calendar's own default time, and Calendar is only used to split that date
                    // into year and month.
                    Date date = CommonUtils.getTrueDate();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, so the added 1 gives the 1-to-12 month number
                    // the month records and the month service use: January is read as 0 and stored
                    // as 1.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    // The month records are looked up by the logged-in user's group, while
                    // addMonthRule stamps a new record with rule.groupid. The user object is read
                    // once and used for both the current and the next month.
                    User user = AppController.getInstance().getMyApp().getUser();
                    KaoqinMonthRuleService monthRuleService = ServiceManager.getKaoqinMonthRuleService();
                    // The month service is fetched once here and reused for both months.
                    List<KaoqinMonthRule> monthRules = monthRuleService.get(user.groupid, year, month);
                    // When the service returns several records for the month only the first is
                    // updated; when it returns none a record is created from the rule.
                    if (monthRules.isEmpty()) {
                        monthRule = addMonthRule(rule, year, month);
                    }
                    else {
                        // Updating the existing record keeps its type 10 and type 11 days, because
                        // buildMonthRule leaves those days alone when it fills in the rest.
                        monthRule = updateMonthRule(rule, monthRules.get(0));
                    }
                    // Steps to the following month and carries the year over at the end of the
                    // year: month 5 of year Y becomes month 6 of year Y, and month 12 of year Y
                    // becomes month 1 of year Y+1.
                    if (month == 12) {
                        month = 1;
                        year += 1;
                    }
                    else {
                        month += 1;
                    }
                    // The next month is written the same way as the current one, but its result is
                    // discarded. The event reports only the current month's record.
                    List<KaoqinMonthRule> nextMonthRules = monthRuleService.get(user.groupid, year, month);
                    if (nextMonthRules.isEmpty()) {
                        addMonthRule(rule, year, month);
                    }
                    else {
                        updateMonthRule(rule, nextMonthRules.get(0));
                    }
                }

                // Reached only when every write above returned without throwing. The message is
                // empty both here and on failure, so listeners can tell the outcomes apart only by
                // isSuccess.
                processComplete(true, "", rule, monthRule);
            } catch (Exception e) {
                // The rule sent here is the saved one if the failure came after the rule save, or
                // the caller's object if the save itself threw. This method makes no attempt to
                // undo writes that were already made, for example a saved rule whose month records
                // then failed.
                processComplete(false, "", rule, null);
            }
        }

        /**
         * Builds and stores a month record that does not exist yet. groupid, year and month are
         * set before buildMonthRule runs because buildMonthRule reads year and month to decide how
         * many days to fill and which weekday each one falls on. Returns the object the add call
         * gives back.
         */
        private KaoqinMonthRule addMonthRule(KaoqinRule rule, int year, int month) {
            KaoqinMonthRule monthRule = new KaoqinMonthRule();
            monthRule.groupid = rule.groupid;
            monthRule.year = year;
            monthRule.month = month;
            // buildMonthRule fills the same object it is given and returns it, so the reassignment
            // keeps the same instance.
            monthRule = KaoqinDataManager.buildMonthRule(rule, monthRule);
            KaoqinMonthRuleService ruleService = ServiceManager.getKaoqinMonthRuleService();
            monthRule = ruleService.add(monthRule);
            return monthRule;
        }

        /**
         * Rewrites an existing month record from the weekly rule and stores it, returning what the
         * update call gives back. Only days whose type is neither 10 nor 11 take the rule's
         * values.
         */
        private KaoqinMonthRule updateMonthRule(KaoqinRule rule, KaoqinMonthRule monthRule) {
            monthRule = KaoqinDataManager.buildMonthRule(rule, monthRule);
            KaoqinMonthRuleService ruleService = ServiceManager.getKaoqinMonthRuleService();
            monthRule = ruleService.update(monthRule);
            return monthRule;
        }

        /**
         * Posts from the pool thread. Any thread change for the UI is left to the subscribers'
         * EventBus thread mode.
         */
        private void processComplete(boolean isSuccess, String message, KaoqinRule rule, KaoqinMonthRule monthRule) {
            EventBus.getDefault().post(new UpdateKaoqinRuleResultEvent(isSuccess, message, rule, monthRule));
        }
    }

    /**
     * Fills a month record's day fields from a weekly rule, for each day from 1 up to the count
     * CommonUtils.getMaxDayOfMonth gives for the record's year and month. Each day is matched to
     * the rule's weekday entry and passed to setMonthRuleDay, which leaves days of type 10 or 11
     * untouched. The record must already carry its year and month. The same object is changed in
     * place and returned.
     */
    public static KaoqinMonthRule buildMonthRule(KaoqinRule rule, KaoqinMonthRule monthRule) {
        int year = monthRule.year;
        int month = monthRule.month;
        int dayCount = CommonUtils.getMaxDayOfMonth(year, month);
        // A single Calendar is reused for every day, and set moves it to each date in turn before
        // the weekday is read.
        Calendar calendar = Calendar.getInstance();
        for (int i = 1; i <= dayCount; i ++) {
            // Calendar months count from 0, so the record's month 3 becomes Calendar month 2
            // (March) here, and i is the day of the month.
            calendar.set(year, month - 1, i);
            int dayOfWeek = CommonUtils.getDayOfWeek(calendar);
            // The rule's d1..d7 are indexed by weekday, Monday first (d1 Monday .. d7 Sunday),
            // while the month record's d1..d31 are indexed by day of month. getDayOfWeek returns 1
            // for Monday .. 7 for Sunday, and the cases below compare it with the Calendar
            // constants only by value, so case SUNDAY (1) is Monday, case MONDAY (2) is Tuesday,
            // and so on to case SATURDAY (7), which is Sunday. For example, if day 5 of the month
            // falls on a Monday, the rule's d1 values are copied into the month's d5 fields. A
            // weekday value outside these seven cases leaves that day unchanged.
            switch (dayOfWeek)
            {
                case Calendar.SUNDAY:
                    setMonthRuleDay(monthRule, i, rule.d1, rule.d1begin1, rule.d1end1, rule.d1begin2, rule.d1end2);
                    break;
                case Calendar.MONDAY:
                    setMonthRuleDay(monthRule, i, rule.d2, rule.d2begin1, rule.d2end1, rule.d2begin2, rule.d2end2);
                    break;
                case Calendar.TUESDAY:
                    setMonthRuleDay(monthRule, i, rule.d3, rule.d3begin1, rule.d3end1, rule.d3begin2, rule.d3end2);
                    break;
                case Calendar.WEDNESDAY:
                    setMonthRuleDay(monthRule, i, rule.d4, rule.d4begin1, rule.d4end1, rule.d4begin2, rule.d4end2);
                    break;
                case Calendar.THURSDAY:
                    setMonthRuleDay(monthRule, i, rule.d5, rule.d5begin1, rule.d5end1, rule.d5begin2, rule.d5end2);
                    break;
                case Calendar.FRIDAY:
                    setMonthRuleDay(monthRule, i, rule.d6, rule.d6begin1, rule.d6end1, rule.d6begin2, rule.d6end2);
                    break;
                case Calendar.SATURDAY:
                    setMonthRuleDay(monthRule, i, rule.d7, rule.d7begin1, rule.d7end1, rule.d7begin2, rule.d7end2);
                    break;
            }
        }
        // The returned object is the monthRule argument itself, so callers may keep using either
        // reference.
        return monthRule;
    }

    // Days customised by the user (type 10/11) keep their own settings
    private static void setMonthRuleDay(KaoqinMonthRule monthRule, int day,
                                 boolean canKaoqin, String begin1, String end1, String begin2, String end2) {
        // A day outside 1 to 31 matches no case and changes nothing. For other days the type
        // becomes 1 for a working day and 0 for a day off, and the four time strings are copied
        // even for a day off. So a rule day with no attendance still carries its times into the
        // month record, while only the flag and the type show it is off.
        switch (day) {
            // For example, if day 1 has type 0 and the rule's weekday allows attendance, day 1
            // becomes type 1 with the rule's times. If day 1 has type 11 it keeps its own times
            // and flag.
            case 1:
                if (monthRule.d1type != 11
                        && monthRule.d1type != 10) {
                    // Only types 0 and 1 are written here, so this method never creates a
                    // protected day. Only modifyMonthRule sets types 10 and 11.
                    monthRule.d1type = canKaoqin ? 1 : 0;
                    monthRule.d1 = canKaoqin;
                    monthRule.d1begin1 = begin1;
                    monthRule.d1end1 = end1;
                    monthRule.d1begin2 = begin2;
                    monthRule.d1end2 = end2;
                }
                break;
            case 2:
                if (monthRule.d2type != 11
                        && monthRule.d2type != 10) {
                    monthRule.d2type = canKaoqin ? 1 : 0;
                    monthRule.d2 = canKaoqin;
                    monthRule.d2begin1 = begin1;
                    monthRule.d2end1 = end1;
                    monthRule.d2begin2 = begin2;
                    monthRule.d2end2 = end2;
                }
                break;
            case 3:
                if (monthRule.d3type != 11
                        && monthRule.d3type != 10) {
                    monthRule.d3type = canKaoqin ? 1 : 0;
                    monthRule.d3 = canKaoqin;
                    monthRule.d3begin1 = begin1;
                    monthRule.d3end1 = end1;
                    monthRule.d3begin2 = begin2;
                    monthRule.d3end2 = end2;
                }
                break;
            case 4:
                if (monthRule.d4type != 11
                        && monthRule.d4type != 10) {
                    monthRule.d4type = canKaoqin ? 1 : 0;
                    monthRule.d4 = canKaoqin;
                    monthRule.d4begin1 = begin1;
                    monthRule.d4end1 = end1;
                    monthRule.d4begin2 = begin2;
                    monthRule.d4end2 = end2;
                }
                break;
            case 5:
                if (monthRule.d5type != 11
                        && monthRule.d5type != 10) {
                    monthRule.d5type = canKaoqin ? 1 : 0;
                    monthRule.d5 = canKaoqin;
                    monthRule.d5begin1 = begin1;
                    monthRule.d5end1 = end1;
                    monthRule.d5begin2 = begin2;
                    monthRule.d5end2 = end2;
                }
                break;
            case 6:
                if (monthRule.d6type != 11
                        && monthRule.d6type != 10) {
                    monthRule.d6type = canKaoqin ? 1 : 0;
                    monthRule.d6 = canKaoqin;
                    monthRule.d6begin1 = begin1;
                    monthRule.d6end1 = end1;
                    monthRule.d6begin2 = begin2;
                    monthRule.d6end2 = end2;
                }
                break;
            case 7:
                if (monthRule.d7type != 11
                        && monthRule.d7type != 10) {
                    monthRule.d7type = canKaoqin ? 1 : 0;
                    monthRule.d7 = canKaoqin;
                    monthRule.d7begin1 = begin1;
                    monthRule.d7end1 = end1;
                    monthRule.d7begin2 = begin2;
                    monthRule.d7end2 = end2;
                }
                break;
            // The remaining cases repeat case 1 for their own day fields: the same type check, the
            // same 1-or-0 type and the same four times.
            case 8:
                if (monthRule.d8type != 11
                        && monthRule.d8type != 10) {
                    monthRule.d8type = canKaoqin ? 1 : 0;
                    monthRule.d8 = canKaoqin;
                    monthRule.d8begin1 = begin1;
                    monthRule.d8end1 = end1;
                    monthRule.d8begin2 = begin2;
                    monthRule.d8end2 = end2;
                }
                break;
            case 9:
                if (monthRule.d9type != 11
                        && monthRule.d9type != 10) {
                    monthRule.d9type = canKaoqin ? 1 : 0;
                    monthRule.d9 = canKaoqin;
                    monthRule.d9begin1 = begin1;
                    monthRule.d9end1 = end1;
                    monthRule.d9begin2 = begin2;
                    monthRule.d9end2 = end2;
                }
                break;
            case 10:
                if (monthRule.d10type != 11
                        && monthRule.d10type != 10) {
                    monthRule.d10type = canKaoqin ? 1 : 0;
                    monthRule.d10 = canKaoqin;
                    monthRule.d10begin1 = begin1;
                    monthRule.d10end1 = end1;
                    monthRule.d10begin2 = begin2;
                    monthRule.d10end2 = end2;
                }
                break;
            case 11:
                if (monthRule.d11type != 11
                        && monthRule.d11type != 10) {
                    monthRule.d11type = canKaoqin ? 1 : 0;
                    monthRule.d11 = canKaoqin;
                    monthRule.d11begin1 = begin1;
                    monthRule.d11end1 = end1;
                    monthRule.d11begin2 = begin2;
                    monthRule.d11end2 = end2;
                }
                break;
            case 12:
                if (monthRule.d12type != 11
                        && monthRule.d12type != 10) {
                    monthRule.d12type = canKaoqin ? 1 : 0;
                    monthRule.d12 = canKaoqin;
                    monthRule.d12begin1 = begin1;
                    monthRule.d12end1 = end1;
                    monthRule.d12begin2 = begin2;
                    monthRule.d12end2 = end2;
                }
                break;
            case 13:
                if (monthRule.d13type != 11
                        && monthRule.d13type != 10) {
                    monthRule.d13type = canKaoqin ? 1 : 0;
                    monthRule.d13 = canKaoqin;
                    monthRule.d13begin1 = begin1;
                    monthRule.d13end1 = end1;
                    monthRule.d13begin2 = begin2;
                    monthRule.d13end2 = end2;
                }
                break;
            case 14:
                if (monthRule.d14type != 11
                        && monthRule.d14type != 10) {
                    monthRule.d14type = canKaoqin ? 1 : 0;
                    monthRule.d14 = canKaoqin;
                    monthRule.d14begin1 = begin1;
                    monthRule.d14end1 = end1;
                    monthRule.d14begin2 = begin2;
                    monthRule.d14end2 = end2;
                }
                break;
            case 15:
                if (monthRule.d15type != 11
                        && monthRule.d15type != 10) {
                    monthRule.d15type = canKaoqin ? 1 : 0;
                    monthRule.d15 = canKaoqin;
                    monthRule.d15begin1 = begin1;
                    monthRule.d15end1 = end1;
                    monthRule.d15begin2 = begin2;
                    monthRule.d15end2 = end2;
                }
                break;
            case 16:
                if (monthRule.d16type != 11
                        && monthRule.d16type != 10) {
                    monthRule.d16type = canKaoqin ? 1 : 0;
                    monthRule.d16 = canKaoqin;
                    monthRule.d16begin1 = begin1;
                    monthRule.d16end1 = end1;
                    monthRule.d16begin2 = begin2;
                    monthRule.d16end2 = end2;
                }
                break;
            case 17:
                if (monthRule.d17type != 11
                        && monthRule.d17type != 10) {
                    monthRule.d17type = canKaoqin ? 1 : 0;
                    monthRule.d17 = canKaoqin;
                    monthRule.d17begin1 = begin1;
                    monthRule.d17end1 = end1;
                    monthRule.d17begin2 = begin2;
                    monthRule.d17end2 = end2;
                }
                break;
            case 18:
                if (monthRule.d18type != 11
                        && monthRule.d18type != 10) {
                    monthRule.d18type = canKaoqin ? 1 : 0;
                    monthRule.d18 = canKaoqin;
                    monthRule.d18begin1 = begin1;
                    monthRule.d18end1 = end1;
                    monthRule.d18begin2 = begin2;
                    monthRule.d18end2 = end2;
                }
                break;
            case 19:
                if (monthRule.d19type != 11
                        && monthRule.d19type != 10) {
                    monthRule.d19type = canKaoqin ? 1 : 0;
                    monthRule.d19 = canKaoqin;
                    monthRule.d19begin1 = begin1;
                    monthRule.d19end1 = end1;
                    monthRule.d19begin2 = begin2;
                    monthRule.d19end2 = end2;
                }
                break;
            case 20:
                if (monthRule.d20type != 11
                        && monthRule.d20type != 10) {
                    monthRule.d20type = canKaoqin ? 1 : 0;
                    monthRule.d20 = canKaoqin;
                    monthRule.d20begin1 = begin1;
                    monthRule.d20end1 = end1;
                    monthRule.d20begin2 = begin2;
                    monthRule.d20end2 = end2;
                }
                break;
            case 21:
                if (monthRule.d21type != 11
                        && monthRule.d21type != 10) {
                    monthRule.d21type = canKaoqin ? 1 : 0;
                    monthRule.d21 = canKaoqin;
                    monthRule.d21begin1 = begin1;
                    monthRule.d21end1 = end1;
                    monthRule.d21begin2 = begin2;
                    monthRule.d21end2 = end2;
                }
                break;
            case 22:
                if (monthRule.d22type != 11
                        && monthRule.d22type != 10) {
                    monthRule.d22type = canKaoqin ? 1 : 0;
                    monthRule.d22 = canKaoqin;
                    monthRule.d22begin1 = begin1;
                    monthRule.d22end1 = end1;
                    monthRule.d22begin2 = begin2;
                    monthRule.d22end2 = end2;
                }
                break;
            case 23:
                if (monthRule.d23type != 11
                        && monthRule.d23type != 10) {
                    monthRule.d23type = canKaoqin ? 1 : 0;
                    monthRule.d23 = canKaoqin;
                    monthRule.d23begin1 = begin1;
                    monthRule.d23end1 = end1;
                    monthRule.d23begin2 = begin2;
                    monthRule.d23end2 = end2;
                }
                break;
            case 24:
                if (monthRule.d24type != 11
                        && monthRule.d24type != 10) {
                    monthRule.d24type = canKaoqin ? 1 : 0;
                    monthRule.d24 = canKaoqin;
                    monthRule.d24begin1 = begin1;
                    monthRule.d24end1 = end1;
                    monthRule.d24begin2 = begin2;
                    monthRule.d24end2 = end2;
                }
                break;
            case 25:
                if (monthRule.d25type != 11
                        && monthRule.d25type != 10) {
                    monthRule.d25type = canKaoqin ? 1 : 0;
                    monthRule.d25 = canKaoqin;
                    monthRule.d25begin1 = begin1;
                    monthRule.d25end1 = end1;
                    monthRule.d25begin2 = begin2;
                    monthRule.d25end2 = end2;
                }
                break;
            case 26:
                if (monthRule.d26type != 11
                        && monthRule.d26type != 10) {
                    monthRule.d26type = canKaoqin ? 1 : 0;
                    monthRule.d26 = canKaoqin;
                    monthRule.d26begin1 = begin1;
                    monthRule.d26end1 = end1;
                    monthRule.d26begin2 = begin2;
                    monthRule.d26end2 = end2;
                }
                break;
            case 27:
                if (monthRule.d27type != 11
                        && monthRule.d27type != 10) {
                    monthRule.d27type = canKaoqin ? 1 : 0;
                    monthRule.d27 = canKaoqin;
                    monthRule.d27begin1 = begin1;
                    monthRule.d27end1 = end1;
                    monthRule.d27begin2 = begin2;
                    monthRule.d27end2 = end2;
                }
                break;
            case 28:
                if (monthRule.d28type != 11
                        && monthRule.d28type != 10) {
                    monthRule.d28type = canKaoqin ? 1 : 0;
                    monthRule.d28 = canKaoqin;
                    monthRule.d28begin1 = begin1;
                    monthRule.d28end1 = end1;
                    monthRule.d28begin2 = begin2;
                    monthRule.d28end2 = end2;
                }
                break;
            // Days 29 to 31 are reached from buildMonthRule only when the month's day count covers
            // them. In a shorter month these fields keep whatever the record already held.
            case 29:
                if (monthRule.d29type != 11
                        && monthRule.d29type != 10) {
                    monthRule.d29type = canKaoqin ? 1 : 0;
                    monthRule.d29 = canKaoqin;
                    monthRule.d29begin1 = begin1;
                    monthRule.d29end1 = end1;
                    monthRule.d29begin2 = begin2;
                    monthRule.d29end2 = end2;
                }
                break;
            case 30:
                if (monthRule.d30type != 11
                        && monthRule.d30type != 10) {
                    monthRule.d30type = canKaoqin ? 1 : 0;
                    monthRule.d30 = canKaoqin;
                    monthRule.d30begin1 = begin1;
                    monthRule.d30end1 = end1;
                    monthRule.d30begin2 = begin2;
                    monthRule.d30end2 = end2;
                }
                break;
            case 31:
                if (monthRule.d31type != 11
                        && monthRule.d31type != 10) {
                    monthRule.d31type = canKaoqin ? 1 : 0;
                    monthRule.d31 = canKaoqin;
                    monthRule.d31begin1 = begin1;
                    monthRule.d31end1 = end1;
                    monthRule.d31begin2 = begin2;
                    monthRule.d31end2 = end2;
                }
                break;
        }
    }

    /**
     * Queues a lookup of the group's rule and the month record for the given year and month. The
     * answer arrives as a GetKaoqinRuleAndMonthRuleResultEvent. Passing year 0 asks for the
     * current month, whatever month is given.
     */
    public static void gettKaoqinRuleAndMonthRuleWithEvent(int groupid, int year, int month) {
        ThreadPoolUtils.execute(new GetKaoqinRuleAndMonthRuleThread(groupid, year, month));
    }

    /**
     * Uses year 0 and month 0, which getKaoqinRuleAndMonthRule replaces with the current year and
     * month.
     */
    public static void getCurrentKaoqinRuleAndMonthRuleWithEvent(int groupid) {
        ThreadPoolUtils.execute(new GetKaoqinRuleAndMonthRuleThread(groupid, 0, 0));
    }

    /**
     * Runs getKaoqinRuleAndMonthRule on a pool thread and turns its result into an event.
     */
    static class GetKaoqinRuleAndMonthRuleThread implements Runnable {

        /**
         * The group and period captured when the request was queued. They are never changed
         * afterwards, and a year of 0 is resolved only when the lookup runs.
         */
        private int groupid;
        private int year;
        private int month;

        public GetKaoqinRuleAndMonthRuleThread(int groupid, int year, int month) {
            this.groupid = groupid;
            this.year = year;
            this.month = month;
        }

        @Override
        public void run() {
            // The lookup catches its own exceptions and returns null instead, so run itself needs
            // no try block.
            KaoqinRuleAndMonthRule ruleAndMonthRule = KaoqinDataManager.getKaoqinRuleAndMonthRule(groupid, year, month);
            // A non-null result counts as success even when the group has no rule or the month has
            // no record, because the holder object is returned with those fields left unset.
            // Listeners must check the fields themselves.
            if (ruleAndMonthRule != null) {
                processComplete(true, "", ruleAndMonthRule);
            }
            else {
                // Failure is reported only when the lookup threw, and it carries a fixed message
                // and no data.
                processComplete(false, "获取考勤规则失败", null);
            }
        }

        private void processComplete(boolean isSuccess, String message, KaoqinRuleAndMonthRule ruleAndMonthRule) {
            EventBus.getDefault().post(new GetKaoqinRuleAndMonthRuleResultEvent(isSuccess, message, ruleAndMonthRule));
        }
    }

    /**
     * Looks up the current month for the group, the same as passing year 0.
     */
    public static KaoqinRuleAndMonthRule getKaoqinRuleAndMonthRule(int groupid) {
        return getKaoqinRuleAndMonthRule(groupid, 0, 0);
    }

    /**
     * Blocking lookup that returns the group's first rule and, when a rule exists, the first month
     * record for the given year and month. Returns null only when a service call throws. It must
     * not be called on the UI thread if the services do network or disk work.
     */
    public static KaoqinRuleAndMonthRule getKaoqinRuleAndMonthRule(int groupid, int year, int month) {
        // Only year is tested. A year of 0 replaces both year and month with the current date's
        // values, while a nonzero year with month 0 is passed to the service as it is.
        if (year == 0) {
            Date date = CommonUtils.getTrueDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            // As in the rule update, Calendar's zero-based month is shifted to 1 to 12.
            month = calendar.get(Calendar.MONTH) + 1;
        }
        // Created before the try so that a group with no rule still gets a non-null holder with no
        // rule and no month record.
        KaoqinRuleAndMonthRule ruleAndMonthRule = new KaoqinRuleAndMonthRule();
        KaoqinRuleService kaoqinRuleService = ServiceManager.getKaoqinRuleServcie();
        try {
            // Only the first rule in the list is used. ListUtils.isEmpty is used here, unlike the
            // isEmpty() calls elsewhere in this class.
            List<KaoqinRule> rules = kaoqinRuleService.getByGroupId(groupid);
            if (!ListUtils.isEmpty(rules)) {
                KaoqinRule rule = rules.get(0);
                ruleAndMonthRule.rule = rule;
                KaoqinMonthRuleService monthRuleService = ServiceManager.getKaoqinMonthRuleService();
                // The month record is looked up only after a rule was found, so a month record
                // without a rule is never returned.
                List<KaoqinMonthRule> monthRules = monthRuleService.get(groupid, year, month);
                if (!ListUtils.isEmpty(monthRules)) {
                    ruleAndMonthRule.monthRule = monthRules.get(0);
                }
            }
        } catch (Exception e) {
            // Any exception from either service discards the partly filled holder, and the caller
            // sees null rather than a half result.
            ruleAndMonthRule = null;
        }

        return ruleAndMonthRule;
    }

    /**
     * Queues a per-day override. The caller then gets an UpdateCustomKaoqinResultEvent followed by
     * an UpdateKaoqinRuleResultEvent, whatever the outcome.
     */
    public static void updateCustomKaoqinRule(CustomKaoqinDate customKaoqinDate) {
        ThreadPoolUtils.execute(new UpdateCustomKaoqinRuleThread(customKaoqinDate));
    }

    /**
     * Writes one day's override into an existing month record of the logged-in user's group. It
     * fails instead of creating a record when none exists for that month.
     */
    static class UpdateCustomKaoqinRuleThread implements Runnable {

        /**
         * Carries the year, month and day to change plus the new flag and times. It is sent back
         * unchanged in the result events.
         */
        private CustomKaoqinDate customKaoqinDate;

        public UpdateCustomKaoqinRuleThread(CustomKaoqinDate customKaoqinDate) {
            this.customKaoqinDate = customKaoqinDate;
        }

        @Override
        public void run() {
            try {
                // The group comes from the logged-in user, not from the override, and is used for
                // both the rule and the month record lookup.
                User user = AppController.getInstance().getMyApp().getUser();
                KaoqinRuleService kaoqinRuleService = ServiceManager.getKaoqinRuleServcie();
                List<KaoqinRule> rules = kaoqinRuleService.getByGroupId(user.groupid);
                // A group with no weekly rule gets a failure even though the override only touches
                // the month record, so the rule must exist first.
                if (ListUtils.isEmpty(rules)) {
                    processComplete(false, "", customKaoqinDate, null, null);
                }
                else {
                    // Only read so it can be sent in the rule event on success. Its weekly values
                    // are not applied to the month record here.
                    KaoqinRule rule = rules.get(0);
                    //更新特定月规则
                    KaoqinMonthRuleService monthRuleService = ServiceManager.getKaoqinMonthRuleService();
                    // The month to change comes from the override, not from the current date, so
                    // any month that already has a record can be edited.
                    List<KaoqinMonthRule> monthRules = monthRuleService.get(user.groupid, customKaoqinDate.year, customKaoqinDate.month);
                    // No record for that month means failure. Month records come into being only
                    // through the weekly rule update, which writes only the current and the next
                    // month.
                    if (monthRules.isEmpty()) {
                        processComplete(false, "", customKaoqinDate, null, null);
                    }
                    else {
                        KaoqinMonthRule monthRule = monthRules.get(0);
                        // modifyMonthRule changes the record in place, so only the chosen day's
                        // fields differ from what was read.
                        monthRule = modifyMonthRule(monthRule, customKaoqinDate);
                        // The object returned by update is not kept, so the events carry the
                        // locally changed record rather than the service's reply.
                        monthRuleService.update(monthRule);

                        // Success sends the weekly rule and the changed month record as well, so
                        // screens that listen for rule updates refresh too.
                        processComplete(true, "", customKaoqinDate, rule, monthRule);
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from the user lookup or from a null list, ends up
                // here with no rule or month record in the events.
                processComplete(false, "", customKaoqinDate, null, null);
            }
        }

        /**
         * Marks the chosen day as user-defined so that later weekly rule updates skip it. A
         * working day becomes type 11 with the override's four times, and a day off becomes type
         * 10 and keeps its previous times. In both cases the day's flag is set to canKaoqin. A day
         * outside 1 to 31 changes nothing, yet the record is still saved and success reported.
         */
        private KaoqinMonthRule modifyMonthRule(KaoqinMonthRule monthRule, CustomKaoqinDate customKaoqinDate) {
            switch (customKaoqinDate.day)
            {
                case 1:
                    // For example, an override for day 3 with canKaoqin false sets d3type to 10
                    // and d3 to false and leaves d3begin1 through d3end2 as they were.
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d1type = 11;
                        monthRule.d1begin1 = customKaoqinDate.begin1;
                        monthRule.d1end1 = customKaoqinDate.end1;
                        monthRule.d1begin2 = customKaoqinDate.begin2;
                        monthRule.d1end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d1type = 10;
                    }
                    monthRule.d1 = customKaoqinDate.canKaoqin;
                    break;
                // Cases 2 to 31 repeat case 1 for their own day fields, with the same 11 or 10
                // choice and the same handling of the times.
                case 2:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d2type = 11;
                        monthRule.d2begin1 = customKaoqinDate.begin1;
                        monthRule.d2end1 = customKaoqinDate.end1;
                        monthRule.d2begin2 = customKaoqinDate.begin2;
                        monthRule.d2end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d2type = 10;
                    }
                    monthRule.d2 = customKaoqinDate.canKaoqin;
                    break;
                case 3:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d3type = 11;
                        monthRule.d3begin1 = customKaoqinDate.begin1;
                        monthRule.d3end1 = customKaoqinDate.end1;
                        monthRule.d3begin2 = customKaoqinDate.begin2;
                        monthRule.d3end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d3type = 10;
                    }
                    monthRule.d3 = customKaoqinDate.canKaoqin;
                    break;
                case 4:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d4type = 11;
                        monthRule.d4begin1 = customKaoqinDate.begin1;
                        monthRule.d4end1 = customKaoqinDate.end1;
                        monthRule.d4begin2 = customKaoqinDate.begin2;
                        monthRule.d4end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d4type = 10;
                    }
                    monthRule.d4 = customKaoqinDate.canKaoqin;
                    break;
                case 5:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d5type = 11;
                        monthRule.d5begin1 = customKaoqinDate.begin1;
                        monthRule.d5end1 = customKaoqinDate.end1;
                        monthRule.d5begin2 = customKaoqinDate.begin2;
                        monthRule.d5end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d5type = 10;
                    }
                    monthRule.d5 = customKaoqinDate.canKaoqin;
                    break;
                case 6:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d6type = 11;
                        monthRule.d6begin1 = customKaoqinDate.begin1;
                        monthRule.d6end1 = customKaoqinDate.end1;
                        monthRule.d6begin2 = customKaoqinDate.begin2;
                        monthRule.d6end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d6type = 10;
                    }
                    monthRule.d6 = customKaoqinDate.canKaoqin;
                    break;
                case 7:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d7type = 11;
                        monthRule.d7begin1 = customKaoqinDate.begin1;
                        monthRule.d7end1 = customKaoqinDate.end1;
                        monthRule.d7begin2 = customKaoqinDate.begin2;
                        monthRule.d7end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d7type = 10;
                    }
                    monthRule.d7 = customKaoqinDate.canKaoqin;
                    break;
                case 8:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d8type = 11;
                        monthRule.d8begin1 = customKaoqinDate.begin1;
                        monthRule.d8end1 = customKaoqinDate.end1;
                        monthRule.d8begin2 = customKaoqinDate.begin2;
                        monthRule.d8end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d8type = 10;
                    }
                    monthRule.d8 = customKaoqinDate.canKaoqin;
                    break;
                case 9:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d9type = 11;
                        monthRule.d9begin1 = customKaoqinDate.begin1;
                        monthRule.d9end1 = customKaoqinDate.end1;
                        monthRule.d9begin2 = customKaoqinDate.begin2;
                        monthRule.d9end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d9type = 10;
                    }
                    monthRule.d9 = customKaoqinDate.canKaoqin;
                    break;
                case 10:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d10type = 11;
                        monthRule.d10begin1 = customKaoqinDate.begin1;
                        monthRule.d10end1 = customKaoqinDate.end1;
                        monthRule.d10begin2 = customKaoqinDate.begin2;
                        monthRule.d10end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d10type = 10;
                    }
                    monthRule.d10 = customKaoqinDate.canKaoqin;
                    break;
                case 11:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d11type = 11;
                        monthRule.d11begin1 = customKaoqinDate.begin1;
                        monthRule.d11end1 = customKaoqinDate.end1;
                        monthRule.d11begin2 = customKaoqinDate.begin2;
                        monthRule.d11end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d11type = 10;
                    }
                    monthRule.d11 = customKaoqinDate.canKaoqin;
                    break;
                case 12:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d12type = 11;
                        monthRule.d12begin1 = customKaoqinDate.begin1;
                        monthRule.d12end1 = customKaoqinDate.end1;
                        monthRule.d12begin2 = customKaoqinDate.begin2;
                        monthRule.d12end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d12type = 10;
                    }
                    monthRule.d12 = customKaoqinDate.canKaoqin;
                    break;
                case 13:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d13type = 11;
                        monthRule.d13begin1 = customKaoqinDate.begin1;
                        monthRule.d13end1 = customKaoqinDate.end1;
                        monthRule.d13begin2 = customKaoqinDate.begin2;
                        monthRule.d13end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d13type = 10;
                    }
                    monthRule.d13 = customKaoqinDate.canKaoqin;
                    break;
                case 14:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d14type = 11;
                        monthRule.d14begin1 = customKaoqinDate.begin1;
                        monthRule.d14end1 = customKaoqinDate.end1;
                        monthRule.d14begin2 = customKaoqinDate.begin2;
                        monthRule.d14end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d14type = 10;
                    }
                    monthRule.d14 = customKaoqinDate.canKaoqin;
                    break;
                case 15:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d15type = 11;
                        monthRule.d15begin1 = customKaoqinDate.begin1;
                        monthRule.d15end1 = customKaoqinDate.end1;
                        monthRule.d15begin2 = customKaoqinDate.begin2;
                        monthRule.d15end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d15type = 10;
                    }
                    monthRule.d15 = customKaoqinDate.canKaoqin;
                    break;
                case 16:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d16type = 11;
                        monthRule.d16begin1 = customKaoqinDate.begin1;
                        monthRule.d16end1 = customKaoqinDate.end1;
                        monthRule.d16begin2 = customKaoqinDate.begin2;
                        monthRule.d16end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d16type = 10;
                    }
                    monthRule.d16 = customKaoqinDate.canKaoqin;
                    break;
                case 17:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d17type = 11;
                        monthRule.d17begin1 = customKaoqinDate.begin1;
                        monthRule.d17end1 = customKaoqinDate.end1;
                        monthRule.d17begin2 = customKaoqinDate.begin2;
                        monthRule.d17end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d17type = 10;
                    }
                    monthRule.d17 = customKaoqinDate.canKaoqin;
                    break;
                case 18:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d18type = 11;
                        monthRule.d18begin1 = customKaoqinDate.begin1;
                        monthRule.d18end1 = customKaoqinDate.end1;
                        monthRule.d18begin2 = customKaoqinDate.begin2;
                        monthRule.d18end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d18type = 10;
                    }
                    monthRule.d18 = customKaoqinDate.canKaoqin;
                    break;
                case 19:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d19type = 11;
                        monthRule.d19begin1 = customKaoqinDate.begin1;
                        monthRule.d19end1 = customKaoqinDate.end1;
                        monthRule.d19begin2 = customKaoqinDate.begin2;
                        monthRule.d19end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d19type = 10;
                    }
                    monthRule.d19 = customKaoqinDate.canKaoqin;
                    break;
                case 20:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d20type = 11;
                        monthRule.d20begin1 = customKaoqinDate.begin1;
                        monthRule.d20end1 = customKaoqinDate.end1;
                        monthRule.d20begin2 = customKaoqinDate.begin2;
                        monthRule.d20end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d20type = 10;
                    }
                    monthRule.d20 = customKaoqinDate.canKaoqin;
                    break;
                case 21:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d21type = 11;
                        monthRule.d21begin1 = customKaoqinDate.begin1;
                        monthRule.d21end1 = customKaoqinDate.end1;
                        monthRule.d21begin2 = customKaoqinDate.begin2;
                        monthRule.d21end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d21type = 10;
                    }
                    monthRule.d21 = customKaoqinDate.canKaoqin;
                    break;
                case 22:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d22type = 11;
                        monthRule.d22begin1 = customKaoqinDate.begin1;
                        monthRule.d22end1 = customKaoqinDate.end1;
                        monthRule.d22begin2 = customKaoqinDate.begin2;
                        monthRule.d22end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d22type = 10;
                    }
                    monthRule.d22 = customKaoqinDate.canKaoqin;
                    break;
                case 23:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d23type = 11;
                        monthRule.d23begin1 = customKaoqinDate.begin1;
                        monthRule.d23end1 = customKaoqinDate.end1;
                        monthRule.d23begin2 = customKaoqinDate.begin2;
                        monthRule.d23end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d23type = 10;
                    }
                    monthRule.d23 = customKaoqinDate.canKaoqin;
                    break;
                case 24:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d24type = 11;
                        monthRule.d24begin1 = customKaoqinDate.begin1;
                        monthRule.d24end1 = customKaoqinDate.end1;
                        monthRule.d24begin2 = customKaoqinDate.begin2;
                        monthRule.d24end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d24type = 10;
                    }
                    monthRule.d24 = customKaoqinDate.canKaoqin;
                    break;
                case 25:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d25type = 11;
                        monthRule.d25begin1 = customKaoqinDate.begin1;
                        monthRule.d25end1 = customKaoqinDate.end1;
                        monthRule.d25begin2 = customKaoqinDate.begin2;
                        monthRule.d25end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d25type = 10;
                    }
                    monthRule.d25 = customKaoqinDate.canKaoqin;
                    break;
                case 26:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d26type = 11;
                        monthRule.d26begin1 = customKaoqinDate.begin1;
                        monthRule.d26end1 = customKaoqinDate.end1;
                        monthRule.d26begin2 = customKaoqinDate.begin2;
                        monthRule.d26end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d26type = 10;
                    }
                    monthRule.d26 = customKaoqinDate.canKaoqin;
                    break;
                case 27:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d27type = 11;
                        monthRule.d27begin1 = customKaoqinDate.begin1;
                        monthRule.d27end1 = customKaoqinDate.end1;
                        monthRule.d27begin2 = customKaoqinDate.begin2;
                        monthRule.d27end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d27type = 10;
                    }
                    monthRule.d27 = customKaoqinDate.canKaoqin;
                    break;
                case 28:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d28type = 11;
                        monthRule.d28begin1 = customKaoqinDate.begin1;
                        monthRule.d28end1 = customKaoqinDate.end1;
                        monthRule.d28begin2 = customKaoqinDate.begin2;
                        monthRule.d28end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d28type = 10;
                    }
                    monthRule.d28 = customKaoqinDate.canKaoqin;
                    break;
                case 29:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d29type = 11;
                        monthRule.d29begin1 = customKaoqinDate.begin1;
                        monthRule.d29end1 = customKaoqinDate.end1;
                        monthRule.d29begin2 = customKaoqinDate.begin2;
                        monthRule.d29end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d29type = 10;
                    }
                    monthRule.d29 = customKaoqinDate.canKaoqin;
                    break;
                case 30:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d30type = 11;
                        monthRule.d30begin1 = customKaoqinDate.begin1;
                        monthRule.d30end1 = customKaoqinDate.end1;
                        monthRule.d30begin2 = customKaoqinDate.begin2;
                        monthRule.d30end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d30type = 10;
                    }
                    monthRule.d30 = customKaoqinDate.canKaoqin;
                    break;
                // Day 31 is accepted whatever the month's length, so an override for a day the
                // month does not have writes fields no other code here fills for that month.
                case 31:
                    if (customKaoqinDate.canKaoqin) {
                        monthRule.d31type = 11;
                        monthRule.d31begin1 = customKaoqinDate.begin1;
                        monthRule.d31end1 = customKaoqinDate.end1;
                        monthRule.d31begin2 = customKaoqinDate.begin2;
                        monthRule.d31end2 = customKaoqinDate.end2;
                    }
                    else {
                        monthRule.d31type = 10;
                    }
                    monthRule.d31 = customKaoqinDate.canKaoqin;
                    break;
            }
            return monthRule;
        }

        /**
         * Posts two events in a fixed order: first the override result with the date, then a rule
         * result so that rule listeners reload. On failure the second event carries no rule and no
         * month record.
         */
        private void processComplete(boolean isSuccess, String message, CustomKaoqinDate customKaoqinDate,
                                     KaoqinRule rule, KaoqinMonthRule monthRule) {

            EventBus.getDefault().post(new UpdateCustomKaoqinResultEvent(isSuccess, message, customKaoqinDate));
            EventBus.getDefault().post(new UpdateKaoqinRuleResultEvent(isSuccess, message, rule, monthRule));
        }
    }

    /**
     * Queues the removal of a per-day override. The result arrives as a
     * DeleteCustomKaoqinResultEvent.
     */
    public static void deleteCustomKaoqinRule(CustomKaoqinDate customKaoqinDate) {
        ThreadPoolUtils.execute(new DeleteCustomKaoqinRuleThread(customKaoqinDate));
    }

    /**
     * Clears one day of an existing month record of the logged-in user's group. Unlike the
     * override update, it does not need the group to have a weekly rule.
     */
    static class DeleteCustomKaoqinRuleThread implements Runnable {

        /**
         * Names the year, month and day to clear. Only those three fields are read.
         */
        private CustomKaoqinDate customKaoqinDate;

        public DeleteCustomKaoqinRuleThread(CustomKaoqinDate customKaoqinDate) {
            this.customKaoqinDate = customKaoqinDate;
        }

        @Override
        public void run() {
            try {
                // As in the override update, the group comes from the logged-in user rather than
                // from the date being cleared.
                User user = AppController.getInstance().getMyApp().getUser();
                //更新特定月规则
                KaoqinMonthRuleService monthRuleService = ServiceManager.getKaoqinMonthRuleService();
                List<KaoqinMonthRule> monthRules = monthRuleService.get(user.groupid, customKaoqinDate.year, customKaoqinDate.month);
                // A failure here carries no date, unlike the override update, so listeners cannot
                // tell from the event which day failed.
                if (monthRules.isEmpty()) {
                    processComplete(false, "", null);
                }
                else {
                    KaoqinMonthRule monthRule = monthRules.get(0);
                    // The record is changed in place and saved. The reply of update is not kept.
                    monthRule = modifyMonthRule2(monthRule, customKaoqinDate);
                    monthRuleService.update(monthRule);

                    // Success sends back the date that was cleared but not the month record.
                    processComplete(true, "", customKaoqinDate);
                }
            } catch (Exception e) {
                // Any exception, including one from a null list or user, is reported as a failure
                // with no date.
                processComplete(false, "", null);
            }
        }

        /**
         * Resets the chosen day to a plain day off: flag false, type 0 and all four times "". It
         * does not restore the weekly rule's values. Because type 0 is not protected, the next
         * buildMonthRule run over this record, for example from a weekly rule update, fills the
         * day in again. A day outside 1 to 31 changes nothing but is still reported as success.
         */
        private KaoqinMonthRule modifyMonthRule2(KaoqinMonthRule monthRule, CustomKaoqinDate customKaoqinDate) {
            switch (customKaoqinDate.day)
            {
                case 1:
                    // Cases 2 to 31 clear their own day's six fields the same way.
                    monthRule.d1 = false;
                    monthRule.d1type = 0;
                    monthRule.d1begin1 = "";
                    monthRule.d1end1 = "";
                    monthRule.d1begin2 = "";
                    monthRule.d1end2 = "";
                    break;
                case 2:
                    monthRule.d2 = false;
                    monthRule.d2type = 0;
                    monthRule.d2begin1 = "";
                    monthRule.d2end1 = "";
                    monthRule.d2begin2 = "";
                    monthRule.d2end2 = "";
                    break;
                case 3:
                    monthRule.d3 = false;
                    monthRule.d3type = 0;
                    monthRule.d3begin1 = "";
                    monthRule.d3end1 = "";
                    monthRule.d3begin2 = "";
                    monthRule.d3end2 = "";
                    break;
                case 4:
                    monthRule.d4 = false;
                    monthRule.d4type = 0;
                    monthRule.d4begin1 = "";
                    monthRule.d4end1 = "";
                    monthRule.d4begin2 = "";
                    monthRule.d4end2 = "";
                    break;
                case 5:
                    monthRule.d5 = false;
                    monthRule.d5type = 0;
                    monthRule.d5begin1 = "";
                    monthRule.d5end1 = "";
                    monthRule.d5begin2 = "";
                    monthRule.d5end2 = "";
                    break;
                case 6:
                    monthRule.d6 = false;
                    monthRule.d6type = 0;
                    monthRule.d6begin1 = "";
                    monthRule.d6end1 = "";
                    monthRule.d6begin2 = "";
                    monthRule.d6end2 = "";
                    break;
                case 7:
                    monthRule.d7 = false;
                    monthRule.d7type = 0;
                    monthRule.d7begin1 = "";
                    monthRule.d7end1 = "";
                    monthRule.d7begin2 = "";
                    monthRule.d7end2 = "";
                    break;
                case 8:
                    monthRule.d8 = false;
                    monthRule.d8type = 0;
                    monthRule.d8begin1 = "";
                    monthRule.d8end1 = "";
                    monthRule.d8begin2 = "";
                    monthRule.d8end2 = "";
                    break;
                case 9:
                    monthRule.d9 = false;
                    monthRule.d9type = 0;
                    monthRule.d9begin1 = "";
                    monthRule.d9end1 = "";
                    monthRule.d9begin2 = "";
                    monthRule.d9end2 = "";
                    break;
                case 10:
                    monthRule.d10 = false;
                    monthRule.d10type = 0;
                    monthRule.d10begin1 = "";
                    monthRule.d10end1 = "";
                    monthRule.d10begin2 = "";
                    monthRule.d10end2 = "";
                    break;
                case 11:
                    monthRule.d11 = false;
                    monthRule.d11type = 0;
                    monthRule.d11begin1 = "";
                    monthRule.d11end1 = "";
                    monthRule.d11begin2 = "";
                    monthRule.d11end2 = "";
                    break;
                case 12:
                    monthRule.d12 = false;
                    monthRule.d12type = 0;
                    monthRule.d12begin1 = "";
                    monthRule.d12end1 = "";
                    monthRule.d12begin2 = "";
                    monthRule.d12end2 = "";
                    break;
                case 13:
                    monthRule.d13 = false;
                    monthRule.d13type = 0;
                    monthRule.d13begin1 = "";
                    monthRule.d13end1 = "";
                    monthRule.d13begin2 = "";
                    monthRule.d13end2 = "";
                    break;
                case 14:
                    monthRule.d14 = false;
                    monthRule.d14type = 0;
                    monthRule.d14begin1 = "";
                    monthRule.d14end1 = "";
                    monthRule.d14begin2 = "";
                    monthRule.d14end2 = "";
                    break;
                case 15:
                    monthRule.d15 = false;
                    monthRule.d15type = 0;
                    monthRule.d15begin1 = "";
                    monthRule.d15end1 = "";
                    monthRule.d15begin2 = "";
                    monthRule.d15end2 = "";
                    break;
                case 16:
                    monthRule.d16 = false;
                    monthRule.d16type = 0;
                    monthRule.d16begin1 = "";
                    monthRule.d16end1 = "";
                    monthRule.d16begin2 = "";
                    monthRule.d16end2 = "";
                    break;
                case 17:
                    monthRule.d17 = false;
                    monthRule.d17type = 0;
                    monthRule.d17begin1 = "";
                    monthRule.d17end1 = "";
                    monthRule.d17begin2 = "";
                    monthRule.d17end2 = "";
                    break;
                case 18:
                    monthRule.d18 = false;
                    monthRule.d18type = 0;
                    monthRule.d18begin1 = "";
                    monthRule.d18end1 = "";
                    monthRule.d18begin2 = "";
                    monthRule.d18end2 = "";
                    break;
                case 19:
                    monthRule.d19 = false;
                    monthRule.d19type = 0;
                    monthRule.d19begin1 = "";
                    monthRule.d19end1 = "";
                    monthRule.d19begin2 = "";
                    monthRule.d19end2 = "";
                    break;
                case 20:
                    monthRule.d20 = false;
                    monthRule.d20type = 0;
                    monthRule.d20begin1 = "";
                    monthRule.d20end1 = "";
                    monthRule.d20begin2 = "";
                    monthRule.d20end2 = "";
                    break;
                case 21:
                    monthRule.d21 = false;
                    monthRule.d21type = 0;
                    monthRule.d21begin1 = "";
                    monthRule.d21end1 = "";
                    monthRule.d21begin2 = "";
                    monthRule.d21end2 = "";
                    break;
                case 22:
                    monthRule.d22 = false;
                    monthRule.d22type = 0;
                    monthRule.d22begin1 = "";
                    monthRule.d22end1 = "";
                    monthRule.d22begin2 = "";
                    monthRule.d22end2 = "";
                    break;
                case 23:
                    monthRule.d23 = false;
                    monthRule.d23type = 0;
                    monthRule.d23begin1 = "";
                    monthRule.d23end1 = "";
                    monthRule.d23begin2 = "";
                    monthRule.d23end2 = "";
                    break;
                case 24:
                    monthRule.d24 = false;
                    monthRule.d24type = 0;
                    monthRule.d24begin1 = "";
                    monthRule.d24end1 = "";
                    monthRule.d24begin2 = "";
                    monthRule.d24end2 = "";
                    break;
                case 25:
                    monthRule.d25 = false;
                    monthRule.d25type = 0;
                    monthRule.d25begin1 = "";
                    monthRule.d25end1 = "";
                    monthRule.d25begin2 = "";
                    monthRule.d25end2 = "";
                    break;
                case 26:
                    monthRule.d26 = false;
                    monthRule.d26type = 0;
                    monthRule.d26begin1 = "";
                    monthRule.d26end1 = "";
                    monthRule.d26begin2 = "";
                    monthRule.d26end2 = "";
                    break;
                case 27:
                    monthRule.d27 = false;
                    monthRule.d27type = 0;
                    monthRule.d27begin1 = "";
                    monthRule.d27end1 = "";
                    monthRule.d27begin2 = "";
                    monthRule.d27end2 = "";
                    break;
                case 28:
                    monthRule.d28 = false;
                    monthRule.d28type = 0;
                    monthRule.d28begin1 = "";
                    monthRule.d28end1 = "";
                    monthRule.d28begin2 = "";
                    monthRule.d28end2 = "";
                    break;
                case 29:
                    monthRule.d29 = false;
                    monthRule.d29type = 0;
                    monthRule.d29begin1 = "";
                    monthRule.d29end1 = "";
                    monthRule.d29begin2 = "";
                    monthRule.d29end2 = "";
                    break;
                case 30:
                    monthRule.d30 = false;
                    monthRule.d30type = 0;
                    monthRule.d30begin1 = "";
                    monthRule.d30end1 = "";
                    monthRule.d30begin2 = "";
                    monthRule.d30end2 = "";
                    break;
                // As with overrides, day 31 is cleared whatever the month's length.
                case 31:
                    monthRule.d31 = false;
                    monthRule.d31type = 0;
                    monthRule.d31begin1 = "";
                    monthRule.d31end1 = "";
                    monthRule.d31begin2 = "";
                    monthRule.d31end2 = "";
                    break;
            }
            return monthRule;
        }

        /**
         * Posts from the pool thread, and is the only event sent for a removal.
         */
        private void processComplete(boolean isSuccess, String message, CustomKaoqinDate customKaoqinDate) {
            EventBus.getDefault().post(new DeleteCustomKaoqinResultEvent(isSuccess, message, customKaoqinDate));
        }
    }
}
