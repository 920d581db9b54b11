/*
 * Opens the material date and time picker dialogs on an activity's fragment manager and forwards
 * the chosen values to two small listener interfaces. Date callbacks turn the picker's 0-based
 * month into 1-based before calling OnSelectDateListener, while the overload that takes start
 * values wants the month 0-based, so a month fed back in from a callback must first be reduced by
 * one. Both time pickers open in 12-hour mode and drop the seconds from the result. A null
 * listener is allowed; the selection is then ignored.
 */
package com.evrinia.app.oa.utils;

import android.app.Activity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

/**
 * 选择日期辅助类
 * 
 */
public class DatePickerUtils {

	/**
	 * 弹出选择年月日
	 * 
	 * @param activity
	 */
	public static void showDateDialog(Activity activity, final OnSelectDateListener onSelectDateListener) {
		// The dialog opens on today's date from the device clock.
		Calendar now = Calendar.getInstance();
		DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
				if (onSelectDateListener != null) {
					// A picker month of 0 reaches the listener as 1, so March arrives as 3.
					onSelectDateListener.onSelectDate(year, monthOfYear + 1, dayOfMonth); // 因为0代表1月
				}
			}
		}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

		dpd.show(activity.getFragmentManager(), "Datepickerdialog");
	}

	/**
	 * 弹出选择年月日
	 * 
	 * @param activity
	 * @param year
	 *            显示默认年
	 * @param month
	 *            月 范围[0-11]
	 * @param day
	 * @param onSelectDateListener
	 */
	public static void showDateDialog(Activity activity, int year, int month, int day, final OnSelectDateListener onSelectDateListener) {
		DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
				if (onSelectDateListener != null) {
					onSelectDateListener.onSelectDate(year, monthOfYear + 1, dayOfMonth); // 因为0代表1月
				}
			}
		}, year, month, day);
		dpd.show(activity.getFragmentManager(), "Datepickerdialog");
	}

	public static void showTimeDialog(Activity activity, final OnSelectTimeListener onSelectTimeListener) {
		Calendar now = Calendar.getInstance();
		TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
				if (onSelectTimeListener != null) {
					onSelectTimeListener.onSelectTime(hourOfDay, minute);
				}
			}
		}, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);

		tpd.show(activity.getFragmentManager(), "Timepickerdialog");
	}

	public static void showTimeDialog(Activity activity, int hour, int minute, final OnSelectTimeListener onSelectTimeListener) {
		// hour:0-23
		TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(RadialPickerLayout radialPickerLayout, int hour, int minute, int second) {
				if (onSelectTimeListener != null) {
					// hour reaches the listener as 0 to 23 even though the dial is shown in
					// 12-hour mode; seconds are dropped.
					onSelectTimeListener.onSelectTime(hour, minute);
				}
			}
		}, hour, minute, false);

		tpd.show(activity.getFragmentManager(), "Timepickerdialog");
	}

	public interface OnSelectTimeListener {
		/**
		 * Receives hour 0 to 23 and minute; seconds from the picker are not passed on.
		 */
		public void onSelectTime(int hour, int minute);
	}

	public interface OnSelectDateListener {
		/**
		 * Receives month 1 to 12, already converted by the date dialog callbacks.
		 */
		public void onSelectDate(int year, int month, int day);
	}
}
