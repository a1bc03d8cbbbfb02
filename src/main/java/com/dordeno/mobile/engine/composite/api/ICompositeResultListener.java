/*
 * Declares composite mode constants 0 to 3 and step constants 1 to 3, beside callbacks that
 * receive the ICompositeProject on success, on failure with a code and message, and during work
 * with progress and step.
 */
package com.dordeno.mobile.engine.composite.api;

import com.dordeno.mobile.engine.composite.keep.Keep;

@Keep
public interface ICompositeResultListener {


    /**
     * 合成方式 本地非云合成
     */
    int COMPOSITE_TYPE_LOCAL = 0;

    /**
     * 合成方式 云合成
     */
    int COMPOSITE_TYPE_CLOUD = 1;

    /**
     * 合成方式 本地+云合成
     */
    int COMPOSITE_LOCAL_CLOUD = 2;

    /**
     * 合成方式 简单云合成（不需要合成）
     */
    int COMPOSITE_SIMPLE_CLOUD = 3;
    /**
     * ############ 进度 ##############
     */
    int STEP_START = 1;
    int STEP_RUNNING = 2;
    int STEP_FINISH = 3;

    void onSuccess(ICompositeProject iCompositeProject);

    void onFailure(ICompositeProject iCompositeProject, int errCode, String errMsg);

    void onCompositing(ICompositeProject iCompositeProject, int progress, int step);

}
