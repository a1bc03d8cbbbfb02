/*
 * Keeps two maps keyed by a type string: registered call methods and original data objects.
 * Registering a callback or setting data again for the same type replaces the earlier entry. clear
 * empties both maps. Callbacks are held in a ConcurrentHashMap and origin data in a plain HashMap.
 */
package com.dordeno.vivashow.video.output;

import com.dordeno.vivashow.multivideos.datacenter.MultiDataCenterService;
import com.lorlavia.lib.annotation.LeafType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.log.Logger;
import tree.Branch;
import tree.Leaf;

@Leaf(branch = @Branch(name = "com.dordeno.vivashow.video.RouterMapVideo"), leafType = LeafType.SERVICE)
public class MultiDataCenterServiceImpl implements MultiDataCenterService {

    private static final String TAG = "MultiDataCenterService";

    ConcurrentHashMap<String, MultiDataCenterService.RegisterCallMethod> mRegisterCallMethodConcurrentHashMap =
            new ConcurrentHashMap<>();

    Map<String, Object> originDataMap = new HashMap<>();

    @Override public void clear() {
        mRegisterCallMethodConcurrentHashMap.clear();
        originDataMap.clear();
    }

    @Override
    public void registerDataCenter(String type, MultiDataCenterService.RegisterCallMethod tRegisterCallMethod) {
        Logger.log(TAG, "registerDataCenter type:" + type);
        // ConcurrentHashMap.put rejects null keys and values with NullPointerException, so type
        // and callback must be non-null here.
        mRegisterCallMethodConcurrentHashMap.put(type, tRegisterCallMethod);
    }

    @Override public void setOriginData(String type, Object o) {
        // HashMap accepts a null key and null values, unlike the callback map.
        originDataMap.put(type, o);
    }

    @Override public void onRelease() {

    }
}
