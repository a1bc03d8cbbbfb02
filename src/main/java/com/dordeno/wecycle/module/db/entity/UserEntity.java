package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the USER_ENTITY table; each field is one column, in the order of UserEntityDao.Properties.
 */
public class UserEntity {
    private Long id;

    public UserEntity() {
    }

    public UserEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
