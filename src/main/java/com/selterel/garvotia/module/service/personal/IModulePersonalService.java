/*
 * Service contract that opens the personal page from a given activity.
 */
package com.selterel.garvotia.module.service.personal;

import android.app.Activity;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

public interface IModulePersonalService extends IBaseKeepProguardService {
    void startPersonalActivity(Activity activity );
}
