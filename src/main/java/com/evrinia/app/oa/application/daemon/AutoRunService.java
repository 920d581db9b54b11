/*
 * Runs a started service whose onCreate launches a background thread that, while a volatile flag
 * is set, sleeps one second, bumps a static counter and logs it; onDestroy clears the flag to end
 * that loop. The running object is kept in a static field that getService returns, which is null
 * before onCreate and after onDestroy.
 */
package com.evrinia.app.oa.application.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.evrinia.app.oa.core.utils.L;

public class AutoRunService extends Service {
    private static float num = 0;
    /**
     * Volatile so the worker thread sees the false written by onDestroy and leaves its loop, at
     * most about one sleep later.
     */
    private volatile boolean isRun;
    private static AutoRunService instance = null;
    private Thread mThread;
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (isRun) {
                SystemClock.sleep(1000);
                num++;
                L.d("mservice", "i am run  times=" + num);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        L.d("mservice", "onCreate");
        instance = this;
        isRun = true;
        // The counter is static, so a recreated service restarts it from zero.
        num = 0;
        if (mThread == null)
            mThread = new Thread(runnable);
        if (mThread.isAlive() == false)
            mThread.start();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.d("mservice", "onStartCommand");
        // START_STICKY (1): the system recreates the service after killing it and may then pass a
        // null intent.
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        L.d("mservice", "onStart");
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        L.d("mservice", "onDestroy");
        super.onDestroy();
        instance = null;
        isRun = false;
    }

    public static AutoRunService getService() {
        return instance;
    }
}
