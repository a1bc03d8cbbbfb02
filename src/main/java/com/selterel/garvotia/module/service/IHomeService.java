/*
 * Home service exposing a time level, an ad preload switch per type and a delivery channel.
 */
package com.selterel.garvotia.module.service;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

import org.jetbrains.annotations.NotNull;

public interface IHomeService extends IBaseKeepProguardService {
    int getSaasLevelTime();
    boolean admobPreloadOpen(int type);

    /**
     * Marked non-null, so callers need no null check.
     */
    @NotNull
    String getDeliveryChannel();
}
