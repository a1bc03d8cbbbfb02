/*
 * Describes a timeline as a list of clips plus one audio track, each built through its own
 * builder. ClipModelBuilder and AudioModelBuilder collect values through chained setters, and
 * build() hands the builder to the model constructor, which copies each field through the
 * builder's static getters. The audio builder has no range setter: setAudioPath fills audioRange
 * from the file's duration, so audioRange stays null unless a path was set, and a narrower range
 * has to be set on the built AudioModel. Fields stay public and mutable after construction.
 */
package com.dordeno.mobile.engine.composite.model;

import java.util.List;

import com.dordeno.mobile.engine.composite.model.CompositeModel.MediaType;

import thumbnail.VideoInfoUtil;
import jallarix.engine.base.QRange;

public class TimelineModel {

    /**
     * Null until setClipModelList is called; nothing in this class creates or fills the list.
     */
    public List<ClipModel> clipModelList;
    public AudioModel audioModel;

    public TimelineModel() {
    }

    /**
     * One audio track: its path, a playable range, a chorus range and two arrays of beat
     * positions.
     */
    public static class AudioModel {
        public String audioPath;
        public QRange audioRange;
        public QRange chorusRange;
        public float[] beatPos;
        public float[] downBeatPos;

        /**
         * Copies references, not contents: the QRange objects and float arrays are shared with the
         * builder, so editing a shared array later changes this model too, while reassigning a
         * builder field does not.
         */
        public AudioModel(AudioModelBuilder builder) {

            this.audioPath = AudioModelBuilder.getAudioPath(builder);
            this.audioRange = AudioModelBuilder.getAudioRange(builder);
            this.chorusRange = AudioModelBuilder.getChorusRange(builder);
            this.beatPos = AudioModelBuilder.getBeatPos(builder);
            this.downBeatPos = AudioModelBuilder.getDownBeatPos(builder);
        }

        public String getAudioPath() {
            return audioPath;
        }

        public QRange getAudioRange() {
            return audioRange;
        }

        public float[] getBeatPos() {
            return beatPos;
        }

        public QRange getChorusRange() {
            return chorusRange;
        }

        public float[] getDownBeatPos() {
            return downBeatPos;
        }

        public void setAudioPath(String audioPath) {
            this.audioPath = audioPath;
        }

        public void setAudioRange(QRange audioRange) {
            this.audioRange = audioRange;
        }

        public void setBeatPos(float[] beatPos) {
            this.beatPos = beatPos;
        }

        public void setChorusRange(QRange chorusRange) {
            this.chorusRange = chorusRange;
        }

        public void setDownBeatPos(float[] downBeatPos) {
            this.downBeatPos = downBeatPos;
        }

        /**
         * Collects audio fields for AudioModel; chorusRange and both beat arrays stay null unless
         * their setters are called.
         */
        public static class AudioModelBuilder {

            public String audioPath;
            public QRange audioRange;
            public QRange chorusRange;
            public float[] beatPos;
            public float[] downBeatPos;

            public AudioModelBuilder() {
            }

            public AudioModel build() {
                return new AudioModel(this);
            }

            /**
             * Each call replaces audioRange with a range starting at 0 and spanning the duration
             * VideoInfoUtil reports for this path, so setting the path again also resets the
             * range.
             */
            public AudioModelBuilder setAudioPath(String audioPath) {
                this.audioPath = audioPath;
                // 默认区间为整段音频
                this.audioRange = new QRange(0, VideoInfoUtil.getDurationMs(audioPath));
                return this;
            }

            public AudioModelBuilder setBeatPos(float[] beatPos) {
                this.beatPos = beatPos;
                return this;
            }

            public AudioModelBuilder setChorusRange(QRange chorusRange) {
                this.chorusRange = chorusRange;
                return this;
            }

            public AudioModelBuilder setDownBeatPos(float[] downBeatPos) {
                this.downBeatPos = downBeatPos;
                return this;
            }

            /**
             * These static getters are what AudioModel's constructor reads to copy the builder's
             * fields.
             */
            public static String getAudioPath(AudioModelBuilder builder) {
                return builder.audioPath;
            }

            public static float[] getBeatPos(AudioModelBuilder builder) {
                return builder.beatPos;
            }

            public static QRange getAudioRange(AudioModelBuilder builder) {
                return builder.audioRange;
            }

            public static QRange getChorusRange(AudioModelBuilder builder) {
                return builder.chorusRange;
            }

            public static float[] getDownBeatPos(AudioModelBuilder builder) {
                return builder.downBeatPos;
            }

        }
    }

    /**
     * One timeline clip: its media type, file path, range and scale.
     */
    public static class ClipModel {

        public MediaType mediaType;
        public String path;
        public QRange range;
        /**
         * A primitive float, so a clip built without setScale has scale 0.0.
         */
        public float scale;

        /**
         * Copies each builder field as-is; the range reference is shared with the builder.
         */
        public ClipModel(ClipModelBuilder builder) {
            this.mediaType = ClipModelBuilder.getMediaType(builder);
            this.path = ClipModelBuilder.getPath(builder);
            this.range = ClipModelBuilder.getRange(builder);
            this.scale = ClipModelBuilder.getScale(builder);
        }

        public MediaType getMediaType() {
            return mediaType;
        }

        public String getPath() {
            return path;
        }

        public QRange getRange() {
            return range;
        }

        public float getScale() {
            return scale;
        }

        public void setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setRange(QRange range) {
            this.range = range;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }

        /**
         * Unlike AudioModelBuilder, setting the path here derives nothing, so range stays null
         * until setRange is called.
         */
        public static class ClipModelBuilder {

            public MediaType mediaType;
            public String path;
            public QRange range;
            public float scale;

            public ClipModelBuilder() {
            }

            /**
             * Static accessors read by ClipModel's constructor when build() runs.
             */
            public static MediaType getMediaType(ClipModelBuilder builder) {
                return builder.mediaType;
            }

            public static String getPath(ClipModelBuilder builder) {
                return builder.path;
            }

            public static QRange getRange(ClipModelBuilder builder) {
                return builder.range;
            }

            public static float getScale(ClipModelBuilder builder) {
                return builder.scale;
            }

            public ClipModel build() {
                return new ClipModel(this);
            }

            public ClipModelBuilder setMediaType(MediaType mediaType) {
                this.mediaType = mediaType;
                return this;
            }

            public ClipModelBuilder setPath(String path) {
                this.path = path;
                return this;
            }

            public ClipModelBuilder setRange(QRange range) {
                this.range = range;
                return this;
            }

            public ClipModelBuilder setScale(float scale) {
                this.scale = scale;
                return this;
            }
        }
    }

    public AudioModel getAudioModel() {
        return audioModel;
    }

    public List<ClipModel> getClipModelList() {
        return clipModelList;
    }

    public void setAudioModel(AudioModel audioModel) {
        this.audioModel = audioModel;
    }

    public void setClipModelList(List<ClipModel> clipModelList) {
        this.clipModelList = clipModelList;
    }

}
