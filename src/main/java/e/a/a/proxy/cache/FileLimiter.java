package e.a.a.proxy.cache;

import java.io.File;
import java.util.Arrays;

/**
 * Keeps a cache directory within limits, deleting the least recently used files first.
 */
public abstract class FileLimiter {

    /**
     * Whether the directory may keep file, given the total length and count of its files.
     */
    public abstract boolean accept(File file, long fileLength, int totalCount);

    /**
     * Marks file as just used, then deletes the oldest files of its directory while accept is false.
     */
    public void touch(File file) {
        // Marked first, so this file sorts last and goes only if deleting every older file is not
        // enough.
        file.setLastModified(System.currentTimeMillis());
        File[] files = file.getParentFile().listFiles();
        // listFiles returns null when the parent is not a readable directory.
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long totalLength = 0;
        for (File f : files) {
            totalLength += f.length();
        }
        int count = files.length;
        for (File f : files) {
            if (accept(f, totalLength, count)) {
                break;
            }
            long length = f.length();
            // A failed delete leaves the total and count unchanged for the next check.
            if (f.delete()) {
                totalLength -= length;
                count--;
            }
        }
    }
}
