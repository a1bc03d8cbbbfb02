/*
 * Serializable set of per-target watermark switches for sharing, each stored as a string flag.
 * Every target starts as "open" except tiktok, which starts as "close", so a fresh instance has a
 * value for each target before anything is set.
 */
package com.garvotia.mast.bean;

import java.io.Serializable;

/**
 * Description 分享水印配置
 */
public class RemoteShareWaterMarkConfig implements Serializable {
    private String whatsapp = "open";
    private String facebook = "open";
    private String helo = "open";
    /**
     * The one target whose default is "close" rather than "open".
     */
    private String tiktok = "close";
    private String instagram = "open";
    private String fbReels = "open";
    private String insFeed = "open";
    private String insReels = "open";
    private String other = "open";

    public String getFacebook() {
        return facebook;
    }

    public String getFbReels() {
        return fbReels;
    }

    public String getHelo() {
        return helo;
    }

    public String getInsFeed() {
        return insFeed;
    }

    public String getInsReels() {
        return insReels;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getOther() {
        return other;
    }

    public String getTiktok() {
        return tiktok;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    /**
     * Setters store the argument as given, including null, which replaces the field's default
     * string.
     */
    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setFbReels(String fbReels) {
        this.fbReels = fbReels;
    }

    public void setHelo(String helo) {
        this.helo = helo;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setTiktok(String tiktok) {
        this.tiktok = tiktok;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }
}
