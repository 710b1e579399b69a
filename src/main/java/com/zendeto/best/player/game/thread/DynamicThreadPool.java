package com.zendeto.best.player.game.thread;

import android.os.Process;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Pool whose worker threads are started as tasks queue up, up to maxPoolSize, and end after
 * keepAliveSeconds without work while more than corePoolSize are running. Workers run at the
 * given android.os.Process thread priority (higher values are less urgent).
 */
public class DynamicThreadPool implements Executor {
    private final BlockingQueue<Runnable> mQueue;
    private final int mMaxPoolSize;
    private final int mPriority;
    private final int mCorePoolSize;
    private final int mKeepAliveSeconds;
    private int mWorkers;
    private int mIdle;

    public DynamicThreadPool(BlockingQueue<Runnable> queue, int maxPoolSize, int priority,
                             int corePoolSize, int keepAliveSeconds) {
        mQueue = queue;
        mMaxPoolSize = maxPoolSize;
        mPriority = priority;
        mCorePoolSize = corePoolSize;
        mKeepAliveSeconds = keepAliveSeconds;
    }

    @Override
    public synchronized void execute(Runnable command) {
        mQueue.add(command);
        // A worker starts only while queued tasks outnumber idle workers. For example, 2 idle
        // workers and 3 queued tasks start one more.
        if (mWorkers < mMaxPoolSize && mIdle < mQueue.size()) {
            mWorkers++;
            new Thread(this::work, "DynamicThreadPool-" + mPriority + "-" + mWorkers).start();
        }
    }

    private void work() {
        Process.setThreadPriority(mPriority);
        while (true) {
            Runnable task;
            synchronized (this) {
                // Counted as idle before polling, so execute() does not start a thread for a task
                // this worker will take.
                mIdle++;
            }
            try {
                task = mQueue.poll(mKeepAliveSeconds, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                task = null;
            }
            synchronized (this) {
                mIdle--;
                // execute() adds under the same lock, so no task is left behind by a leaving worker.
                if (task == null && mQueue.isEmpty() && mWorkers > mCorePoolSize) {
                    mWorkers--;
                    return;
                }
            }
            // A null task at or below corePoolSize loops back to poll.
            if (task != null) {
                task.run();
            }
        }
    }
}
