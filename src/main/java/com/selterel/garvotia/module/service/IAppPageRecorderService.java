/*
 * Records a page name and returns a string for an HTTP header.
 */
package com.selterel.garvotia.module.service;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

public interface IAppPageRecorderService extends IBaseKeepProguardService {
    void recordCurrentPage(String pageName);

    String getStringForHttpHeader();
}
