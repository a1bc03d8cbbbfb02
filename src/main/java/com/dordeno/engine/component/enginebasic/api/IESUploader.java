/*
 * Contract the host implements so the SDK can send a local file. UploadListener reports progress,
 * failure, or the resulting URL on success.
 */
package com.dordeno.engine.component.enginebasic.api;

import com.dordeno.engine.component.enginebasic.keep.Keep;

/**
 * 编辑sdk上传能力抽象
 * 使用编辑sdk功能前需注入实现类
 * 通过 {@link com.dordeno.engine.component.enginebasic.ESSdkClient.ClientConfig#setUploader(IESUploader)}注入
 */
@Keep
public interface IESUploader {

    /**
     * SDK code reaches this through ESSdkManager.getUploader, which returns null until a config
     * with an uploader is stored.
     */
    void upload(String filePath, int flag, UploadListener listener);

    /**
     * 上传监听器
     *
     * @see IESUploader
     */
    interface UploadListener {
        /**
         * 上传进度
         */
        void onProgress(int prog);

        /**
         * 上传失败
         */
        void onFailure(Throwable t);

        /**
         * 上传成功
         */
        void onSuccess(String url);
    }
}
