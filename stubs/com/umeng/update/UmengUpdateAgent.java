// Stand-in for the app-update service: the "server" is a properties file on this machine, named by
// the system property "umeng.update.file", that publishes the latest version (version_code,
// version_name, notes, url). A check compares it with the installed app's version code.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class UmengUpdateAgent {

    private static final String TAG = "UpdateAgent";

    static final String UPDATE_FILE_PROPERTY = "umeng.update.file";

    /**
     * Checks for a newer version at once: a newer one is offered in a dialog whose download button
     * opens its address; otherwise the user is told the app is up to date.
     */
    public static void forceUpdate(final Context context) {
        Properties latest = readPublished();
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (latest == null || Integer.parseInt(latest.getProperty("version_code", "0").trim()) <= installed) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        final String url = latest.getProperty("url", "");
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + latest.getProperty("version_name", ""))
                .setMessage(latest.getProperty("notes", ""))
                .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    /** The published version, or null when none is published. */
    private static Properties readPublished() {
        String file = System.getProperty(UPDATE_FILE_PROPERTY);
        if (file == null || file.isEmpty()) {
            return null;
        }
        Properties properties = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            properties.load(in);
        } catch (IOException e) {
            Log.w(TAG, "no published version in " + file, e);
            return null;
        }
        return properties;
    }
}
