package com.galreria.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs work on one of two threads: 1 is a single background worker thread, 2 is the main thread.
 */
public class TaskRunner {

    public static final int THREAD_WORKER = 1;
    public static final int THREAD_MAIN = 2;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on first worker use and never quit, so all worker tasks run one at a time, in post
     * order.
     */
    private static Handler workerHandler;

    /**
     * synchronized so that concurrent first calls start only one thread.
     */
    private static synchronized Handler getWorkerHandler() {
        if (workerHandler == null) {
            HandlerThread thread = new HandlerThread("TaskRunner");
            thread.start();
            workerHandler = new Handler(thread.getLooper());
        }
        return workerHandler;
    }

    private static Handler getHandler(int thread) {
        // Any value other than THREAD_WORKER, unknown ones included, runs on the main thread.
        return thread == THREAD_WORKER ? getWorkerHandler() : mainHandler;
    }

    public static void execute(int thread, Runnable r) {
        getHandler(thread).post(r);
    }

    /**
     * Runs task on the given thread, then posts callback to the main thread.
     */
    public static void execute(int thread, final Runnable task, final Runnable callback) {
        getHandler(thread).post(new Runnable() {
            @Override
            public void run() {
                task.run();
                // Posted only after task returns normally; if task throws, callback is never
                // posted.
                mainHandler.post(callback);
            }
        });
    }

    /**
     * Runs task on the worker thread, then posts callback to the main thread.
     */
    public static void execute(Runnable task, Runnable callback) {
        execute(THREAD_WORKER, task, callback);
    }

    public static void postDelayed(int thread, Runnable r, long delayMillis) {
        getHandler(thread).postDelayed(r, delayMillis);
    }

    /**
     * Removes pending posts of r from both threads.
     */
    public static void removeCallbacks(Runnable r) {
        mainHandler.removeCallbacks(r);
        // Starts the worker thread if nothing has used it yet.
        getWorkerHandler().removeCallbacks(r);
    }
}
