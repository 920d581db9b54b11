/*
 * Shows an update prompt for a new app version and, on request, downloads the package from the
 * given URL into the app's base directory, then opens it with the system installer. The download
 * button starts a DownloadThread whose run() calls downloadFile() on a background thread. That
 * method updates the shared counters fileSize and downloadSize and posts status codes through
 * handler. DownloadHandler applies those codes to the views on the thread that built the dialog.
 * cancel() flags the running thread to stop and drops queued messages, and show() must run before
 * the download button responds.
 */
package com.evrinia.app.oa.views.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrinia.app.oa.R;
import com.evrinia.app.oa.core.utils.L;
import com.evrinia.app.oa.utils.CommonUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class AppDownloadDialog extends Dialog {

    private static final String tag = "DownloadDialog";


    /**
     * Status codes passed as Message.what from the download thread to DownloadHandler.
     */
    private static final int DOWNLOAD_PREPARE = 0;
    private static final int DOWNLOAD_WORK = 1;
    private static final int DOWNLOAD_OK = 2;
    private static final int DOWNLOAD_ERROR = 3;

    private TextView txtTitle;
    private TextView txtMsg;
    private View progressLayout;
    private ProgressBar progressBar;
    private TextView txtStatus;
    private Button btnDownload;
    private Button btnCancel;

    private Context mContext;

    private String version;
    private String msg;
    private String url = null;

    /**
     * When true, the cancel button only shows a warning and the dialog stays open.
     */
    private boolean forceUpdate = true;

    private String filePath;

    /**
     * Written by the download thread and read by DownloadHandler; both are reset to zero after
     * success or error.
     */
    int fileSize = 0;
    int downloadSize = 0;

    /**
     * Guards the download button: set by show(), cleared once a download starts, and set again on
     * DOWNLOAD_ERROR so the user can retry.
     */
    private boolean isCanClick = false;

    private boolean downloadComplete = false;
    private DownloadThread downloadThread;

    /**
     * Created with no Looper argument, so it binds to the looper of the constructing thread,
     * normally the main thread, where view updates are allowed.
     */
    private Handler handler = new DownloadHandler(this);

    /**
     * 下载类
     */
    public AppDownloadDialog(Context context, String version, String msg, String url, boolean isForceUpdate) {
        super(context, R.style.appDownloadDialogTheme);
        this.mContext = context;
        this.version = version;
        this.msg = msg;
        this.url = url;
        this.forceUpdate = isForceUpdate;
        // Resolved once here; a null url leaves filePath null, and downloadFile then fails and
        // reports DOWNLOAD_ERROR.
        this.filePath = getDownloadPath(mContext, url);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_download_layuot);
        findViews();
        initViews();
    }

    private void findViews() {
        txtTitle = (TextView) findViewById(R.id.down_title);
        txtMsg = (TextView) findViewById(R.id.down_msg);
        progressLayout = findViewById(R.id.down_progress_layout);
        progressBar = (ProgressBar) findViewById(R.id.down_progressbar);
        txtStatus = (TextView) findViewById(R.id.down_status);
        btnDownload = (Button) findViewById(R.id.down_button1);
        btnCancel = (Button) findViewById(R.id.down_button2);
    }

    private void initViews() {
        txtTitle.setText("发现新版本：" + version);
        txtMsg.setText(msg);
        progressLayout.setVisibility(View.GONE);

        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isCanClick right after starting keeps repeated taps from launching
                // parallel downloads into the same file.
                if (isCanClick) {
                    progressLayout.setVisibility(View.VISIBLE);
                    downloadThread = new DownloadThread();
                    new Thread(downloadThread).start();
                    isCanClick = false;
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forceUpdate) {
                    new AlertDialog.Builder(mContext)
                            .setTitle("提示")
                            .setMessage("请下载更新，否则应用可能无法正常使用")
                            .setPositiveButton("确定", null).show();
                } else {
                    cancel();
                }
            }
        });
    }

    private static String getDownloadPath(Context context, String url) {
        String filePath = null;
        try {
            // Keeps the text after the last '/', so a url ending in "/dl/app-2.1.apk" yields base
            // path + "/app-2.1.apk"; a url with no '/' is used whole because lastIndexOf returns
            // -1.
            filePath = CommonUtils.getAppBasePath(context) + File.separator + url.substring(url.lastIndexOf("/") + 1);
        } catch (Exception e) {
            L.e(e.getMessage(), e);
        }
        return filePath;
    }

    @Override
    public void cancel() {
        cancelDownload();
        // Removing all queued messages stops later progress updates, or a pending DOWNLOAD_OK
        // install, from reaching a dismissed dialog.
        handler.removeCallbacksAndMessages(null);
        super.cancel();
    }

    private void cancelDownload(){
        if (downloadThread!=null){
            downloadThread.isCancel=true;
        }
    }

    @Override
    public void show() {
        // Each show re-enables the download button, so a dialog shown again can start a new
        // download.
        isCanClick = true;
        downloadComplete = false;
        super.show();
    }

    private void downloadFile() {

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL urls = new URL(url);
            URLConnection conn = urls.openConnection();
            inputStream = conn.getInputStream();
            // getContentLength returns -1 when the server sends no length, so the check below
            // rejects both unknown and empty sizes; the progress math later divides by fileSize.
            fileSize = conn.getContentLength();

            if (fileSize < 1 || inputStream == null) {
                sendMessage(DOWNLOAD_ERROR);
                return;
            }

            // Sent before any bytes are written so the progress bar gets its maximum first.
            sendMessage(DOWNLOAD_PREPARE);

            fileOutputStream = new FileOutputStream(filePath);
            byte[] buffer = new byte[4096];

            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                // Checked before each write, so after cancel() the chunk already read is dropped
                // and nothing more is written.
                if (downloadThread.isCancel) {
                    break;
                }
                fileOutputStream.write(buffer, 0, length);
                fileOutputStream.flush();
                // downloadSize counts bytes actually written; one DOWNLOAD_WORK message is posted
                // per chunk of up to 4096 bytes.
                downloadSize += length;
                sendMessage(DOWNLOAD_WORK);
            }
            // A cancelled download sends no DOWNLOAD_OK, so nothing is installed.
            if (!downloadThread.isCancel) {
                sendMessage(DOWNLOAD_OK);
            }
        } catch (Exception e) {
            sendMessage(DOWNLOAD_ERROR);
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return and exceptions; either stream may
            // still be null here.
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * A null argument throws NullPointerException inside the try and is swallowed, as are close
     * failures.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    private void sendMessage(int download) {
        // Only the code is sent; the handler reads the sizes from the dialog's fields when it
        // handles the message, so it may show a later count than when the message was sent.
        Message msg = new Message();
        msg.what = download;
        handler.sendMessage(msg);
    }

    /**
     * Holds the dialog weakly so queued messages do not keep it reachable; once it is collected,
     * messages are ignored.
     */
    static class DownloadHandler extends Handler {
        private WeakReference<AppDownloadDialog> weakReference;

        public DownloadHandler(AppDownloadDialog context) {
            this.weakReference = new WeakReference<AppDownloadDialog>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            AppDownloadDialog downloadDialog = weakReference.get();
            if (downloadDialog != null) {
                switch (msg.what) {
                    case DOWNLOAD_PREPARE:
                        downloadDialog.progressBar.setVisibility(View.VISIBLE);
                        downloadDialog.progressBar.setMax(downloadDialog.fileSize);

                        L.d(tag, "文件大小:" + downloadDialog.fileSize);
                        break;
                    case DOWNLOAD_WORK:
                        L.d(tag,"已经下载:" + downloadDialog.downloadSize);

                        downloadDialog.progressBar.setProgress(downloadDialog.downloadSize);
                        // Multiplying by 100L forces long arithmetic so large files don't overflow
                        // int; e.g. 30,000,000 of 60,000,000 bytes gives 50, where 30,000,000 *
                        // 100 would exceed the int range.
                        int res = (int) (downloadDialog.downloadSize * 100L / downloadDialog.fileSize);
                        downloadDialog.txtStatus.setText( "已下载：" + res + "%");

                        String progress = formatFileSize(downloadDialog.downloadSize) + "/" + formatFileSize(downloadDialog.fileSize);
                        downloadDialog.txtTitle.setText("已下载：" + progress);
                        downloadDialog.btnDownload.setText("下载中");// 更改按钮文字描述

                        break;
                    case DOWNLOAD_OK:
                        downloadDialog.downloadComplete = true;

                        downloadDialog.btnDownload.setText("下载完成");
                        downloadDialog.downloadSize = 0;
                        downloadDialog.fileSize = 0;

                       // Installs from filePath, then cancel() closes the dialog and clears any
                       // remaining queued messages.
                       downloadDialog.installApk(downloadDialog.filePath);
                       downloadDialog.cancel();
                        break;
                    case DOWNLOAD_ERROR:
                        // Re-enabling the button allows a retry, which starts from zero because
                        // downloadSize is reset here.
                        downloadDialog.isCanClick = true;
                        downloadDialog.downloadSize = 0;
                        downloadDialog.fileSize = 0;
                        Toast.makeText(downloadDialog.mContext, "下载失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    public class DownloadThread implements Runnable {
        /**
         * Set by cancel() on the main thread and polled by downloadFile() on the worker thread.
         */
        public boolean isCancel = false;

        public DownloadThread() {
        }

        public void run() {
            downloadFile();
        }
    }

    private void installApk(String saveFileName) {
        File apkfile = new File(saveFileName);
        // If the file was never written, nothing is launched.
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
        i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    private static String formatFileSize(int fileSize) {
        // Pattern "#.00" always prints two decimals, so 512 gives "512.00B" and 1536 gives
        // "1.50K".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        // Units step by powers of 1024: below 1024 bytes, below 1 MiB, below 1 GiB, otherwise G;
        // e.g. 3,145,728 gives "3.00M".
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "K";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }
}
