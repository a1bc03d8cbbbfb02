/*
 * Carries one user music record as a mutable bean with thirteen fields: a nullable Long key, nine
 * strings, and three primitives (authorId, audioType, duration) that can never be null and start
 * at 0. The all-args constructor and the setters are the only ways in. Nothing validates, derives
 * or links the fields, so path, localPath and remotePath stay independent values that only callers
 * keep consistent.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the USER_MUSIC table; each field is one column, in the order of UserMusicDao.Properties.
 */
public class UserMusic {
    /**
     * Boxed so it can be null before a key is assigned; every other numeric field is primitive.
     */
    private Long id;
    private String name;
    private String title;
    private String path;
    private String localPath;
    private String remotePath;
    private String lrcPath;
    private String coverUrl;
    private String author;
    private long authorId;
    private String artist;
    /**
     * Only an int is stored; no values are defined or checked here, so its meaning rests with
     * whoever sets it.
     */
    private int audioType;
    private long duration;

    public UserMusic() {
    }

    /**
     * Thirteen parameters in field order. author (String) and authorId (long) sit side by side,
     * and the nine String parameters can be reordered by mistake without any compile error.
     */
    public UserMusic(Long id, String name, String title, String path, String localPath, String remotePath, String lrcPath, String coverUrl, String author, long authorId, String artist, int audioType, long duration) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.path = path;
        this.localPath = localPath;
        this.remotePath = remotePath;
        this.lrcPath = lrcPath;
        this.coverUrl = coverUrl;
        this.author = author;
        this.authorId = authorId;
        this.artist = artist;
        this.audioType = audioType;
        this.duration = duration;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getLrcPath() {
        return lrcPath;
    }

    public void setLrcPath(String lrcPath) {
        this.lrcPath = lrcPath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
