/*
 * Event that carries one UpdateVersionResponse, built through newInstance, which stores the given
 * object as passed. setInfo can replace it later.
 */
package com.dordeno.vivashow.eventbus;

import com.selterel.garvotia.module.service.update.UpdateVersionResponse;

import java.io.Serializable;

/**
 * 收到了升级信息事件
 */
public class OnReceiveUpdateInfoEvent implements Serializable {

    UpdateVersionResponse info;

    private OnReceiveUpdateInfoEvent() {
    }

    /**
     * Accepts a null info; getInfo then returns null.
     */
    public static OnReceiveUpdateInfoEvent newInstance(UpdateVersionResponse info) {
        OnReceiveUpdateInfoEvent employEvent = new OnReceiveUpdateInfoEvent();
        employEvent.info = info;
        return employEvent;
    }

    public UpdateVersionResponse getInfo() {
        return info;
    }

    public void setInfo(UpdateVersionResponse info) {
        this.info = info;
    }
}
