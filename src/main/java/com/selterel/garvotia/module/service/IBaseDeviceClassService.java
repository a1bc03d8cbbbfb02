/*
 * Base service with device class, country code, a region check, remote string lookup and key-value
 * event reporting.
 */
package com.selterel.garvotia.module.service;

import com.lorlavia.mobile.common.service.IBaseService;

import java.util.HashMap;

public interface IBaseDeviceClassService extends IBaseService {
    int getDeviceClass();

    String getCountryCode();

    boolean isMiddleEastern();

    String getRemoteString(String strKey);

    /**
     * Event attributes are passed as string pairs in a HashMap.
     */
    void onKVEvent(String event, HashMap<String, String> map);
}
