/*
 * Base service whose only operation, refreshConfig, takes no arguments.
 */
package com.selterel.garvotia.module.service;

import com.lorlavia.mobile.common.service.IBaseService;

public interface IRemoteConfigURLService extends IBaseService {
    void refreshConfig();
}
