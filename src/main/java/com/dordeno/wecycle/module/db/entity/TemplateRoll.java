package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the TEMPLATE_ROLL table; each field is one column, in the order of TemplateRollDao.Properties.
 */
public class TemplateRoll {
    private Long id;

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
}
