/*
 * Pairs a prjId with a clipId under its own id; the id is a nullable Long, while both linked ids
 * are primitive long and read 0 after the empty constructor.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the CLIP_REF table; the columns, their order and their types follow ClipRefDao.
 */
public class ClipRef {
    private Long id;
    private long prjId;
    private long clipId;

    public ClipRef() {
    }

    public ClipRef(Long id, long prjId, long clipId) {
        this.id = id;
        this.prjId = prjId;
        this.clipId = clipId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPrjId() {
        return prjId;
    }

    public void setPrjId(long prjId) {
        this.prjId = prjId;
    }

    public long getClipId() {
        return clipId;
    }

    public void setClipId(long clipId) {
        this.clipId = clipId;
    }
}
