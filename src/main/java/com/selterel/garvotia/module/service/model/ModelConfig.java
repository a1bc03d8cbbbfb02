/*
 * Serializable bean for one configured item: every field is private and reached only through its
 * getter and setter pair, with no checks, so numbers read 0 and strings null until set.
 */
package com.selterel.garvotia.module.service.model;

import java.io.Serializable;

/**
 * One configured item (banner, splash ad, topic) of an app model config: what to show and the todo
 * event a tap runs. Filled from the server's configuration list.
 */
public class ModelConfig implements Serializable {

    /**
     * Held as a long, so ids beyond the int range keep their value.
     */
    private long id;
    private int type;
    private String title;
    private String desc;
    private String image;
    /**
     * The tap's event is kept as this number plus eventContent; nothing here ties the content's
     * format to the type, so readers must check both.
     */
    private int eventType;
    private String eventContent;
    private String extend;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEventContent() {
        return eventContent;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
