package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the TEMPLATE_ROLL table; each field is one column, in the order of TemplateRollDao.Properties.
 */
public class TemplateRoll {
    private Long id;
    /** Where the roll's items were saved once downloaded, in item order; not a column. */
    private java.util.List<String> savePath;

    public TemplateRoll() {
    }

    public TemplateRoll(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.List<String> getSavePath() {
        return savePath;
    }

    public void setSavePath(java.util.List<String> savePath) {
        this.savePath = savePath;
    }
}
