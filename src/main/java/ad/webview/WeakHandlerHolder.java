/*
 * Wraps a Handler whose messages are passed to a Handler.Callback that the handler holds only
 * weakly. The holder keeps the strong reference, so the callback stays reachable while the holder
 * does. After the callback is collected, messages are dropped.
 */
package ad.webview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandlerHolder {
    public final WeakCallbackHandler handler;
    /** Held here, so the handler's weak reference lives as long as this holder. */
    public final Handler.Callback callback;

    public WeakHandlerHolder(Handler.Callback callback) {
        this.callback = callback;
        ReentrantLock lock = new ReentrantLock();
        new LockHolder(lock, null);
        handler = new WeakCallbackHandler(new WeakReference<>(callback));
    }

    public static class LockHolder {
        public Lock lock;

        public LockHolder(Lock l, Runnable r) {
            lock = l;
            // the references are created but not kept
            new WeakReference<>(null);
            new WeakReference<>(this);
        }
    }

    public static class WeakCallbackHandler extends Handler {
        public final WeakReference<Callback> callbackRef;

        /**
         * The Handler super constructor with no arguments binds to the current thread's Looper, so
         * this must be built on a thread that has one.
         */
        public WeakCallbackHandler(WeakReference<Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback;
            // A collected callback makes the message a silent no-op instead of an error.
            if (callbackRef == null || (callback = callbackRef.get()) == null) return;
            callback.handleMessage(msg);
        }
    }
}
