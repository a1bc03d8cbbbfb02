/*
 * Carries everything one composite needs and turns it into the bodies of the cloud make requests.
 * Callers fill a Builder's public fields, three of which also have chaining setters, and build
 * copies them field by field into a new model; originKey, templateCode, templateRule and
 * mLocalMedia are inherited rather than declared here. After building, the model still changes
 * through setEvent and through each Media's setters. Every to…Request method reads the same
 * ordered input list and sends each Media's imageUrl. Until setImageUrl is called, imageUrl holds
 * the local path, so that path is what the requests would carry.
 */
package com.dordeno.mobile.engine.composite.model;

import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.platform.valmevik.model.SimpleValmeVikMakeRequest;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeMakeRequest;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeRequest;
import com.dordeno.mobile.platform.valmevik.model.VideoEnhanceMakeRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * What one composite needs: the template (code, rule, extend, url), the media, the way it is
 * composed (cloud, local, simple, local-cloud) with its query pacing, the image compression
 * and the export settings. Built with Builder.
 */
public class CompositeModel extends BaseCompositeModel {

    /**
     * toValmeVikMakeRequest sends fileType's ordinal (IMAGE 0, VIDEO 1, AUDIO 2), so reordering
     * these constants changes the numbers sent.
     */
    public enum MediaType {
        IMAGE,
        VIDEO,
        AUDIO
    }

    /**
     * One input of a composite: its local path, the address it has once uploaded, its extras and
     * the face points in it.
     */
    public static class Media implements java.io.Serializable {
        public MediaType mediaType;
        public String originImagePath;
        /**
         * Starts equal to originImagePath and is replaced by setImageUrl; every request body below
         * reads this field, never the local path field.
         */
        public String imageUrl;
        /**
         * Passed unchanged into the cloud make body only; the other bodies ignore it.
         */
        public List<String> extras;
        /**
         * May be null; the cloud make body passes it on as given, while the simple body skips a
         * null list.
         */
        public List<ValmeVikMakeRequest.ImageFacePoint> imageFacePointList;

        /**
         * Same as the four-argument form with no face points.
         */
        public Media(MediaType mediaType, String originImagePath, List<String> extras) {
            this(mediaType, originImagePath, extras, null);
        }

        public Media(MediaType mediaType, String originImagePath, List<String> extras, List<ValmeVikMakeRequest.ImageFacePoint> imageFacePointList) {
            this.mediaType = mediaType;
            this.originImagePath = originImagePath;
            // imageUrl starts as the local path; a later setOriginImagePath does not change it.
            this.imageUrl = originImagePath;
            this.extras = extras;
            this.imageFacePointList = imageFacePointList;
        }

        public MediaType getMediaType() {
            return mediaType;
        }

        public String getOriginImagePath() {
            return originImagePath;
        }

        public void setOriginImagePath(String originImagePath) {
            this.originImagePath = originImagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public List<ValmeVikMakeRequest.ImageFacePoint> getImageFacePointList() {
            return imageFacePointList;
        }
    }

    /**
     * Fields default to Java's zero, false or null, except fileType, which defaults to IMAGE; most
     * fields have no setter and are assigned directly.
     */
    public static class Builder {
        public String originKey;
        public String templateCode;
        public String templateRule;
        public String templateExtend;
        public String templateUrl;
        public String styleId;
        public String sceneId;
        public String aspectRatio;
        public String clipRatio;
        public boolean keepAudio;
        public boolean useFilter;
        /**
         * With this default, a model built without a type sends 0 as its file type.
         */
        public MediaType fileType = MediaType.IMAGE;
        public List<Media> localMedia;
        public AIPoint headPoint;
        public AIPoint facePoint;
        public int canvasWidth;
        public int canvasHeight;
        public int maxSideSize;
        public boolean forceCloud;
        public boolean forceLocalCompose;
        public boolean openLocalCloud;
        public boolean openSimpleComposite;
        public boolean simpleCompositeSync;
        public int queryMaxCount;
        public long queryPeriod;
        public int esSdkOperateType;
        public int userState;
        public int meltFaceType;
        public boolean meltFace;
        public boolean videoEnhance;
        public int threshold;
        public int quality;
        public int compressStrategy;
        public String prjPath;
        public String outputPath;
        public int expType;
        public boolean directExport;
        public boolean watermark;
        public String watermarkThemeId;
        public List<String> watermarkTitles;
        public boolean h265First;
        public boolean softwareCodec;
        public boolean gif;
        public boolean webp;
        public int customFps;
        public long customBitrate;
        public float videoBitrateScales;

        public Builder openLocalCloud(boolean openLocalCloud) {
            this.openLocalCloud = openLocalCloud;
            return this;
        }

        public Builder openSimpleComposite(boolean openSimpleComposite) {
            this.openSimpleComposite = openSimpleComposite;
            return this;
        }

        public Builder simpleCompositeSync(boolean simpleCompositeSync) {
            this.simpleCompositeSync = simpleCompositeSync;
            return this;
        }

        /**
         * Each call makes a new model from the current field values; lists and points are shared
         * by reference with the builder and with any earlier model.
         */
        public CompositeModel build() {
            return new CompositeModel(this);
        }
    }

    /**
     * Package-private mirrors of the Builder's fields.
     */
    String templateExtend;
    String templateUrl;
    String styleId;
    String sceneId;
    String aspectRatio;
    String clipRatio;
    boolean keepAudio;
    boolean useFilter;
    MediaType fileType;
    AIPoint headPoint;
    AIPoint facePoint;
    int canvasWidth;
    int canvasHeight;
    int maxSideSize;
    boolean forceCloud;
    boolean forceLocalCompose;
    boolean openLocalCloud;
    boolean openSimpleComposite;
    boolean simpleCompositeSync;
    /**
     * event has no Builder counterpart; it stays null until setEvent, and the cloud and simple
     * bodies carry it.
     */
    String event;
    int queryMaxCount;
    long queryPeriod;
    int esSdkOperateType;
    int userState;
    int meltFaceType;
    boolean meltFace;
    boolean videoEnhance;
    int threshold;
    int quality;
    int compressStrategy;
    String prjPath;
    String outputPath;
    int expType;
    boolean directExport;
    boolean watermark;
    String watermarkThemeId;
    List<String> watermarkTitles;
    boolean h265First;
    boolean softwareCodec;
    boolean gif;
    boolean webp;
    int customFps;
    long customBitrate;
    float videoBitrateScales;

    public CompositeModel(Builder builder) {
        this.originKey = builder.originKey;
        this.templateCode = builder.templateCode;
        this.templateRule = builder.templateRule;
        this.templateExtend = builder.templateExtend;
        this.templateUrl = builder.templateUrl;
        this.styleId = builder.styleId;
        this.sceneId = builder.sceneId;
        this.aspectRatio = builder.aspectRatio;
        this.clipRatio = builder.clipRatio;
        this.keepAudio = builder.keepAudio;
        this.useFilter = builder.useFilter;
        this.fileType = builder.fileType;
        // The builder's localMedia becomes the inherited mLocalMedia as the same list object, so a
        // change made through either side shows in both.
        this.mLocalMedia = builder.localMedia;
        this.headPoint = builder.headPoint;
        this.facePoint = builder.facePoint;
        this.canvasWidth = builder.canvasWidth;
        this.canvasHeight = builder.canvasHeight;
        this.maxSideSize = builder.maxSideSize;
        this.forceCloud = builder.forceCloud;
        this.forceLocalCompose = builder.forceLocalCompose;
        this.openLocalCloud = builder.openLocalCloud;
        this.openSimpleComposite = builder.openSimpleComposite;
        this.simpleCompositeSync = builder.simpleCompositeSync;
        this.queryMaxCount = builder.queryMaxCount;
        this.queryPeriod = builder.queryPeriod;
        this.esSdkOperateType = builder.esSdkOperateType;
        this.userState = builder.userState;
        this.meltFaceType = builder.meltFaceType;
        this.meltFace = builder.meltFace;
        this.videoEnhance = builder.videoEnhance;
        this.threshold = builder.threshold;
        this.quality = builder.quality;
        this.compressStrategy = builder.compressStrategy;
        this.prjPath = builder.prjPath;
        this.outputPath = builder.outputPath;
        this.expType = builder.expType;
        this.directExport = builder.directExport;
        this.watermark = builder.watermark;
        this.watermarkThemeId = builder.watermarkThemeId;
        this.watermarkTitles = builder.watermarkTitles;
        this.h265First = builder.h265First;
        this.softwareCodec = builder.softwareCodec;
        this.gif = builder.gif;
        this.webp = builder.webp;
        this.customFps = builder.customFps;
        this.customBitrate = builder.customBitrate;
        this.videoBitrateScales = builder.videoBitrateScales;
    }

    public String getTemplateExtend() {
        return templateExtend;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public MediaType getFileType() {
        return fileType;
    }

    public AIPoint getHeadPoint() {
        return headPoint;
    }

    public AIPoint getFacePoint() {
        return facePoint;
    }

    public int getMaxSideSize() {
        return maxSideSize;
    }

    public boolean isForceCloud() {
        return forceCloud;
    }

    public boolean isForceLocalCompose() {
        return forceLocalCompose;
    }

    public boolean isOpenLocalCloud() {
        return openLocalCloud;
    }

    public boolean isOpenSimpleComposite() {
        return openSimpleComposite;
    }

    public boolean isSimpleCompositeSync() {
        return simpleCompositeSync;
    }

    /**
     * Requests built before this call keep the earlier value.
     */
    public void setEvent(String event) {
        this.event = event;
    }

    public int getQueryMaxCount() {
        return queryMaxCount;
    }

    public long getQueryPeriod() {
        return queryPeriod;
    }

    public int getEsSdkOperateType() {
        return esSdkOperateType;
    }

    public int getUserState() {
        return userState;
    }

    public int getMeltFaceType() {
        return meltFaceType;
    }

    public boolean isMeltFace() {
        return meltFace;
    }

    public boolean isVideoEnhance() {
        return videoEnhance;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getQuality() {
        return quality;
    }

    public int getCompressStrategy() {
        return compressStrategy;
    }

    public String getPrjPath() {
        return prjPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public int getExpType() {
        return expType;
    }

    public boolean isDirectExport() {
        return directExport;
    }

    public boolean isWatermark() {
        return watermark;
    }

    public String getWatermarkThemeId() {
        return watermarkThemeId;
    }

    public List<String> getWatermarkTitles() {
        return watermarkTitles;
    }

    public boolean isH265First() {
        return h265First;
    }

    public boolean isSoftwareCodec() {
        return softwareCodec;
    }

    public boolean isGif() {
        return gif;
    }

    public boolean isWebp() {
        return webp;
    }

    public int getCustomFps() {
        return customFps;
    }

    public long getCustomBitrate() {
        return customBitrate;
    }

    public float getVideoBitrateScales() {
        return videoBitrateScales;
    }

    /** The face-fusion body of the outside renderer: the template and the uploaded images. */
    public TencentCompositeMakeRequest toTencentCompositeMakeRequest() {
        TencentCompositeMakeRequest request = new TencentCompositeMakeRequest();
        // The origin key is sent as this request's business id.
        request.businessId = originKey;
        request.templateCode = templateCode;
        request.userState = userState;
        // meltFaceType is sent as the request's type.
        request.type = meltFaceType;
        // An empty list, never null, when there is no media; addresses keep the input order.
        request.imageUrls = new ArrayList<>();
        if (mLocalMedia != null) {
            for (Media media : mLocalMedia) {
                request.imageUrls.add(media.getImageUrl());
            }
        }
        return request;
    }

    /** The video enhance body: the template and the first uploaded input. */
    public VideoEnhanceMakeRequest toVideoEnhanceMakeRequest() {
        VideoEnhanceMakeRequest request = new VideoEnhanceMakeRequest();
        request.templateCode = templateCode;
        // Only the first input is used: three inputs send the first one's address, and an empty or
        // null list sends null.
        request.videoUrl = mLocalMedia == null || mLocalMedia.isEmpty() ? null : mLocalMedia.get(0).getImageUrl();
        return request;
    }

    /** The cloud make body: every local input by its uploaded address, in order. */
    public ValmeVikMakeRequest toValmeVikMakeRequest() {
        ValmeVikMakeRequest request = new ValmeVikMakeRequest();
        request.templateCode = templateCode;
        request.templateRule = templateRule;
        request.templateExtend = templateExtend;
        request.styleId = styleId;
        request.sceneId = sceneId;
        request.aspectRatio = aspectRatio;
        request.clipRatio = clipRatio;
        request.keepAudio = keepAudio;
        request.useFilter = useFilter;
        // A null fileType falls back to 0, the same number IMAGE sends.
        request.fileType = fileType == null ? 0 : fileType.ordinal();
        request.canvasWidth = canvasWidth;
        request.canvasHeight = canvasHeight;
        request.maxSideSize = maxSideSize;
        request.event = event;
        // One ImageUrl per input, in order, each carrying that input's extras and face points.
        request.imageUrls = new ArrayList<>();
        if (mLocalMedia != null) {
            for (Media media : mLocalMedia) {
                request.imageUrls.add(new ValmeVikMakeRequest.ImageUrl(media.getImageUrl(), media.extras, media.getImageFacePointList()));
            }
        }
        return request;
    }

    /**
     * The simple cloud body carries only the template, the event, the addresses and the face
     * points, with no canvas, style or ratio.
     */
    public SimpleValmeVikMakeRequest toSimpleValmeVikRequest() {
        SimpleValmeVikMakeRequest request = new SimpleValmeVikMakeRequest();
        request.templateCode = templateCode;
        request.event = event;
        request.imageUrls = new ArrayList<>();
        // Face points are flattened into one list, so inputs with 2 and 1 points give 3 entries
        // and lose which input each point came from; only x and y are copied.
        request.facePoints = new ArrayList<>();
        if (mLocalMedia != null) {
            for (Media media : mLocalMedia) {
                request.imageUrls.add(media.getImageUrl());
                if (media.getImageFacePointList() != null) {
                    for (ValmeVikMakeRequest.ImageFacePoint point : media.getImageFacePointList()) {
                        SimpleValmeVikMakeRequest.FacePoint facePoint = new SimpleValmeVikMakeRequest.FacePoint();
                        facePoint.coordinateX = point.getCoordinateX();
                        facePoint.coordinateY = point.getCoordinateY();
                        request.facePoints.add(facePoint);
                    }
                }
            }
        }
        return request;
    }
}
