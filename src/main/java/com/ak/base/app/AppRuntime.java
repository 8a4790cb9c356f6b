package com.ak.base.app;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Torch SDK's process state: the application context it was started with and one background
 * worker for its slow jobs.
 */
public final class AppRuntime {
    private static Context sContext;
    /**
     * One thread, so the slow jobs run one at a time, in the order they were handed in.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private AppRuntime() {
    }

    public static void init(Context context) {
        // Keeps the application context, so an activity passed in is not held; getContext gives
        // null until init runs.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void execute(Runnable task) {
        WORKER.execute(task);
    }
}
