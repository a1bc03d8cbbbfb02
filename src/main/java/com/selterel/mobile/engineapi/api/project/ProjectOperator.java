/*
 * Declares the engine-facing operation of applying an effect to a group id, with results reported
 * through an EffectCallback typed to QEffect.
 */
package com.selterel.mobile.engineapi.api.project;

import com.selterel.mobile.engineapi.api.ApiContext;

import dataapi.DataApi;

import jallarix.engine.clip.QEffect;

/**
 * <p>
 *     工程的操作相关的
 * </p>
 */
public interface ProjectOperator extends ApiContext {

    void applyEffect(EffectCallback context, int groupId);

    interface ProjectDataHolder extends ApiContext.Environment2 {
        DataApi getDataApi();
    }

    interface EffectCallback extends Callback<QEffect> {
        /**
         * Empty default, so implementers override it only when they want the path;
         * ThumbnailCreator calls it after writing the file.
         */
        default void onThumbnailSaved(String thumbnailPath){

        }
    }
}
