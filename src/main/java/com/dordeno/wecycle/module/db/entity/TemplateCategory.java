package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the TEMPLATE_CATEGORY table; each field is one column, in the order of TemplateCategoryDao.Properties.
 */
public class TemplateCategory {
    private Long id;

    public TemplateCategory() {
    }

    public TemplateCategory(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
