package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the TEMPLATE_INFO table; each field is one column, in the order of TemplateInfoDao.Properties.
 */
public class TemplateInfo {
    private Long id;

    public TemplateInfo() {
    }

    public TemplateInfo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
