/*
 * Declares crop entry points, either after the gallery with an aspect type and extras or for a
 * result with template details, plus result-code and extra-key constants.
 */
package com.selterel.garvotia.module.service;

import android.app.Activity;
import android.os.Bundle;

import com.dordeno.vivashow.router.IBaseKeepProguardService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

public interface ICropModuleService extends IBaseKeepProguardService {
    /**
     * Failure result code; as an interface field it is implicitly public static final.
     */
    int CROP_RESULT_FAILED_CODE = -1001;
    /**
     * Intent extra keys, one for the saved crop path and one for the error.
     */
    String EXTRA_OUTPUT_CROP_SAVE_PATH = "extra_output_crop_save_path";
    String EXTRA_OUTPUT_CROP_ERROR = "extra_output_crop_error";

    void actionStartCropAfterGoGallery(Activity activity,
                                       String path,
                                       int aspectType,
                                       Bundle extras);

    void actionStartCropActivityForResult(Activity activity,
                                          String originPath,
                                          String templateCode,
                                          VidTemplate vidTemplate,
                                          String from,
                                          String originCategoryId,
                                          int process);
}
