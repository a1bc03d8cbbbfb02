/*
 * Declares a service for registering data-center sources by path, seeding original data per path
 * and clearing state; a registered callback gets a listener to report a result or no result.
 */
package com.dordeno.vivashow.multivideos.datacenter;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

public interface MultiDataCenterService extends IBaseKeepProguardService {

    void registerDataCenter(String path, RegisterCallMethod registerMethod);

    void setOriginData(String path, Object data);

    void clear();

    interface RegisterCallMethod {
        void onBackExecute(MultiDataCenterListener dataCenterListener);
    }

    interface MultiDataCenterListener<T> {
        long onResult(T data);

        void onNoResult();
    }

}
