/*
 * Holds process-wide static executors and handlers: two DynamicThreadPool instances, a
 * single-thread scheduler, a main-thread Handler and a Handler on a dedicated HandlerThread.
 * startup must run first, on the UI thread, because the post, run and getter methods use fields
 * that only it assigns. In debug builds, tasks sent to the worker, the pools and the scheduler are
 * wrapped in ShowExceptionRunnable, but UI posts are not. shutdown stops only the worker thread,
 * and the pools and scheduler keep running.
 */
package com.zendeto.best.player.game.thread;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.zendeto.best.player.game.config.Config;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
    /**
     * Created when the class loads, so schedule works even before startup; its one thread runs
     * every periodic task in turn.
     */
    private static ScheduledThreadPoolExecutor scheduledPool = new ScheduledThreadPoolExecutor(1);
    private static Handler sUiHandler = null;
    private static HandlerThread sHandlerThread = null;
    private static Handler sWorkerHandler = null;

    private static DynamicThreadPool sDynamicPool;
    private static DynamicThreadPool sDynamicCriticalPool;

    public static Executor getPoolExecutor(){
        return sDynamicPool;
    }
    public static Handler getWorkerHandler(){
        return sWorkerHandler;
    }

    /**
     * sHandlerThread is null until startup has run.
     */
    public static Looper getWorkerLooper(){
        return sHandlerThread.getLooper();
    }

    /**
     * The delay is in milliseconds, and both branches post the runnable unwrapped.
     */
    public static void postOnUiDelayed(Runnable runnable, int delay) {
        if (Config.DEBUG) {
            sUiHandler.postDelayed(runnable, delay);
            return;
        } else {
            sUiHandler.postDelayed(runnable, delay);
        }


    }

    public static void postOnWorkerDelayed(Runnable runnable, int delay) {
        if (Config.DEBUG) {
            sWorkerHandler.postDelayed(new ShowExceptionRunnable(runnable), delay);
        } else {
            sWorkerHandler.postDelayed(runnable, delay);
        }
    }


    public static void runCriticalTask(Runnable runnable) {
        if (Config.DEBUG) {
            sDynamicCriticalPool.execute(new ShowExceptionRunnable(runnable));
        } else {
            sDynamicCriticalPool.execute(runnable);
        }
    }

    public static void runOnPool(Runnable runnable) {
        if (Config.DEBUG) {
            sDynamicPool.execute(new ShowExceptionRunnable(runnable));
        } else {
            sDynamicPool.execute(runnable);
        }
    }

    public static void runOnUi(Runnable runnable) {
        sUiHandler.post(runnable);
    }

    public static void runOnWorker(Runnable runnable) {
        if (Config.DEBUG) {
            sWorkerHandler.post(new ShowExceptionRunnable(runnable));
        } else {
            sWorkerHandler.post(runnable);
        }
    }

    /**
     * initialDelay and delay are always passed to the scheduler in seconds. With a fixed rate, a
     * run that takes longer than delay makes the next run start late, never at the same time.
     */
    public static ScheduledFuture<?> schedule(Runnable command,
                                              long initialDelay,
                                              long delay,
                                              TimeUnit unit) {
        if (Config.DEBUG) {
            return scheduledPool.scheduleAtFixedRate(new ShowExceptionRunnable(command),
                    initialDelay, delay, TimeUnit.SECONDS);
        }
        return scheduledPool.scheduleAtFixedRate(command, initialDelay, delay, TimeUnit.SECONDS);
    }

    /**
     * Once the looper quits, later posts to sWorkerHandler are dropped rather than run.
     */
    public static void shutdown() {
        sHandlerThread.quit();
    }

    public static void startup(Context context) {
        // This check matters because the plain new Handler() below binds to the calling thread's
        // Looper.
        ThreadUtils.ensureUiThread();

        // Both pools get a maximum of two threads.
        int maxPoolSize = Math.max(2, 2);
        sDynamicPool = new DynamicThreadPool(new LinkedBlockingQueue<Runnable>(),
                maxPoolSize, Process.THREAD_PRIORITY_BACKGROUND, 0, 2);

        // AsyncTask.execute calls now run on the general pool instead of the platform default.
        AsyncTask.setDefaultExecutor(sDynamicPool);

        maxPoolSize = Math.max(2, 2);
        int priority;
        // Devices that DevicesUtils flags as low on memory get priority 3 for the critical pool,
        // and all others get 4.
        if (DevicesUtils.lowPhysicalMemoryDevices(context)) {
            priority = 3;
        } else {
            priority = 4;
        }
        sDynamicCriticalPool = new DynamicThreadPool(new LinkedBlockingQueue<Runnable>(),
                maxPoolSize, priority, 0, 4);

        sUiHandler = new Handler();
        sHandlerThread = new HandlerThread("internal");
        // This is a java.lang.Thread priority, on a 1 to 10 scale where normal is 5, so the worker
        // runs just below normal.
        sHandlerThread.setPriority(4);
        sHandlerThread.start();
        // getLooper waits until the thread has prepared its Looper, so start has to come first.
        sWorkerHandler = new Handler(sHandlerThread.getLooper());
    }
}
