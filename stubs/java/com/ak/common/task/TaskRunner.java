// Stand-in for the host SDK's TaskRunner: runs a task on the main thread, at once when already there.
package com.ak.common.task;

import android.os.Handler;
import android.os.Looper;

import com.ak.base.log.Logger;

import java.util.concurrent.Callable;

public final class TaskRunner {
    public static void run(final Callable<?> task) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    task.call();
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
