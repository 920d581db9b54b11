/*
 * Wraps phone tasks: reading the line-one number without the China country code +86, and opening
 * the dialer or the SMS composer through implicit intents, with a chooser dialog when several
 * numbers are given.
 */
package com.evrinia.app.oa.core.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

public class PhoneUtils {

    /**
     * 得到手机号码
     *
     * @param context
     * @return
     */
    public static String getPhoneNumber(Context context) {
        String num = "";
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // May be null or empty depending on the SIM; TextUtils.isEmpty guards both, and a
            // thrown exception such as a missing-permission SecurityException leaves the empty
            // default.
            num = mTelephonyMgr.getLine1Number();
            // Strips the three-character prefix, so "+861234" becomes "1234"; numbers without it
            // are returned as read.
            if (!TextUtils.isEmpty(num) && num.startsWith("+86"))
                num = num.substring(3);
        } catch (Exception e) {

        }
        return num;
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param phoneNumber
     */
    public static void call(Context context, String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            String uriStr = "tel:" + phoneNumber;
            // ACTION_DIAL only prefills the dialer, so no call permission is needed; since no
            // new-task flag is set, the context should be an Activity.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(uriStr));
            context.startActivity(dialIntent);
        }
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param phoneNumbers
     */
    public static void call(final Context context, final List<String>
            phoneNumbers) {
        if (phoneNumbers != null && phoneNumbers.size() != 0) {
            if (phoneNumbers.size() == 1)
                call(context, phoneNumbers.get(0));
            else {
                // The dialog rows follow list order, so the clicked index selects the same entry
                // from phoneNumbers.
                String[] items = phoneNumbers.toArray(new String[phoneNumbers.
                        size()]);
                new AlertDialog.Builder(context).setTitle("拨打电话").setItems
                        (items, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                call(context, phoneNumbers.get(which));
                            }
                        }).show();
            }
        }
    }

    /**
     * 跳转到发短信界面
     *
     * @param context
     * @param phoneNumber
     */
    public static void sendSms(Context context, String phoneNumber) {

        if (!TextUtils.isEmpty(phoneNumber)) {
            Uri uri = Uri.parse("smsto:" + phoneNumber);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(sendIntent);
        }
    }
}
