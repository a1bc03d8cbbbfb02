/*
 * Gatekeeper for face morphing: init sets up the shared base manager and loads the native library
 * once, and createAIFaceMorphing refuses to build a FaceMorpher until that has happened.
 */
package com.dordeno.mobile.component.facemorphing;

import android.content.Context;

import com.dordeno.mobile.component.common.AIFrameInfo;
import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common._QAIBaseManager;

import app.braratia.FaceMorpher;

public class QEFaceMorphingClient {

    /**
     * volatile so that a value set inside the synchronized init is seen by checkInit callers on
     * other threads, which read it without locking.
     */
    private static volatile boolean isInit;

    private static void checkInit() {
        if (!isInit) {
            throw new AINoInitException();
        }
    }

    public static FaceMorpher createAIFaceMorphing(int faceCropMode, AIFrameInfo imgMessage, AIFrameInfo modelImgMessage, float[] faceXYsrc, float[] faceXYmodel) {
        // Throws AINoInitException before any FaceMorpher is constructed if init has not
        // completed.
        checkInit();
        return new FaceMorpher(faceCropMode, imgMessage, modelImgMessage, faceXYsrc, faceXYmodel);
    }

    /**
     * 需要在使用component之前初始化一次
     */
    public static synchronized void init(Context appContext) {
        if (isInit) {
            return;
        }
        _QAIBaseManager.init(appContext);
        _QAIBaseManager.loadLibrary("XYAIFaceMorphingJni");
        // Set only after loading succeeds, so if loading throws, a later init call tries again.
        isInit = true;
    }

    public static int getAiType() {
        return 51;
    }

    public static int getVersion() {
        return EngineFaceMorphing.getVersion();
    }

}
