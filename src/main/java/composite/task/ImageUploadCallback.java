/*
 * Passes image-upload results on to the owning task: an error goes through with its code and
 * message, while success calls the owner's reportProgress with 20 and then submitCloudMake with
 * the stored upload index and 0.
 */
package composite.task;

import cloud.ImageHandleManager;

/**
 * 云端剪辑图片上传完成后流程处理
 */

public class ImageUploadCallback implements ImageHandleManager.ImageListener {

    public final LocalValmeVikTask owner;
    public final int uploadIndex;

    public ImageUploadCallback(final LocalValmeVikTask owner, final int uploadIndex) {
        this.owner = owner;
        this.uploadIndex = uploadIndex;
    }

    @Override
    public void onError(int code, String msg) {
        owner.reportError(code, msg);
    }

    @Override
    public void onSuccess() {
        owner.reportProgress(20);
        owner.submitCloudMake(uploadIndex, 0);
    }
}
