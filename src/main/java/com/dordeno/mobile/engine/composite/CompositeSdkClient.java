package com.dordeno.mobile.engine.composite;

import android.content.Context;

import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeConfig;

import java.util.List;

import sdk.SdkComponent;

/**
 * Entry of the composite SDK for the app: sets up the CompositeManager and hands it the
 * composites, local-cloud batches and support checks.
 */
public class CompositeSdkClient {

    public static class CompositeSdkConfig {
        public SdkComponent sdkComponent;
        public OCVCompositeConfig ocvConfig;

        public CompositeSdkConfig() {
        }

        public CompositeSdkConfig(SdkComponent sdkComponent, OCVCompositeConfig ocvConfig) {
            this.sdkComponent = sdkComponent;
            this.ocvConfig = ocvConfig;
        }

        public SdkComponent getSdkComponent() {
            return sdkComponent;
        }

        public OCVCompositeConfig getOcvConfig() {
            return ocvConfig;
        }

        public void setOcvConfig(OCVCompositeConfig ocvConfig) {
            this.ocvConfig = ocvConfig;
        }
    }

    public static void init(Context context) {
        init(context, new CompositeSdkConfig());
    }

    public static void init(Context context, CompositeSdkConfig config) {
        CompositeManager.getInstance().init(context, config);
    }

    /**
     * 0 when the template can be composed on the device (universal project whose effects and
     * engine functions are all supported), 2 otherwise.
     */
    public static int checkCompositeSupportLocal(CompositeModel model) {
        return CompositeManager.getInstance().checkTemplate(model);
    }

    public static void composite(CompositeModel model, ICompositeResultListener listener) {
        CompositeManager.getInstance().composite(model, listener);
    }

    /**
     * Composes the groups on the device with cloud preprocessing, one batch at a time.
     */
    public static void localValmeVik(List<List<CompositeModel>> models, ICompositeResultListener listener) {
        CompositeManager.getInstance().startBatchComposite(models, listener);
    }
}
