/*
 * Holds one template-card record as five mutable fields with a no-argument constructor, an
 * all-arguments constructor and a getter/setter pair per field; values are stored and returned
 * unchanged.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the TEMPLATE_CARD table; each field is one column, in the order of TemplateCardDao.Properties.
 */
public class TemplateCard {
    /**
     * A boxed Long, null after the no-argument constructor until set.
     */
    private Long id;
    private String key;
    private String templateKey;
    private int type;
    private int state;

    public TemplateCard() {
    }

    /**
     * key and templateKey are adjacent Strings, as are type and state as ints, so swapping either
     * pair compiles and goes unnoticed.
     */
    public TemplateCard(Long id, String key, String templateKey, int type, int state) {
        this.id = id;
        this.key = key;
        this.templateKey = templateKey;
        this.type = type;
        this.state = state;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public void setTemplateKey(String templateKey) {
        this.templateKey = templateKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    /**
     * Stores any int; type and state are set independently.
     */
    public void setState(int state) {
        this.state = state;
    }
}
