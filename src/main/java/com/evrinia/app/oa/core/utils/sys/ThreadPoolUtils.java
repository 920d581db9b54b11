/*
 * Runs tasks on one shared cached thread pool, which reuses idle threads and starts new ones when
 * none is free.
 */
package com.evrinia.app.oa.core.utils.sys;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

    private static ExecutorService pool = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable){
        pool.execute(runnable);
    }
}
