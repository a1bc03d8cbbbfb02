/*
 * Holds one locally stored template as a plain mutable bean. The two constructors build it, and
 * the getters and setters read or replace one field at a time. No method checks, converts or
 * derives a value, so each field holds exactly what was last assigned to it.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the TEMPLATE_LOCAL table; each field is one column, in the order of TemplateLocalDao.Properties.
 */
public class TemplateLocal {
    /**
     * Boxed Long, so it can be null, which the primitive hasThumbnailInXyt cannot be; that one
     * reads false until it is set.
     */
    private Long ttidLong;
    private String ttid;
    private String title;
    private String biz;
    private String filePath;
    private String dirPath;
    private String extraInfo;
    private boolean hasThumbnailInXyt;

    /**
     * Leaves ttidLong and every String field null and hasThumbnailInXyt false.
     */
    public TemplateLocal() {
    }

    /**
     * Copies each argument into the field of the same name. Six adjacent parameters are Strings,
     * so two swapped arguments still compile and silently land in the wrong fields.
     */
    public TemplateLocal(Long ttidLong, String ttid, String title, String biz, String filePath, String dirPath, String extraInfo, boolean hasThumbnailInXyt) {
        this.ttidLong = ttidLong;
        this.ttid = ttid;
        this.title = title;
        this.biz = biz;
        this.filePath = filePath;
        this.dirPath = dirPath;
        this.extraInfo = extraInfo;
        this.hasThumbnailInXyt = hasThumbnailInXyt;
    }

    public Long getTtidLong() {
        return ttidLong;
    }

    public void setTtidLong(Long ttidLong) {
        this.ttidLong = ttidLong;
    }

    public String getTtid() {
        return ttid;
    }

    /**
     * Does not touch ttidLong, so the string id and the numeric id change independently and the
     * caller keeps them in step.
     */
    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean getHasThumbnailInXyt() {
        return hasThumbnailInXyt;
    }

    public void setHasThumbnailInXyt(boolean hasThumbnailInXyt) {
        this.hasThumbnailInXyt = hasThumbnailInXyt;
    }
}
