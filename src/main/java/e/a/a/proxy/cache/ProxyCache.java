/*
 * Copies a remote Source into a Cache on a background thread while callers of read block until the
 * bytes they need are cached. read starts the SourceReader through readSourceAsync, which keeps at
 * most one live reader thread, and then waits on progressLock; updatePercentsAvailable wakes it
 * after each appended chunk. sourceLock orders appends, completion and shutdown, so nothing is
 * appended once cancelled is set. Progress goes to subclasses through onPercentsAvailableChanged,
 * and the listener receives one onPreloaded notice per instance once 20% or more is cached.
 */
package e.a.a.proxy.cache;

import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ProxyCache {
    public static final String TAG = "ProxyCache";
    public boolean notified = false;

    public abstract void onPercentsAvailableChanged(int percents);

    public final Cache cache;
    public final Source source;
    public final Object progressLock = new Object();
    public final Object sourceLock = new Object();
    public volatile boolean cancelled;
    public ProxyListener listener;
    public volatile int percentsAvailable = -1;
    public final AtomicInteger readFailures;

    public volatile Thread thread;

    public ProxyCache(Source source, Cache cache) {
        this.source = Objects.requireNonNull(source);
        this.cache = Objects.requireNonNull(cache);
        this.readFailures = new AtomicInteger();

        ProxyLogger.getInstance().debug(TAG, "create  ProxyCache, source:" + source.getSourceInfo());
    }

    /**
     * Reads from the cache, waiting while the SourceReader fills it up to offset + length.
     */
    public int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        // Waits only while the cache is incomplete, too short and not cancelled; e.g. with 4000
        // bytes cached, a read of 8192 bytes at offset 0 waits, and after cancellation it falls
        // through and reads whatever is cached.
        while (!cache.isCompleted() && cache.length() < offset + length && !cancelled) {
            readSourceAsync();
            synchronized (progressLock) {
                try {
                    // The one-second limit makes the loop recheck even without a notify, and
                    // restart the reader if it has ended.
                    progressLock.wait(1000);
                } catch (InterruptedException e) {
                    throw new ProxyInterruptedException("Waiting source data is interrupted", e);
                }
            }
            // Nothing in this class resets readFailures, so after one failed reader run every read
            // that still has to wait throws.
            if (readFailures.get() > 0) {
                throw new ProxyCacheException("Error reading source " + source.getSourceInfo());
            }
        }
        int read = cache.read(buffer, offset, length);
        if (cache.isCompleted() && percentsAvailable != 100) {
            percentsAvailable = 100;
            onPercentsAvailableChanged(100);
        }
        return read;
    }

    /**
     * Synchronized so two concurrent readers cannot both see no live thread and start two; a
     * terminated thread is replaced, but none starts after cancellation or completion.
     */
    private synchronized void readSourceAsync() {
        boolean reading = thread != null && thread.getState() != Thread.State.TERMINATED;
        if (!reading && !cancelled && !cache.isCompleted()) {
            thread = new Thread(new SourceReader(), "Source reader for " + source.getSourceInfo());
            thread.start();
        }
    }

    /**
     * Holding sourceLock means shutdown cannot interleave with an append; the interrupt makes the
     * reader's check stop the copy loop.
     */
    public void shutdown() {
        synchronized (sourceLock) {
            cancelled = true;
            if (thread != null) {
                thread.interrupt();
            }
            try {
                cache.close();
            } catch (ProxyCacheException e) {
                onError(e);
            }
        }
    }

    public final void completeCache() throws ProxyCacheException {
        if (this.source != null && this.source.getSourceInfo() != null) {
            synchronized (this.sourceLock) {
                boolean isStopped = Thread.currentThread().isInterrupted() || this.cancelled;
                // Completes only when the cached length equals the source length, e.g. 1000 cached
                // of 1000; an interrupted or cancelled reader leaves the cache incomplete.
                if (!isStopped && this.cache.length() == this.source.length()) {
                    this.cache.complete();
                }

            }
        }
    }

    public final void updatePercentsAvailable(long loadedBytes, long length) {


        int percents = 100;
        if (length != 0) {
            // E.g. 4096 loaded of 16384 gives 25; a length of 0 gives 100.
            percents = (int) ((float) loadedBytes / (float) length * 100f);
        }
        boolean notifyListener = percents != percentsAvailable;
        // A negative length, read as unknown, yields a negative percentage that is stored below
        // but never reported.
        boolean lengthKnown = length >= 0;
        if (lengthKnown && notifyListener) {
            onPercentsAvailableChanged(percents);

            // This check sees percentsAvailable from the previous update, because the new value is
            // assigned only after it; ping requests never notify.
            if (!notified && percentsAvailable >= 20
                    && listener != null && !isPingRequest()
                    && source != null && source.getSourceInfo() != null) {
                Log.i(TAG, "notifyPreload percentsAvailable:" + percentsAvailable + " url:" + source.getSourceInfo().url);
                notified = true;
                listener.onPreloaded(source.getSourceInfo().url, percentsAvailable);
            }
        }
        percentsAvailable = percents;
        synchronized (progressLock) {
            // Wakes every read call waiting for more bytes, even when no percentage was reported.
            progressLock.notifyAll();
        }
    }

    public final void closeSource() {
        try {
            source.close();
        } catch (ProxyCacheException e) {
            onError(new ProxyCacheException("Error closing source " + source, e));
        }
    }

    public final boolean isPingRequest() {
        // A source whose URL is exactly "ping" counts as a ping request.
        return this.source != null && this.source.getSourceInfo() != null && TextUtils.equals(this.source.getSourceInfo().url, "ping");
    }

    public final void onError(final Exception e) {
        // Interruptions are logged at info level and other errors at error level; nothing is
        // rethrown.
        if (e instanceof ProxyInterruptedException) {
            Log.i(TAG, "ProxyCache is interrupted, " + source.getSourceInfo());
        } else {
            Log.e(TAG, "ProxyCache e " + source.getSourceInfo(), e);
        }
    }

    /**
     * Copies the remote source into the cache, continuing from the already cached length.
     */
    public class SourceReader implements Runnable {

        @Override
        public void run() {
            long readBytes = 0;
            long contentLength = -1;
            try {
                Log.i(TAG, "[readSource] start read from remote," + source.getSourceInfo());

                // Starting from the cached length resumes a partial cache, and the source is
                // opened at that same offset.
                readBytes = cache.length();
                source.open(readBytes);
                contentLength = source.length();
                byte[] buffer = new byte[8192];

                int read;
                while ((read = source.read(buffer)) != -1) {
                    synchronized (sourceLock) {
                        // Checked under sourceLock, so once shutdown has set cancelled no further
                        // bytes are appended.
                        if (Thread.currentThread().isInterrupted() || cancelled) {
                            return;
                        }
                        cache.append(buffer, read);
                    }
                    readBytes += read;
                    updatePercentsAvailable(readBytes, contentLength);
                }
                completeCache();

                // Reported as 100 after the end of the stream even if completeCache left the cache
                // incomplete.
                percentsAvailable = 100;
                onPercentsAvailableChanged(percentsAvailable);

                Log.i(TAG, "[readSource] suc finish reading from remote," + source.getSourceInfo());
            } catch (Exception e) {
                Log.e(TAG, "[readSource] e" + e.getLocalizedMessage() + "，url:" + source.getSourceInfo());
                // Makes any read call still waiting throw on its next check.
                readFailures.incrementAndGet();
                onError(e);
            } finally {
                closeSource();
                // Runs on success and failure alike, which also wakes waiting readers so they can
                // recheck or see the failure.
                updatePercentsAvailable(readBytes, contentLength);
            }
        }
    }
}
