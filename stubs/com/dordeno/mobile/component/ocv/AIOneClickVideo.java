// Stand-in for the one-click-video AI SDK (com.dordeno.mobile.component.ocv, native library and model, not
// served by Maven Central): only the members the code uses.
// Without the native library no analysis is available: every call that would need the model answers
// 303, "not available", and the scene list is empty.
package com.dordeno.mobile.component.ocv;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.ocv.model.OcvCache;
import com.dordeno.mobile.component.ocv.model.OcvConfig;
import com.dordeno.mobile.component.ocv.model.OcvHighlight;
import com.dordeno.mobile.component.ocv.model.OcvInput;
import com.dordeno.mobile.component.ocv.model.OcvMaterial;
import com.dordeno.mobile.component.ocv.model.OcvOutput;
import com.dordeno.mobile.component.ocv.model.OcvScene;

public class AIOneClickVideo {
    public static final int ERR_NOT_AVAILABLE = 303;

    private OcvCache ocvCache;
    private OcvConfig config;

    public int setMaterial(OcvMaterial material) {
        return ERR_NOT_AVAILABLE;
    }

    public int readMaterialFrame(int offset, Bitmap bitmap) {
        return ERR_NOT_AVAILABLE;
    }

    public int mergeHandle(AIOneClickVideo other) {
        return ERR_NOT_AVAILABLE;
    }

    public void setOcvCache(OcvCache ocvCache) {
        this.ocvCache = ocvCache;
    }

    public OcvCache getOcvCache() {
        return ocvCache;
    }

    public void setConfig(OcvConfig config) {
        this.config = config;
    }

    public OcvScene getRecommendedScene(int count) {
        return new OcvScene();
    }

    public OcvOutput clozeTemplate(OcvInput input) {
        return new OcvOutput(ERR_NOT_AVAILABLE);
    }

    public OcvHighlight videoHighlight(int duration) {
        return null;
    }

    public void release() {
    }
}
