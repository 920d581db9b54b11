package com.evrinia.app.oa.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.model.module.Memo;
import com.evrinia.app.oa.utils.CommonUtils;
import com.evrinia.app.oa.views.activity.module.kaoqin.ModuleKaoqinActivity;
import com.evrinia.app.oa.views.activity.module.memo.ModuleMemoViewActivity;

import java.io.Serializable;

/**
 * 闹钟提醒。Receives the alarms set by ModuleMemoAddActivity (extras "type" 1 and "item", the Memo)
 * and by KaoqinUtils.addAlarm (extra "type" only), and shows each as a notification with the
 * app's reminder sound.
 */
public class MyAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "MyAlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("type", 0);
        Serializable item = intent.getSerializableExtra("item");
        L.d(TAG, "alarm type=" + type);

        // Only a memo alarm carries an item, so the item decides between the two reminders.
        if (item instanceof Memo) {
            showMemoNotify(context, (Memo) item);
        } else {
            showKaoqinNotify(context);
        }
    }

    /**
     * The memo's title is the text; an empty title falls back to the content. A tap opens the
     * memo.
     */
    private void showMemoNotify(Context context, Memo memo) {
        String text = TextUtils.isEmpty(memo.title) ? memo.content : memo.title;
        Intent intent = new Intent(context, ModuleMemoViewActivity.class);
        intent.putExtra(ModuleMemoViewActivity.ITEM_KEY, memo);
        intent.putExtra(ModuleMemoViewActivity.ITEM_POSITION, -1);
        CommonUtils.showNotification(context, "记事提醒", "记事提醒", text, intent, true);
    }

    /**
     * A tap opens the attendance screen.
     */
    private void showKaoqinNotify(Context context) {
        Intent intent = new Intent(context, ModuleKaoqinActivity.class);
        CommonUtils.showNotification(context, "考勤提醒", "考勤提醒", "请记得按时考勤打卡", intent, true);
    }
}
