/*
 * Builds a provider-specific uploader from an UploadConfig and hands it to the ClipUtils
 * singleton, which also handles initialization, readiness and cancellation. The usual entry is
 * uploadWithToken. It checks initialization, records the request, tries to load a stored config,
 * and otherwise fetches an upload token asynchronously, applies the response to the config and
 * then dispatches. dispatchUpload calls createUploader, which validates the config and picks the
 * ali or aws uploader. Any nonzero code goes to the config's error listener instead of starting an
 * upload. The two static flags are shared by all calls and remember whether each uploader class
 * could be touched.
 */
package com.dordeno.mobile.component.oss;

import android.content.Context;
import android.text.TextUtils;

import com.dordeno.mobile.component.oss.aws.S3FileUpload;
import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import ali.AliUploader;
import listener.EventListener;

public class OssUpload {

    /**
     * Set to true once the ali uploader class has been touched without throwing. It is volatile so
     * other threads see it, and nothing here resets it to false.
     */
    public static volatile boolean aliEnabled = false;
    public static volatile boolean awsEnabled = false;

    /**
     * Pairs a status code with the uploader. The uploader is only set when the code is CODE_OK.
     */
    public static class UploadResult {
        public int code;
        public Uploader uploader;
    }

    /** 根据 provider 创建上传器，并做最基础的配置校验 */
    public static UploadResult createUploader(String taskId, UploadConfig config) {
        UploadResult ur = new UploadResult();
        ur.code = config.checkStatus();
        if (ur.code != UploadCodes.CODE_OK) {
            return ur; // 上层负责回调
        }
        // uploadConfig is dereferenced with no null check, so it must be present here.
        // uploadWithToken only dispatches once it has been loaded or applied.
        String provider = config.uploadConfig.provider;
        if (provider == null) {
            ur.code = UploadCodes.CODE_UNSUPPORTED_PROVIDER;
            return ur;
        }
        // Matching is exact and case-sensitive. "ali" and "aws" are accepted, while "ALI" or any
        // other string yields CODE_UNSUPPORTED_PROVIDER (2007).
        if (provider.equals("ali")) {
            if (!aliEnabled) {
                // Touching the class object loads it. If that throws, the flag stays false, this
                // call reports 2007, and a later call tries again.
                try {
                    if (!TextUtils.isEmpty(AliUploader.class.getSimpleName())) {
                        aliEnabled = true;
                    }
                } catch (Throwable ignored) {
                }
            }
            if (aliEnabled) {
                ur.uploader = new AliUploader(taskId);
            } else {
                ur.code = UploadCodes.CODE_UNSUPPORTED_PROVIDER;
            }
        } else if (provider.equals("aws")) {
            if (!awsEnabled) {
                try {
                    if (!TextUtils.isEmpty(S3FileUpload.class.getSimpleName())) {
                        awsEnabled = true;
                    }
                } catch (Throwable ignored) {
                }
            }
            if (awsEnabled) {
                ur.uploader = new S3FileUpload(taskId);
            } else {
                ur.code = UploadCodes.CODE_UNSUPPORTED_PROVIDER;
            }
        } else {
            ur.code = UploadCodes.CODE_UNSUPPORTED_PROVIDER;
        }
        return ur;
    }

    /** 创建上传器并交给 ClipUtils 执行上传；创建失败时回调错误 */
    public static void dispatchUpload(String taskId, UploadConfig config) {
        // Every creation failure uses the same text, "create upload fail", so only the code tells
        // which check failed, for example 2007 for an unknown provider.
        UploadResult ur = createUploader(taskId, config);
        if (ur.code != UploadCodes.CODE_OK) {
            if (config.errorListener != null) {
                config.errorListener.onUploadFailed(taskId, ur.code, "create upload fail");
            }
            return;
        }
        ClipUtils.getInstance().upload(taskId, config, ur.uploader);
    }

    /** SDK 是否已初始化成功 */
    public static boolean isManagerReady() {
        return ClipUtils.getInstance().isReady();
    }

    /** 初始化 SDK */
    public static void initManager(Context context, EventListener listener) {
        ClipUtils.getInstance().init(context, listener);
    }

    public static void setInitListener(EventListener listener) {
        if (listener != null) {
            ClipUtils.getInstance().setInitListener(listener);
        }
    }

    /** 使用 config 中已有的上传配置直接上传 */
    public static void startUpload(String taskId, UploadConfig config) {
        dispatchUpload(taskId, config);
    }

    /** 上传入口：缺少上传配置时先拉取上传凭证，再上传 */
    public static void uploadWithToken(String taskId, UploadConfig config) {
        // The initialized field is checked before anything else, so no request is recorded and no
        // token is fetched. The listener gets CODE_NOT_INITIALIZED (2013).
        if (!ClipUtils.getInstance().initialized) {
            if (config.errorListener != null) {
                config.errorListener.onUploadFailed(taskId, UploadCodes.CODE_NOT_INITIALIZED, "upload not init fail");
            }
            return;
        }
        NativeAdItem.recordRequest(taskId, config);
        // loadConfig may fill uploadConfig, and the check below re-reads it to choose between
        // dispatching now and fetching a token.
        if (config.uploadConfig == null) {
            ClipUtils.getInstance().loadConfig(taskId, config);
        }
        if (config.uploadConfig != null) {
            dispatchUpload(taskId, config);
        } else {
            // 拉取上传凭证，成功后写入 config 再上传
            ClipUtils.requestUploadToken(config.filePath, config.bizType, config.scene, config.extra, config.timeout, new UploadCallback() {
                @Override
                public void onResult(OSSUploadResponse ossUploadResponse, String errorMsg) {
                    // A null response and a response with null data both give CODE_SIGN_FAILED
                    // (2012). For example, code 401, message "denied" and errorMsg "x" produce
                    // "responseCode:401,msg:denied,errorMsg:x".
                    if (ossUploadResponse == null || ossUploadResponse.data == null) {
                        if (config.errorListener != null) {
                            if (ossUploadResponse == null) {
                                String msg = errorMsg != null ? errorMsg : "ossUploadResponse result error";
                                config.errorListener.onUploadFailed(taskId, UploadCodes.CODE_SIGN_FAILED, msg);
                            } else {
                                String msg = "responseCode:" + ossUploadResponse.code + ",msg:" + ossUploadResponse.message;
                                if (errorMsg != null) {
                                    msg += ",errorMsg:" + errorMsg;
                                }
                                config.errorListener.onUploadFailed(taskId, UploadCodes.CODE_SIGN_FAILED, msg);
                            }
                        }
                        return;
                    }
                    // The response is written into config before dispatching, because this branch
                    // runs with uploadConfig still null and createUploader reads
                    // uploadConfig.provider.
                    ClipUtils.applyUploadResponse(taskId, config, ossUploadResponse);
                    dispatchUpload(taskId, config);
                }
            });
        }
    }

    public static void cancelUpload(String taskId) {
        ClipUtils.getInstance().cancel(taskId);
    }
}
