package com.selterel.garvotia.module.service.video;

import android.app.Activity;
import android.content.Intent;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

/**
 * Opens the made-video player; the intent carries the player's extras (e.g. "videoIndex").
 */
public interface IModuleVideoService extends IBaseKeepProguardService {
    void startTemplateVideo(Activity activity, Intent intent);
}
