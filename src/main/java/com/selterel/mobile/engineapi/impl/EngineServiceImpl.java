/*
 * Hands out one CommonEngineService per EngineServiceImpl instance, created on the first request
 * and reused afterwards.
 */
package com.selterel.mobile.engineapi.impl;

import com.lorlavia.lib.annotation.LeafType;
import com.selterel.mobile.engineapi.api.IEngineService;

import app.engine.CommonEngineService;
import app.engine.CommonEngineServiceImpl;

import tree.Branch;
import tree.Leaf;

@Leaf(branch = @Branch(name = "com.selterel.mobile.engineapi.RouterMetaInfo"), leafType = LeafType.SERVICE)
public class EngineServiceImpl implements IEngineService {
    private CommonEngineService iCommonEngineService;

    @Override
    public CommonEngineService getCommonEngineService() {
        // The service is built only while the field is still null, so later calls return the same
        // object.
        if (iCommonEngineService == null) {
            iCommonEngineService = new CommonEngineServiceImpl(0);
        }
        return iCommonEngineService;
    }

    /**
     * Does nothing, so the cached engine service stays referenced after release.
     */
    @Override
    public void onRelease() {

    }
}
