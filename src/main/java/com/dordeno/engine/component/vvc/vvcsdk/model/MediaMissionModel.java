package com.dordeno.engine.component.vvc.vvcsdk.model;

import androidx.annotation.NonNull;

import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;

/**
 * One picked media item handed to the VVC SDK to replace a source: the file, its duration and,
 * when the picker already cut or cropped it, the range in the file, the crop and the transform.
 */
@Keep
public class MediaMissionModel implements Cloneable {
    private String filePath;
    /**
     * Path of the original file when filePath is a processed copy; empty otherwise.
     */
    private String rawFilepath;
    private long duration;
    private long startPos;
    private VeRange rangeInFile;
    private VideoSpec videoSpec;
    private VVCTransformInfo transformInfo;

    private MediaMissionModel(Builder builder) {
        this.filePath = builder.filePath;
        this.rawFilepath = builder.rawFilepath;
        this.duration = builder.duration;
        this.startPos = builder.startPos;
        this.rangeInFile = builder.rangeInFile;
        this.videoSpec = builder.videoSpec;
        this.transformInfo = builder.transformInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getRawFilepath() {
        return rawFilepath;
    }

    public long getDuration() {
        return duration;
    }

    public VeRange getRangeInFile() {
        return rangeInFile;
    }

    public VideoSpec getVideoSpec() {
        return videoSpec;
    }

    public VVCTransformInfo getTransformInfo() {
        return transformInfo;
    }

    /**
     * A copy whose range, crop and transform are copies too, so edits to one source never reach
     * another that took the same media.
     */
    @NonNull
    @Override
    public MediaMissionModel clone() {
        try {
            MediaMissionModel copy = (MediaMissionModel) super.clone();
            copy.rangeInFile = rangeInFile == null ? null : new VeRange(rangeInFile);
            copy.videoSpec = videoSpec == null ? null : new VideoSpec(videoSpec.left, videoSpec.top, videoSpec.right, videoSpec.bottom);
            copy.transformInfo = transformInfo == null ? null : new VVCTransformInfo(transformInfo);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static class Builder {
        public String filePath;
        public String rawFilepath;
        public long duration;
        public long startPos;
        public VeRange rangeInFile;
        public VideoSpec videoSpec;
        public VVCTransformInfo transformInfo;

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public MediaMissionModel build() {
            return new MediaMissionModel(this);
        }
    }
}
