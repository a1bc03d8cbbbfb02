/*
 * Base service that exposes a single argument-free init method.
 */
package com.selterel.garvotia.module.service;

import com.lorlavia.mobile.common.service.IBaseService;

public interface IAppNotLazyFrameworkService extends IBaseService {
    void init();
}
