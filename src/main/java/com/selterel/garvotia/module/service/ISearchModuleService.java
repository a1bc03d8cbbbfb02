/*
 * Service whose single method starts the search screen from a Context.
 */
package com.selterel.garvotia.module.service;

import android.content.Context;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

public interface ISearchModuleService extends IBaseKeepProguardService {
    void startSearchActivity(Context context);
}
