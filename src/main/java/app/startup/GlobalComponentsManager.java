/*
 * Each call starts a new thread that asks the recorder engine for a valid audio sample rate and
 * stores it in PathConfig.audioSampleRate. The call returns at once, so the field is set some time
 * later.
 */
package app.startup;

import android.content.Context;

import com.selterel.moblle.camera.api.MediaRecorderEngine;

import app.crash.PathConfig;
import app.log.Logger;

/**
 * 后台初始化全局组件
 */
public class GlobalComponentsManager {

    public static final String TAG = "GlobalComponentsManager";

    public static synchronized void initGlobalComponents(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                PathConfig.audioSampleRate = MediaRecorderEngine.getValidAudioSampleRate(context, false);
                Logger.debug(TAG, "initGlobalComponents, cost:" + (System.currentTimeMillis() - time));
            }
        }).start();
    }
}
