package com.ak.base.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs view work on the UI thread.
 */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    /**
     * Runs the task at once when called on the UI thread, else posts it to the UI thread.
     */
    public static void execute(Runnable task) {
        // On the UI thread the task has run when execute returns; from any other thread it runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
