package com.dordeno.engine.component.vvc.vvcsdk.api;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;

/**
 * Hook the app hands to the VVC SDK (XySDKClient.SdkConfig.composite): before a replaced source
 * goes into the project, the SDK asks the app to composite it (for example through a cloud
 * template) and waits for the listener.
 */
public interface IVVCComposite {

    void composite(VVCSourceModel model, UploadListener listener);

    /**
     * Result of one composite: the model to use (its path may have changed), or the failure.
     */
    interface UploadListener {
        void onSuccess(VVCSourceModel model);

        void onFailure(Throwable e);
    }
}
