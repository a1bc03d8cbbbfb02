/*
 * Holds one template-download record as three String fields with both constructors and a
 * getter/setter pair per field, each value stored as given.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the TEMPLATE_DOWNLOAD table; the columns, their order and their types follow TemplateDownloadDao.
 */
public class TemplateDownload {
    /**
     * There is no id field here; tcid is a String, unlike the int tcid in Template.
     */
    private String ttid;
    private String tcid;
    private String downtime;

    public TemplateDownload() {
    }

    public TemplateDownload(String ttid, String tcid, String downtime) {
        this.ttid = ttid;
        this.tcid = tcid;
        this.downtime = downtime;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public String getTcid() {
        return tcid;
    }

    public void setTcid(String tcid) {
        this.tcid = tcid;
    }

    public String getDowntime() {
        return downtime;
    }

    /**
     * Stores the text as given; no date format is checked.
     */
    public void setDowntime(String downtime) {
        this.downtime = downtime;
    }
}
