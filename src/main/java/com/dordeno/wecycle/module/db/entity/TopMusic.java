/*
 * Carries one music record as a mutable bean: a key, text fields for path, title, artist, cover
 * and lrcPath, plus two primitive longs. The full constructor fills every field at once and the
 * setters fill them one at a time; nothing is checked or derived.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the TOP_MUSIC table; each field is one column, in the order of TopMusicDao.Properties.
 */
public class TopMusic {
    /**
     * A Long rather than a long, so an instance can exist with no key (null), unlike duration and
     * date.
     */
    private Long id;
    private String path;
    private String title;
    private long duration;
    private String artist;
    private String coverUrl;
    private long date;
    private String lrcPath;

    /**
     * Leaves id and the strings null and leaves duration and date at 0.
     */
    public TopMusic() {
    }

    /**
     * Arguments are taken strictly by position, so swapping two String arguments in a caller still
     * compiles but stores the values in the wrong fields.
     */
    public TopMusic(Long id, String path, String title, long duration, String artist, String coverUrl, long date, String lrcPath) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.artist = artist;
        this.coverUrl = coverUrl;
        this.date = date;
        this.lrcPath = lrcPath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getLrcPath() {
        return lrcPath;
    }

    public void setLrcPath(String lrcPath) {
        this.lrcPath = lrcPath;
    }
}
