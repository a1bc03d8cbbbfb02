/*
 * Prepares a model's local media for cloud compositing and reports the result through an
 * ImageListener. For non-audio models, images are compressed on the device, face points are
 * rescaled to the new resolution, and then every media item is uploaded. Audio models go straight
 * to upload. Each Media object's imageUrl is overwritten in stages: first with a local compressed
 * path, then with the cloud path, so each step reads what the step before it wrote. A cancel flag
 * is checked at each stage and again before success is reported, and it stops the chain.
 */
package cloud;

import android.content.Context;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.engine.component.enginebasic.api.IESUploader;
import com.dordeno.mobile.component.compressor.ImageCompressor;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeRequest;

import app.video.VideoInfo;
import composite.report.CompositeEventReporter;
import ke.ExportClip;
import ke.ExportData;
import ke.ExportEffect;
import ke.ExportProject;
import thumbnail.VideoInfoUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 资源处理模块，包含图片上传和图片压缩功能
 */

public class ImageHandleManager {
    private static final String TAG = "ImageHandleManager";

    /**
     * Set by process and read by every later step and upload callback; its media are the objects
     * rewritten in place.
     */
    private CompositeModel model;
    /**
     * Never cleared, so after cancel() this instance skips all later compression and upload work
     * and calls onSuccess only on the empty-media path of process.
     */
    private boolean cancelled;     // 请求是否取消
    private List<CompositeModel> compositeDataList;     // 需要调整人脸坐标的model列表，为空时只调整当前model

    public ImageHandleManager() {
    }

    /**
     * Models whose face points are scaled with the ratio taken from this model's first media;
     * every media item of each listed model is considered.
     */
    public void setCompositeDataList(List<CompositeModel> compositeDataList) {
        this.compositeDataList = compositeDataList;
    }

    /**
     * Empty or missing media count as success at once, without storing the model. Audio models
     * skip compression and face-point scaling, so their upload reads whatever imageUrl the media
     * already hold.
     */
    public void process(CompositeModel model, ImageListener listener) {
        if (model.getLocalMedia() == null || model.getLocalMedia().size() == 0) {     // 没有素材的情况，成功
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        this.model = model;
        if (model.getFileType() == CompositeModel.MediaType.AUDIO) {
            uploadImages(listener);
        } else {
            compressImages(listener);
        }
    }

    /**
     * Only sets the flag; uploads already handed to the uploader keep running, but their final
     * success check returns before the listener is told.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Sets imageUrl for every media item before upload. Remote paths and non-image media keep
     * their original path. Images get the compressed file's absolute path, or the original path
     * when the compressor returns null.
     */
    private void compressImages(final ImageListener listener) {
        CLogger.logNormal(TAG, "compress");
        if (cancelled) {
            return;
        }
        for (CompositeModel.Media item : model.getLocalMedia()) {
            // 以http开头的网络图片
            if (item.getOriginImagePath().startsWith("http") || item.getMediaType() != CompositeModel.MediaType.IMAGE) {
                item.setImageUrl(item.getOriginImagePath());
                continue;
            }
            // An IOException is only printed, so that item's imageUrl stays as it was and the loop
            // moves on to the next item.
            try {
                Context context = CompositeManager.SingletonHolder.instance.getContext();
                ImageCompressor.Builder compressConfig = new ImageCompressor.Builder(context);
                compressConfig.threshold = model.getThreshold();     // 压缩阈值
                compressConfig.setQuality(model.getQuality());  // 压缩质量
                compressConfig.maxSideSize = model.getMaxSideSize();    // 最大的边长
                compressConfig.compressStrategy = model.getCompressStrategy();    // 压缩方式
                compressConfig.optionEnabled = true;
                File compressedImageFile = compressConfig.compress(item.getOriginImagePath());
                // 图片压缩成功
                if (compressedImageFile != null) {
                    String compressedImageUrl = compressedImageFile.getAbsolutePath();
                    CLogger.LogLevel logLevel = CLogger.LogLevel.NONE;
                    item.setImageUrl(compressedImageUrl);
                } else {
                    // 压缩失败，使用原图路径
                    item.setImageUrl(item.getOriginImagePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 对人脸坐标的处理
        adjustFacePoints();
        // Face points are scaled before upload because adjustFacePoints may read the first media's
        // imageUrl as a local file to measure its size.
        uploadImages(listener);
    }

    /**
     * Completion is counted across all media: remote items count at once, others when their upload
     * succeeds, and onSuccess fires when the count equals the media list size. Example: with three
     * items, one starting with http, the count is 1 straight away and reaches 3 after both uploads
     * succeed.
     */
    private void uploadImages(final ImageListener listener) {
        CLogger.logNormal(TAG, "uploadImages");
        if (cancelled) {
            return;
        }
        IESUploader uploader = ESSdkManager.getUploader();
        if (uploader != null) {
            // A one-element array lets the anonymous callbacks increment the same counter that the
            // enclosing loop updates.
            final int[] uploadCount = new int[]{0};
            for (final CompositeModel.Media item : model.getLocalMedia()) {
                // 以http开头的网络图片，直接传递路径
                if (item.getOriginImagePath().startsWith("http")) {
                    item.setImageUrl(item.getOriginImagePath());
                    uploadCount[0]++;
                    if (uploadCount[0] == model.getLocalMedia().size()) {
                        CompositeEventReporter.reportKeyNode(model, "cloud_upload_image", "1", System.currentTimeMillis());
                        if (cancelled) {
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                    continue;
                }
                // Uploads the current imageUrl, which on the compression path is the local
                // compressed file, and replaces it with the returned cloud path.
                uploader.upload(item.getImageUrl(), model.getEsSdkOperateType(), new IESUploader.UploadListener() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String cloudPath) {
                        item.setImageUrl(cloudPath);
                        uploadCount[0]++;
                        if (uploadCount[0] == model.getLocalMedia().size()) {
                            CompositeEventReporter.reportKeyNode(model, "cloud_upload_image", "1", System.currentTimeMillis());
                            if (cancelled) {
                                return;
                            }
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed item is never counted, so onSuccess cannot fire afterwards.
                        // Each failing upload calls onError, so a listener may receive more than
                        // one error.
                        CompositeEventReporter.reportKeyNodeWithError(model, "cloud_upload_image", "2", System.currentTimeMillis(), 702, throwable.getMessage());
                        notifyError(listener, 702, throwable.getMessage());
                    }
                });
            }
        } else {
            CompositeEventReporter.reportKeyNodeWithError(model, "cloud_upload_image", "2", System.currentTimeMillis(), 702, "uploader is null!");
            notifyError(listener, 702, "uploader is null!");
        }
    }

    private void notifyError(ImageListener listener, int errorCode, String errorMsg) {
        CLogger.logNormal(TAG, "errorCode = " + errorCode + " errorMsg = " + errorMsg);
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }
    }

    /**
     * 根据客户上传的图片分辨率，调整人脸坐标
     */
    private void adjustFacePoints() {
        // The target size comes from the template's effects, or else from the first media's
        // compressed file. The scale is that target divided by the first media's original size,
        // and it is applied to the face points of every non-remote item in each model being
        // adjusted.
        ExportData exportData = ExportData.parse(model.getTemplateRule());
        if (exportData == null) {
            return;
        }
        ExportProject exportProject = exportData.project;
        if (exportProject == null || exportProject.clips == null || exportProject.clips.length <= 0) {
            return;
        }
        int textureOutputWidth = 0;
        int textureOutputHeight = 0;
        // Within a clip the first effect with an outputSize wins, but the outer loop keeps going,
        // so a later clip with a sized effect overrides an earlier one.
        for (int i = 0; i < exportData.project.clips.length; i++) {
            ExportClip exportClips = exportData.project.clips[i];
            if (exportClips.effects != null && exportClips.effects.length > 0) {
                for (ExportEffect effectExportEffect : exportClips.effects) {
                    if (effectExportEffect.outputSize != null) {
                        textureOutputWidth = effectExportEffect.outputSize.width;
                        textureOutputHeight = effectExportEffect.outputSize.height;
                        break;
                    }
                }
            }
        }
        CompositeModel.Media media = model.getLocalMedia().get(0);
        // Both values being zero means no template size was found. A template size with only one
        // side zero skips this fallback and ends at the check below.
        if (textureOutputWidth == 0 && textureOutputHeight == 0) {
            VideoInfo videoInfo = VideoInfoUtil.getVideoInfo(media.getImageUrl());
            if (videoInfo != null) {
                textureOutputWidth = videoInfo.frameWidth;
                textureOutputHeight = videoInfo.frameHeight;
            }
        }
        // 宽或高为0时，说明没有模板宽高，或者获取文件信息失败
        if (textureOutputWidth == 0 || textureOutputHeight == 0) {
            return;
        }
        //--------------获取的是客户上传的图片分辨率
        VideoInfo videoInfo = VideoInfoUtil.getVideoInfo(media.getOriginImagePath());
        if (videoInfo == null || videoInfo.frameWidth == 0 || videoInfo.frameHeight == 0) {
            return;
        }
        // Scale factors map original-image coordinates to the target size; for a 720x1280 target
        // and a 1440x2560 original, both factors are 0.5.
        float ratioX = textureOutputWidth * 1.0f / videoInfo.frameWidth;
        float ratioY = textureOutputHeight * 1.0f / videoInfo.frameHeight;
        // With no list set, only the current model is adjusted. The created list is local to
        // this call.
        List<CompositeModel> modelList = compositeDataList;
        if (modelList == null) {
            modelList = new ArrayList<>();
            modelList.add(model);
        }
        for (int i = 0; i < modelList.size(); i++) {
            CompositeModel compositeModel = modelList.get(i);
            for (CompositeModel.Media item : compositeModel.getLocalMedia()) {
                // Remote media and items without face points are left untouched, matching the
                // compression step that keeps remote paths as they are.
                if (item == null || item.getImageFacePointList() == null
                        || item.getImageFacePointList().size() <= 0
                        || item.getOriginImagePath().startsWith("http")) {
                    continue;
                }
                for (ValmeVikMakeRequest.ImageFacePoint imageFacePoint : item.getImageFacePointList()) {
                    int faceX = imageFacePoint.getCoordinateX();
                    int faceY = imageFacePoint.getCoordinateY();
                    // The compound assignment multiplies in float and truncates back to int, so
                    // with a ratio of 0.5 a coordinate of 333 becomes 166.
                    faceX *= ratioX;
                    faceY *= ratioY;
                    imageFacePoint.setCoordinateX(faceX);
                    imageFacePoint.setCoordinateY(faceY);
                }
            }
        }
    }

    /**
     * onSuccess is called once all media are ready; onError is called with code 702 for a failed
     * upload or a missing uploader.
     */
    public interface ImageListener {
        void onSuccess();

        void onError(int errCode, String message);
    }
}
