/*
 * Serializable record of one download's identity, file location and progress, filled through
 * public fields or setters. Nothing in the class computes or checks its values; progress, lengths
 * and flags hold whatever callers store. Getters exist only for id, name and fileName, so every
 * other field is read directly.
 */
package e.a.a.proxy.entity;

import java.io.Serializable;

/**
 * Download state with public fields. complete, paused, downloading and finished start false.
 */
public class DownloadEntity implements Serializable {
    public int progress;
    public long currentLength;
    public long totalLength;
    public String name;
    public String url;
    public String id;
    public boolean complete = false;
    /**
     * Starts at 130; nothing in this class changes it.
     */
    public int status = 130;
    public boolean paused = false;
    public boolean downloading = false;
    public boolean finished = false;
    public String prefix;
    public String fileKey;
    public String extra;
    public String fileName;
    public String path;
    public String imgUrl;

    public String getId() {
        return id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The text covers only name, URL, image URL, lengths, id, completion, progress and status;
        // paths, file names, keys and the paused, downloading and finished flags are left out.
        return "DownloadEntity{"
                + "name='" + name + '\''
                + ", url='" + url + '\''
                + ", imgUrl='" + imgUrl + '\''
                + ", currentLength=" + currentLength
                + ", totalLength=" + totalLength
                + ", id='" + id + '\''
                + ", isComplete=" + complete
                + ", progress=" + progress
                + ", status=" + status
                + '}';
    }
}
