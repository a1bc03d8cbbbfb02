/*
 * A plain mutable record with getters and setters and no checks of its own. Unlike Clip, its id is
 * a primitive long, so it cannot be null and reads 0 after the empty constructor. State and time
 * are longs too, and mainType and subType are ints whose meanings this class does not define.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the DOWNLOAD table; the columns, their order and their types follow DownloadDao.
 */
public class Download {
    private long id;
    private String remote;
    private String local;
    private int mainType;
    private int subType;
    /**
     * No unit or range is enforced: the setter accepts any long, negatives included.
     */
    private long totalSize;
    private long state;
    private long time;

    public Download() {
    }

    public Download(long id, String remote, String local, int mainType, int subType, long totalSize, long state, long time) {
        this.id = id;
        this.remote = remote;
        this.local = local;
        this.mainType = mainType;
        this.subType = subType;
        this.totalSize = totalSize;
        this.state = state;
        this.time = time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRemote() {
        return remote;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public int getMainType() {
        return mainType;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getState() {
        return state;
    }

    public void setState(long state) {
        this.state = state;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
