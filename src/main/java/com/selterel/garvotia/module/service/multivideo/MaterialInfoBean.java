/*
 * Holds the descriptive and download data of one material item, such as its download URL, file
 * name, format and size, version, and event and scene numbers. Only getters are declared, so the
 * class itself never changes a field after construction, and values get in only from outside, for
 * example through Java deserialization.
 */
package com.selterel.garvotia.module.service.multivideo;

import java.io.Serializable;

public class MaterialInfoBean implements Serializable {

    private String downurl;
    private String event;
    /**
     * id and ver are longs and stay 0 when nothing fills them.
     */
    private long id;
    private String title;
    private int type;
    private String extend;
    private long ver;
    private String tcid;
    private String fileformat;
    private String filename;
    private long filesize;
    private String icon;
    private String subtype;
    /**
     * eventno, eventchildno and scenecode are plain ints, so a missing value reads as 0 rather
     * than null.
     */
    private int eventno;
    private int eventchildno;
    private int scenecode;
    private String ttid;
    /**
     * Duration is a String here, unlike the int duration of VideoEntity, so callers must parse it
     * before doing arithmetic.
     */
    private String duration;

    private String author;


    public String getAuthor() {
        return author;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getDuration() {
        return duration;
    }

    public String getEvent() {
        return event;
    }

    public int getEventchildno() {
        return eventchildno;
    }

    public int getEventno() {
        return eventno;
    }

    public String getExtend() {
        return extend;
    }

    public String getFileformat() {
        return fileformat;
    }

    public String getFilename() {
        return filename;
    }

    public long getFilesize() {
        return filesize;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public int getScenecode() {
        return scenecode;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getTcid() {
        return tcid;
    }

    public String getTitle() {
        return title;
    }

    public String getTtid() {
        return ttid;
    }

    public int getType() {
        return type;
    }

    public long getVer() {
        return ver;
    }
}
