package com.zendeto.best.player.game.thread;

import com.zendeto.best.player.game.utils.LOG;

/**
 * Debug wrapper: logs what the task throws, then lets it through.
 */
public class ShowExceptionRunnable implements Runnable {
    private final Runnable mRunnable;

    public ShowExceptionRunnable(Runnable runnable) {
        mRunnable = runnable;
    }

    @Override
    public void run() {
        try {
            mRunnable.run();
        } catch (RuntimeException | Error e) {
            LOG.E("ThreadPool", "task failed: " + mRunnable, e);
            // Rethrown after logging, so the caller still sees the failure.
            throw e;
        }
    }
}
