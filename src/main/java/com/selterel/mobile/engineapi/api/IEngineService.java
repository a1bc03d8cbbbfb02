/*
 * Router service contract exposing a single CommonEngineService.
 */
package com.selterel.mobile.engineapi.api;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

import app.engine.CommonEngineService;

public interface IEngineService extends IBaseKeepProguardService {

    CommonEngineService getCommonEngineService();

}
