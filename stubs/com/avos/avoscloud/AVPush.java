// Stand-in for the cloud SDK: a push; when this device's installation is selected it is delivered as a broadcast.
package com.avos.avoscloud;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

/**
 * The query selects rows of "_Installation" (no query: all of them). If the current installation
 * (AVInstallation.getCurrentInstallation) is among them and the push goes to Android, the data is
 * sent to the app as a broadcast Intent whose action is the data's "action" field, with the extras
 * "com.avos.avoscloud.Data" (the data as JSON text) and "com.avos.avoscloud.Channel" (the channel
 * the query selected with whereEqualTo("channels", ...), else null). Data without an action is not
 * broadcast. Other devices have no presence in the store, so nothing else is delivered.
 */
public class AVPush {
    static final String EXTRA_DATA = "com.avos.avoscloud.Data";
    static final String EXTRA_CHANNEL = "com.avos.avoscloud.Channel";

    private AVQuery<? extends AVInstallation> query;
    private boolean pushToAndroid = true;
    private JSONObject data;

    public void setQuery(AVQuery<? extends AVInstallation> query) {
        this.query = query;
    }

    public void setPushToAndroid(boolean pushToAndroid) {
        this.pushToAndroid = pushToAndroid;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void sendInBackground(final SendCallback callback) {
        MainThread.inBackground(new MainThread.Call<Void>() {
            @Override
            Void run() throws AVException {
                send();
                return null;
            }

            @Override
            void deliver(Void value, AVException e) {
                if (callback != null) {
                    callback.done(e);
                }
            }
        });
    }

    private void send() throws AVException {
        if (data == null) {
            throw new AVException(AVException.OTHER_CAUSE, "push data is missing");
        }
        if (query != null && !AVInstallation.CLASS_NAME.equals(query.getClassName())) {
            throw new AVException(AVException.INVALID_QUERY, "a push query must be on " + AVInstallation.CLASS_NAME);
        }
        if (!pushToAndroid || !LocalCloudStore.matchesCurrentInstallation(query)) {
            LocalCloudStore.logDebug("push not for this device: " + data);
            return;
        }
        String action = data.optString("action", "");
        if (action.length() == 0) {
            LocalCloudStore.logDebug("push without action not broadcast: " + data);
            return;
        }
        Context context = LocalCloudStore.getContext();
        if (context == null) {
            throw new AVException(AVException.OTHER_CAUSE, "no context to deliver the push");
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_DATA, data.toString());
        Object channel = query == null ? null : query.getEqualValue("channels");
        intent.putExtra(EXTRA_CHANNEL, channel instanceof String ? (String) channel : null);
        context.sendBroadcast(intent);
        LocalCloudStore.logDebug("push delivered: " + action + " " + data);
    }
}
