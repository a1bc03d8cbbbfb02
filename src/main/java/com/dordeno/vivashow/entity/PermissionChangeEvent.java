/*
 * Event carrying one public int type; the private constructor means instances come only from
 * newUpdateInstance.
 */
package com.dordeno.vivashow.entity;

import java.io.Serializable;

/**
 * 权限开关状态通知
 */
public class PermissionChangeEvent implements Serializable {

    public int type;


    private PermissionChangeEvent(int type) {
        this.type = type;
    }

    public static PermissionChangeEvent newUpdateInstance(int type) {
        return new PermissionChangeEvent(type);
    }
}
