/*
 * Opens two screens from a Context: one with no arguments, one with a video path and its length.
 */
package com.selterel.garvotia.module.service;

import android.content.Context;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

import org.jetbrains.annotations.NotNull;

public interface IMagicService extends IBaseKeepProguardService {

    void openMagicActivity(@NotNull Context context);

    void openShareActivity(@NotNull Context context, @NotNull String videoPath, int videoLength);
}
