package e.a.a.proxy.cache;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Caches into "<name>.download" and renames it to its name on complete(), so a file under the
 * name itself is always a finished one.
 */
public class FileCache implements Cache {
    private static final String TEMP_POSTFIX = ".download";

    public File file;
    private RandomAccessFile dataFile;

    public FileCache(File file) throws ProxyCacheException {
        try {
            // If the directory cannot be made, opening the file below fails and is wrapped.
            file.getParentFile().mkdirs();
            boolean completed = file.exists();
            // A finished file is opened read-only. Otherwise writing resumes in the .download
            // file, whose length is the amount already cached.
            this.file = completed ? file : new File(file.getPath() + TEMP_POSTFIX);
            this.dataFile = new RandomAccessFile(this.file, completed ? "r" : "rw");
        } catch (IOException e) {
            throw new ProxyCacheException("Error using file " + file + " as cache", e);
        }
    }

    @Override
    public synchronized int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        try {
            dataFile.seek(offset);
            // Returns -1 at or past the end of the cached bytes, and fewer bytes than asked near
            // the end.
            return dataFile.read(buffer, 0, length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading " + length + " bytes at " + offset + " from " + file, e);
        }
    }

    @Override
    public synchronized void append(byte[] data, int length) throws ProxyCacheException {
        try {
            if (isCompleted()) {
                throw new ProxyCacheException("Error appending to completed " + file);
            }
            // read() moves the same file pointer, so append first seeks to the end.
            dataFile.seek(dataFile.length());
            dataFile.write(data, 0, length);
        } catch (IOException e) {
            throw new ProxyCacheException("Error appending to " + file, e);
        }
    }

    @Override
    public synchronized void complete() throws ProxyCacheException {
        if (isCompleted()) {
            return;
        }
        // Closed before renaming, then reopened read-only, so a later append fails.
        close();
        // Strips ".download". For example, "abc.mp4.download" becomes "abc.mp4".
        File completed = new File(file.getPath().substring(0, file.getPath().length() - TEMP_POSTFIX.length()));
        if (!file.renameTo(completed)) {
            throw new ProxyCacheException("Error renaming " + file + " to " + completed);
        }
        file = completed;
        try {
            dataFile = new RandomAccessFile(file, "r");
        } catch (IOException e) {
            throw new ProxyCacheException("Error opening " + file, e);
        }
    }

    @Override
    public synchronized long length() throws ProxyCacheException {
        try {
            return dataFile.length();
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading length of " + file, e);
        }
    }

    @Override
    public synchronized void close() throws ProxyCacheException {
        try {
            dataFile.close();
        } catch (IOException e) {
            throw new ProxyCacheException("Error closing " + file, e);
        }
    }

    @Override
    public synchronized boolean isCompleted() {
        // Decided by the name alone, so it turns true only after the rename in complete().
        return !file.getName().endsWith(TEMP_POSTFIX);
    }

    /**
     * True while the file is open.
     */
    @Override
    public synchronized boolean isUsed() {
        // close() also closes this channel.
        return dataFile.getChannel().isOpen();
    }
}
