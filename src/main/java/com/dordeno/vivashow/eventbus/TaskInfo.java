/*
 * Mutable record of a task's name, progress, path, cover, URL, thumbnail, title, timestamp and
 * enabled flag. Every field is public and also has a getter and a setter, so both routes read and
 * write the same state. Nothing checks ranges, so progress and timestamp hold whatever callers
 * set.
 */
package com.dordeno.vivashow.eventbus;

public class TaskInfo {
    public boolean enabled;
    public String name;
    public int progress;
    public String path;
    public String cover;
    public String url;
    public String thumb;
    public String title;
    public long timestamp;

    public TaskInfo() {
    }

    /**
     * Uses the int constructor, which ignores its argument, so the result matches new TaskInfo():
     * strings null, progress 0, timestamp 0, enabled false.
     */
    public static TaskInfo create() {
        return new TaskInfo(0);
    }

    public String getPath() {
        return path;
    }

    public int getProgress() {
        return progress;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The argument is unused; all fields keep their Java defaults.
     */
    public TaskInfo(int i) {
    }
}
