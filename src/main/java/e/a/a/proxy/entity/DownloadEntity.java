package e.a.a.proxy.entity;

import java.io.Serializable;

/**
 * Download state with public fields. Only id, name and url have setters that store a value.
 * complete and paused start false.
 */
public class DownloadEntity implements Serializable {
    public int progress;
    public long currentLength;
    public long totalLength;
    public String name;
    public String url;
    public String id;
    public boolean complete = false;
    public int status = 130;
    public boolean paused = false;

    public String getId() {
        return id;
    }

    public void setImgUrl(String imgUrl) {
    }

    public void setPaused(boolean paused) {
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFileName(String fileName) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // imgUrl is always printed as null because no image URL is kept.
        return "DownloadEntity{"
                + "name='" + name + '\''
                + ", url='" + url + '\''
                + ", imgUrl='" + null + '\''
                + ", currentLength=" + currentLength
                + ", totalLength=" + totalLength
                + ", id='" + id + '\''
                + ", isComplete=" + complete
                + ", progress=" + progress
                + ", status=" + status
                + '}';
    }
}
