package com.dordeno.wecycle.module.db.entity;

/**
 * Row of the USER_ACCOUNT table; each field is one column, in the order of UserAccountDao.Properties.
 */
public class UserAccount {
    private Long id;

    public UserAccount() {
    }

    public UserAccount(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
