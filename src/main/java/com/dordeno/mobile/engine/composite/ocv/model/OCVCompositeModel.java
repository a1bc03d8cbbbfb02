/*
 * Carries the inputs for one composite run: a list of media items, an audio path, clip loop and
 * cut switches, scene tag ids, an operate type, template data from a scene template list response,
 * duration settings and a screen orientation. Callers fill an OCVCompositeModelBuilder with
 * chained setters and call build(), whose constructor copies each builder field through the
 * builder's static getters. The builder supplies the defaults: loop and cut on, sceneTagId -1,
 * esSdkOperateType -10002 and screenType UN_KNOW. originKey is not part of the builder and can
 * only be filled through setOriginKey after construction.
 */
package com.dordeno.mobile.engine.composite.ocv.model;

import com.dordeno.mobile.engine.composite.local.util.FileTypes;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListResponse;

import java.util.HashMap;
import java.util.List;

public class OCVCompositeModel {

    /**
     * UN_KNOW is the builder's starting value, so a model built without screenType(...) reports
     * it.
     */
    public enum OCVScreenType {
        LANDSCAPE,
        PORTRAIT,
        UN_KNOW
    }

    /**
     * Holds every setting except originKey, and starts each field at the default shown on its
     * declaration.
     */
    public static class OCVCompositeModelBuilder {

        public List<MediaItemModel> sourceList;
        public String audioPath;
        /**
         * Both clip list switches start true, so a caller must turn them off explicitly.
         */
        public boolean enableClipListLoop = true;
        public boolean enableClipListCut = true;
        /**
         * -1 unless sceneTagId(...) is called.
         */
        public int sceneTagId = -1;
        public HashMap<Integer, Integer> sceneTagIdMap;
        /**
         * Starts at -10002 rather than 0 when esSdkOperateType(...) is never called.
         */
        public int esSdkOperateType = -10002;
        public SceneTemplateListResponse.Data data;
        /**
         * constDuration starts false and maxDuration 0 unless their setters are called.
         */
        public boolean constDuration;
        public int maxDuration;
        public OCVScreenType screenType = OCVScreenType.UN_KNOW;

        public OCVCompositeModelBuilder() {
        }

        /**
         * These static getters are what the OCVCompositeModel constructor uses to copy the
         * builder's fields.
         */
        public static List<MediaItemModel> getSourceList(OCVCompositeModelBuilder builder) {
            return builder.sourceList;
        }

        public static String getAudioPath(OCVCompositeModelBuilder builder) {
            return builder.audioPath;
        }

        public static OCVScreenType getScreenType(OCVCompositeModelBuilder builder) {
            return builder.screenType;
        }

        public static HashMap<Integer, Integer> getSceneTagIdMap(OCVCompositeModelBuilder builder) {
            return builder.sceneTagIdMap;
        }

        public static boolean getEnableClipListLoop(OCVCompositeModelBuilder builder) {
            return builder.enableClipListLoop;
        }

        public static boolean getEnableClipListCut(OCVCompositeModelBuilder builder) {
            return builder.enableClipListCut;
        }

        public static SceneTemplateListResponse.Data getData(OCVCompositeModelBuilder builder) {
            return builder.data;
        }

        public static int getEsSdkOperateType(OCVCompositeModelBuilder builder) {
            return builder.esSdkOperateType;
        }

        public static boolean getConstDuration(OCVCompositeModelBuilder builder) {
            return builder.constDuration;
        }

        public static int getMaxDuration(OCVCompositeModelBuilder builder) {
            return builder.maxDuration;
        }

        public static int getSceneTagId(OCVCompositeModelBuilder builder) {
            return builder.sceneTagId;
        }

        /**
         * Each call makes a new model, but every model built from this builder shares the same
         * sourceList, sceneTagIdMap and data objects.
         */
        public OCVCompositeModel build() {
            return new OCVCompositeModel(this);
        }

        public OCVCompositeModelBuilder enableClipListCut(boolean enableClipListCut) {
            this.enableClipListCut = enableClipListCut;
            return this;
        }

        public OCVCompositeModelBuilder enableClipListLoop(boolean enableClipListLoop) {
            this.enableClipListLoop = enableClipListLoop;
            return this;
        }

        public OCVCompositeModelBuilder esSdkOperateType(int esSdkOperateType) {
            this.esSdkOperateType = esSdkOperateType;
            return this;
        }

        public OCVCompositeModelBuilder audioPath(String audioPath) {
            this.audioPath = audioPath;
            return this;
        }

        public OCVCompositeModelBuilder constDuration(boolean constDuration) {
            this.constDuration = constDuration;
            return this;
        }

        public OCVCompositeModelBuilder maxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
            return this;
        }

        public OCVCompositeModelBuilder sceneTagId(int sceneTagId) {
            this.sceneTagId = sceneTagId;
            return this;
        }

        /**
         * Stored as given, not copied, so later edits to the map show up in models already built.
         */
        public OCVCompositeModelBuilder sceneTagIdMap(HashMap<Integer, Integer> sceneTagIdMap) {
            this.sceneTagIdMap = sceneTagIdMap;
            return this;
        }

        public OCVCompositeModelBuilder data(SceneTemplateListResponse.Data data) {
            this.data = data;
            return this;
        }

        public OCVCompositeModelBuilder screenType(OCVScreenType screenType) {
            this.screenType = screenType;
            return this;
        }

        /**
         * Stored as given; a null list passes straight through to the model.
         */
        public OCVCompositeModelBuilder sourceList(List<MediaItemModel> sourceList) {
            this.sourceList = sourceList;
            return this;
        }

    }

    public List<MediaItemModel> sourceList;
    public String audioPath;
    public boolean enableClipListLoop;
    public boolean enableClipListCut;
    /**
     * The constructor always overwrites this with the builder's sceneTagId, whose own default is
     * also -1.
     */
    public int sceneTagId = -1;
    public HashMap<Integer, Integer> sceneTagIdMap;
    public int esSdkOperateType;
    /**
     * Not copied from the builder, so it is null after build() until setOriginKey is called.
     */
    public String originKey;
    public SceneTemplateListResponse.Data data;
    public boolean constDuration;
    public int maxDuration;
    public OCVScreenType screenType;

    /**
     * Copies every builder field except originKey; lists, the map and data are shared references,
     * not copies.
     */
    public OCVCompositeModel(OCVCompositeModelBuilder builder) {
        this.sourceList = OCVCompositeModelBuilder.getSourceList(builder);
        this.audioPath = OCVCompositeModelBuilder.getAudioPath(builder);
        this.sceneTagIdMap = OCVCompositeModelBuilder.getSceneTagIdMap(builder);
        this.enableClipListLoop = OCVCompositeModelBuilder.getEnableClipListLoop(builder);
        this.enableClipListCut = OCVCompositeModelBuilder.getEnableClipListCut(builder);
        this.data = OCVCompositeModelBuilder.getData(builder);
        this.esSdkOperateType = OCVCompositeModelBuilder.getEsSdkOperateType(builder);
        this.constDuration = OCVCompositeModelBuilder.getConstDuration(builder);
        this.maxDuration = OCVCompositeModelBuilder.getMaxDuration(builder);
        this.sceneTagId = OCVCompositeModelBuilder.getSceneTagId(builder);
        this.screenType = OCVCompositeModelBuilder.getScreenType(builder);
    }

    /**
     * One input file whose media type is decided from its path when it is created.
     */
    public static class MediaItemModel {
        public CompositeModel.MediaType mediaType;
        public String path;
        /**
         * duration, startTime and endTime start at 0 and are not read from the file; callers must
         * set them.
         */
        public int duration;
        public int startTime;
        public int endTime;

        public com.dordeno.mobile.engine.composite.model.CompositeModel.MediaType getMediaType() {
            return mediaType;
        }

        public String getPath() {
            return path;
        }

        public int getDuration() {
            return duration;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setMediaType(com.dordeno.mobile.engine.composite.model.CompositeModel.MediaType mediaType) {
            this.mediaType = mediaType;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        /**
         * Any path that FileTypes.isVideoFile does not accept becomes IMAGE, so the type is only
         * ever VIDEO or IMAGE.
         */
        public MediaItemModel(String path) {
            this.path = path;
            if (FileTypes.isVideoFile(path)){
                this.mediaType = CompositeModel.MediaType.VIDEO;
            } else {
                this.mediaType = CompositeModel.MediaType.IMAGE;
            }
        }
    }

    public List<MediaItemModel> getSourceList() {
        return sourceList;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public boolean isEnableClipListLoop() {
        return enableClipListLoop;
    }

    public boolean isEnableClipListCut() {
        return enableClipListCut;
    }

    public HashMap<Integer, Integer> getSceneTagIdMap() {
        return sceneTagIdMap;
    }

    public int getEsSdkOperateType() {
        return esSdkOperateType;
    }

    public String getOriginKey() {
        return originKey;
    }

    public SceneTemplateListResponse.Data getData() {
        return data;
    }

    public int getSceneTagId() {
        return sceneTagId;
    }

    public boolean isConstDuration() {
        return constDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public OCVScreenType getScreenType() {
        return screenType;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setConstDuration(boolean constDuration) {
        this.constDuration = constDuration;
    }

    public void setData(SceneTemplateListResponse.Data data) {
        this.data = data;
    }

    public void setEnableClipListCut(boolean enableClipListCut) {
        this.enableClipListCut = enableClipListCut;
    }

    public void setEnableClipListLoop(boolean enableClipListLoop) {
        this.enableClipListLoop = enableClipListLoop;
    }

    public void setEsSdkOperateType(int esSdkOperateType) {
        this.esSdkOperateType = esSdkOperateType;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOriginKey(String originKey) {
        this.originKey = originKey;
    }

    public void setSceneTagId(int sceneTagId) {
        this.sceneTagId = sceneTagId;
    }

    public void setSceneTagIdMap(HashMap<Integer, Integer> sceneTagIdMap) {
        this.sceneTagIdMap = sceneTagIdMap;
    }

    public void setScreenType(OCVScreenType screenType) {
        this.screenType = screenType;
    }

    public void setSourceList(List<MediaItemModel> sourceList) {
        this.sourceList = sourceList;
    }
}
