/*
 * Adds onCreate and onStop lifecycle callbacks to the IBaseKeepProguardService contract.
 */
package com.lorlavia.mobile.common.service;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

public interface IBaseService extends IBaseKeepProguardService {

    void onCreate();

    void onStop();

}
