package e.a.a.proxy.cache;

import java.io.File;

/**
 * {@link FileLimiter} that limits max file count.
 */
public class FileCountLimiter extends FileLimiter {

    public final int maxCount;

    /**
     * Constructor of FileCountLimiter.
     *
     * @param maxCount max count of files.
     */
    public FileCountLimiter(int maxCount) {
        if (maxCount <= 0) {
            throw new IllegalArgumentException("Max count must be positive number!");
        }
        this.maxCount = maxCount;
    }

    @Override
    public boolean accept(File file, long fileLength, int totalCount) {
        // The bound is inclusive: with maxCount 5, a totalCount of 5 is accepted and 6 is
        // rejected.
        return totalCount <= maxCount;
    }
}
