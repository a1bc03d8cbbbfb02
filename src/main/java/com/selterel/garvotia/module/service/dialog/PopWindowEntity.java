/*
 * A serializable holder for one pop-up window record, with twelve private fields. Each field has a
 * plain getter and setter with no validation, so unset fields keep Java defaults: null for the
 * strings and 0 for the ints. Because all fields are String or int, default Java serialization
 * covers every one of them.
 */
package com.selterel.garvotia.module.service.dialog;

import java.io.Serializable;

public class PopWindowEntity implements Serializable {

    private String desc;
    private int dialogid;
    private String eventcontent;
    private int eventtype;
    /**
     * Kept as raw text. Nothing here parses or checks it, so any date format, empty string or null
     * passes through unchanged.
     */
    private String expiretime;
    /**
     * A free-form string whose structure is not enforced or interpreted by this class.
     */
    private String extend;
    private String iconurl;
    private int modelcode;
    /**
     * Only stored here. No sorting or comparison by this value happens in this class.
     */
    private int orderno;
    private String title;
    private int type;
    private String videourl;


    public String getDesc() {
        return desc;
    }

    public int getDialogid() {
        return dialogid;
    }

    public String getEventcontent() {
        return eventcontent;
    }

    public int getEventtype() {
        return eventtype;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public String getExtend() {
        return extend;
    }

    public String getIconurl() {
        return iconurl;
    }

    public int getModelcode() {
        return modelcode;
    }

    public int getOrderno() {
        return orderno;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDialogid(int dialogid) {
        this.dialogid = dialogid;
    }

    public void setEventcontent(String eventcontent) {
        this.eventcontent = eventcontent;
    }

    public void setEventtype(int eventtype) {
        this.eventtype = eventtype;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setModelcode(int modelcode) {
        this.modelcode = modelcode;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
