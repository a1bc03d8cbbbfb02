package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the TEMPLATE_SCENE table; each field is one column, in the order of TemplateSceneDao.Properties.
 */
public class TemplateScene {
    private Long id;

    public TemplateScene() {
    }

    public TemplateScene(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
