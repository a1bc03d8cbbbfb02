/*
 * Builds an editor-side snapshot of one timeline source from engine objects: an audio effect, a
 * storyboard effect or a storyboard clip. Each static factory reads numbered properties off the
 * engine object, converts QRange values to VeRange through ModelConverter and fills the model. The
 * effect and clip factories also write back to the engine object, moving a crop rect other than
 * the full one into a backup property and resetting it. save copies another model's fields into
 * this one and clone relies on it, while SourceBuilder offers a shorter path that always generates
 * a new key.
 */
package com.dordeno.engine.component.vvc.vvcsdk.model;

import androidx.annotation.NonNull;

import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;
import com.dordeno.engine.component.vvc.vvcsdk.model.clip.ClipUserData;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.ScaleRotateViewState;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.VVCKeyFrameInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.effect.EffectUserData;
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import java.util.ArrayList;
import java.util.List;

import engineutils.UserDataUtils;
import app.media4.ClipUtils;
import app.media4.VVCEffectUtil;
import app.media4.MediaFileUtils;
import app.media4.KeyFrameConverter;

import modelutils.SourceKeyUtils;
import transform.ModelConverter;

import jallarix.engine.base.QRange;
import jallarix.engine.base.QTransformInfo;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;

@Keep
public class VVCSourceModel implements Cloneable {
    private String key;
    private String originKey;
    private boolean isGroup;
    private VVCSdkType.VVCSourceType sourceType;
    private int index;
    private VeRange trimRange;
    private VeRange rawRange;
    private VeRange destRange;
    private VeRange clipTimeRange;
    private VeRange srcRange;
    private VeMSize sourceSize;
    private boolean isReversed;
    private int volume;
    private boolean isMute;
    private VVCTemplateInfo templateInfo;
    private String path;
    private int minStart;
    private int fileType;
    private VideoSpec crop;
    /**
     * Filled from the length element of the effect's range or, for clips, from the duration range
     * and then from the storyboard's clip time range, which wins when present.
     */
    private int usedDuration;
    private VVCTransformInfo vvcTransformInfo;
    private MediaMissionModel mediaMissionModel;
    private ScaleRotateViewState scaleRotateViewState;
    private List<VVCTextSource> textSourceList;
    private EffectUserData effectUserData;
    private ClipUserData clipUserData;
    /**
     * Stays null until the first addSubList call creates it.
     */
    private List<VVCSourceModel> subOriginModelList;
    /**
     * False whenever no key-frame info could be built for the source.
     */
    private boolean hasKeyFrame;

    /**
     * Reads the key, volume, mute flag, path and three ranges straight off the effect without null
     * checks, so a missing key stays null here rather than being generated as in the effect
     * factory.
     */
    public static VVCSourceModel getVVCSourceModelByAudioEffect(QEffect audioEffect, int index, VVCSdkType.VVCSourceType sourceType) {
        VVCSourceModel vvcSourceModel = new VVCSourceModel(sourceType);
        String key = (String) audioEffect.getProperty(4302);
        vvcSourceModel.key = key;
        vvcSourceModel.setVolume(VVCEffectUtil.getVolumePercent(audioEffect));
        QRange audioSrcRange = (QRange) audioEffect.getProperty(4112);
        QRange audioDurationRange = (QRange) audioEffect.getProperty(4098);
        QRange rawRange = (QRange) audioEffect.getProperty(4187);
        vvcSourceModel.setSrcRange(ModelConverter.toVeRange(audioSrcRange));
        vvcSourceModel.setDestRange(ModelConverter.toVeRange(audioDurationRange));
        vvcSourceModel.setRawRange(ModelConverter.toVeRange(rawRange));
        vvcSourceModel.setMute(VVCEffectUtil.isMuted(audioEffect));

        vvcSourceModel.index = index;

        String musicPath = VVCEffectUtil.getMediaPath(audioEffect);
        vvcSourceModel.setPath(musicPath);

        return vvcSourceModel;
    }

    public static VVCSourceModel getVVCSourceModelByVideoEffect(QStoryboard storyboard, QEffect effect,
                                                                int subType, int effectIndex,
                                                                VVCSdkType.VVCSourceType sourceType,
                                                                VeMSize sourceSize) {
        // Returns null when either engine object is absent.
        if (storyboard == null || effect == null) {
            return null;
        }
        VVCSourceModel vvcSourceModel = new VVCSourceModel(sourceType);
        String key = (String) effect.getProperty(4302);
        // An effect without a stored key gets a fresh one from SourceKeyUtils for this source
        // type; the new key is not written back, so repeated calls on such an effect yield
        // different keys.
        if (key == null) {
            key = SourceKeyUtils.getKey(sourceType);
        }
        vvcSourceModel.key = key;

        vvcSourceModel.setMute(VVCEffectUtil.isMuted(effect));

        vvcSourceModel.setVolume(VVCEffectUtil.getVolumePercent(effect));

        vvcSourceModel.index = effectIndex;

        // The range's second element is taken as the used duration; destRange and usedDuration
        // both stay unset when the effect has no range.
        QRange range = (QRange) effect.getProperty(4098);
        if (range != null) {
            vvcSourceModel.setDestRange(ModelConverter.toVeRange(range));
            vvcSourceModel.setUsedDuration(range.get(1));
        }

        EffectUserData userData = UserDataUtils.getEffectUserData(effect);
        if (userData == null) {
            userData = new EffectUserData();
        }
        // A stored positive segMask is kept; otherwise it is derived from whether the effect has a
        // sub item, e.g. an effect with a sub item and segMask 0 becomes 1. The user data is then
        // written back to the effect on every call.
        if (userData.segMask <= 0) {
            if (VVCEffectUtil.hasSubItem(effect)) {
                userData.segMask = 1;
            } else {
                userData.segMask = 0;
            }
        }
        UserDataUtils.setEffectUserData(effect, userData);
        vvcSourceModel.effectUserData = userData;

        String path = "";
        // Only these four subtypes read a bubble file path; any other subtype keeps the empty
        // path, which then goes into the file-type check.
        if (subType == 3
                || subType == 8
                || subType == 20
                || subType == 40) {
            path = VVCEffectUtil.getBubbleFilePath(effect);
        }
        vvcSourceModel.setPath(path);

        int mediaType = MediaFileUtils.getFileType(path);
        // fileType is 1 when the path's media type is a video type, else 2 when the path is a
        // video file, else 0; subtype 120 is forced to 1 whatever the path.
        int fileType = MediaFileUtils.isVideoType(mediaType) ? 1 : (MediaFileUtils.isVideoFile(path) ? 2 : 0);
        if (subType == 120) {
            fileType = 1;
        }
        vvcSourceModel.setFileType(fileType);

        QRange srcRange = (QRange) effect.getProperty(4108);
        if (srcRange != null) {
            vvcSourceModel.setSrcRange(ModelConverter.toVeRange(srcRange));
        }
        QRange rawRange = (QRange) effect.getProperty(4189);
        if (rawRange != null) {
            vvcSourceModel.setRawRange(ModelConverter.toVeRange(rawRange));
        }

        // The state object is handed to the util together with the model and is not assigned to
        // the model in this method; other subtypes leave it untouched.
        ScaleRotateViewState state = new ScaleRotateViewState();
        if (subType == 20
                || subType == 8
                || subType == 40
                || subType == 120) {
            VVCEffectUtil.loadViewStateFromEffect(effect, state, vvcSourceModel, sourceSize);
        } else if (subType == 3) {
            VVCEffectUtil.updateTextAndViewState(state, vvcSourceModel, effect, sourceSize);
        }
        VVCKeyFrameInfo vvcKeyFrameInfo = KeyFrameConverter.buildEffectKeyFrameInfo(effect, sourceSize);
        vvcSourceModel.hasKeyFrame = vvcKeyFrameInfo != null && vvcKeyFrameInfo.hasKeyFrame();

        QRect cropEffRect = (QRect) effect.getProperty(4320);
        // A crop rect other than (0, 0, 10000, 10000) is moved to a backup property before the
        // reset, so a later call finds the full rect and skips this block, leaving the backup
        // intact. The model gets a transform info converted from a default QTransformInfo, and
        // that same default object is stored on the effect.
        if (cropEffRect != null && !cropEffRect.equals(0, 0, 10000, 10000)) {
            //备份裁剪区域，并将其重置为完整区域
            effect.setProperty(4370, cropEffRect);
            effect.setProperty(4320, new jallarix.utils.QRect(0, 0, 10000, 10000));
            QTransformInfo qTransformInfo = new QTransformInfo();

            vvcSourceModel.setVvcTransformInfo(ModelConverter.toVvcTransformInfo(qTransformInfo));
            effect.setProperty(4369, qTransformInfo);
        }
        return vvcSourceModel;
    }

    /**
     * Reads the storyboard's clip time range at index, so index must match the clip's position on
     * the storyboard.
     */
    public static VVCSourceModel getVVCSourceModelByClip(QStoryboard storyboard, QClip clip, int index, VeMSize streamSize) {
        VVCSourceModel vvcSourceModel = new VVCSourceModel(VVCSdkType.VVCSourceType.CLIP);
        String key = (String) clip.getProperty(12348);
        vvcSourceModel.key = key;
        String path = ClipUtils.getClipPath(clip);
        vvcSourceModel.setPath(path);

        int mediaType = MediaFileUtils.getFileType(path);
        vvcSourceModel.setFileType(MediaFileUtils.isVideoType(mediaType) ? 1 : (MediaFileUtils.isVideoFile(path) ? 2 : 0));

        QRange srcRange = (QRange) clip.getProperty(12318);
        QRange duraionRange = (QRange) clip.getProperty(12292);
        // The duration range feeds both trimRange and usedDuration; a clip time range found
        // further down overrides usedDuration.
        if (duraionRange != null) {
            vvcSourceModel.setTrimRange(new VeRange(duraionRange.get(0), duraionRange.get(1)));
            vvcSourceModel.usedDuration = duraionRange.get(1);
        }
        int srcStart = srcRange != null ? srcRange.get(0) : 0;
        int srcLen = srcRange != null ? srcRange.get(1) : 0;
        // Extends the source length so it reaches at least the end of the adjusted trim range:
        // with srcStart 1000, srcLen 2000 and an adjusted end of 4000 the length becomes 3000,
        // while an adjusted end of 2500 keeps 2000. A missing source range counts as start 0,
        // length 0.
        int adjRangeLen = Math.max(srcStart + srcLen, ClipUtils.getAdjustRange(clip, new VeRange(vvcSourceModel.getTrimRange()), false).getEnd()) - srcStart;

        vvcSourceModel.setSrcRange(new VeRange(srcStart, adjRangeLen));

        vvcSourceModel.setMute(ClipUtils.isClipMuted(clip));

        vvcSourceModel.setVolume(ClipUtils.getClipVolume(clip));

        vvcSourceModel.isReversed = ClipUtils.isClipReversed(clip);

        vvcSourceModel.clipUserData = UserDataUtils.getClipUserData(clip);

        // The current crop rect is read before the reset further down; once it is full, as after a
        // first call, the crop comes from the backup property instead, so repeated calls give the
        // same crop.
        QRect roi = (QRect) clip.getProperty(12314);
        if (roi != null && !roi.equals(0, 0, 10000, 10000)) {
            vvcSourceModel.setCrop(new VideoSpec(roi.left, roi.top, roi.right, roi.bottom));
        } else {
            //读取备份的裁剪区域
            QRect originRec = (QRect) clip.getProperty(12380);
            if (originRec != null) {
                vvcSourceModel.setCrop(new VideoSpec(originRec.left, originRec.top, originRec.right, originRec.bottom));
            }
        }

        // This same default transform object is later stored on the clip when the crop is reset.
        QTransformInfo qTransformInfo = new QTransformInfo();
        vvcSourceModel.setVvcTransformInfo(ModelConverter.toVvcTransformInfo(qTransformInfo));

        QRange clipTimeRange = storyboard.getClipTimeRange(index);
        if (clipTimeRange != null) {
            vvcSourceModel.setClipTimeRange(ModelConverter.toVeRange(clipTimeRange));
            vvcSourceModel.usedDuration = clipTimeRange.get(1);
        }
        vvcSourceModel.index = index;

        // Elements 3 and 4 of the clip's video info become the source size; it stays null without
        // video info.
        Object o = clip.getProperty(12291);
        if (o != null) {
            QVideoInfo qVideoInfo = (QVideoInfo) o;
            vvcSourceModel.sourceSize = new VeMSize(qVideoInfo.get(3), qVideoInfo.get(4));
        }

        VVCKeyFrameInfo vvcKeyFrameInfo = KeyFrameConverter.buildClipKeyFrameInfo(clip, streamSize);
        vvcSourceModel.hasKeyFrame = vvcKeyFrameInfo != null && vvcKeyFrameInfo.hasKeyFrame();

        // Runs after the crop was read into the model, so the model keeps the original rect while
        // the clip is set to the full rect, with the rect backed up and the default transform
        // stored alongside.
        QRect cropRect = (QRect) clip.getProperty(12314);
        if (cropRect != null && !cropRect.equals(0, 0, 10000, 10000)) {
            //需要将数据备份，恢复出入使用
            clip.setProperty(12380, cropRect);
            clip.setProperty(12314, new QRect(0, 0, 10000, 10000));
            clip.setProperty(12379, qTransformInfo);
        }

        // Set on every clip passed through here, whether or not a crop was reset.
        clip.setProperty(12381, Boolean.TRUE);
        return vvcSourceModel;
    }

    public VVCSourceModel(VVCSdkType.VVCSourceType sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Always assigns a newly generated key; fields the builder lacks, such as mute and index, keep
     * Java defaults.
     */
    private VVCSourceModel(VVCSdkType.VVCSourceType sourceType, SourceBuilder sourceBuilder) {
        this.sourceType = sourceType;
        this.key = SourceKeyUtils.getKey(sourceType);
        setPath(sourceBuilder.path);
        setVolume(sourceBuilder.volume);
        setDestRange(sourceBuilder.destRange);
        setSrcRange(sourceBuilder.srcRange);
        setTrimRange(sourceBuilder.trimRange);
        setRawRange(sourceBuilder.rawRange);
    }

    /**
     * Copies another model's values into this one; a null argument leaves this unchanged. Object
     * fields are assigned by reference, so both models then share the same ranges, crop, user data
     * and text list. sourceType, sourceSize and subOriginModelList are not copied.
     */
    public void save(VVCSourceModel vvcSourceModel) {
        if (vvcSourceModel == null) {
            return;
        }
        this.key = vvcSourceModel.getKey();
        setOriginKey(vvcSourceModel.getOriginKey());
        setPath(vvcSourceModel.getPath());
        setFileType(vvcSourceModel.getFileType());
        this.index = vvcSourceModel.getIndex();
        setVolume(vvcSourceModel.getVolume());
        setMute(vvcSourceModel.isMute());
        this.isReversed = vvcSourceModel.isReversed();
        setTrimRange(vvcSourceModel.getTrimRange());
        setSrcRange(vvcSourceModel.getSrcRange());
        setDestRange(vvcSourceModel.getDestRange());
        setRawRange(vvcSourceModel.getRawRange());
        setClipTimeRange(vvcSourceModel.getClipTimeRange());
        setCrop(vvcSourceModel.getCrop());
        setVvcTransformInfo(vvcSourceModel.getVvcTransformInfo());
        setMediaMissionModel(vvcSourceModel.getMediaMissionModel());
        setGroup(vvcSourceModel.isGroup());
        setTemplateInfo(vvcSourceModel.getTemplateInfo());
        setScaleRotateViewState(vvcSourceModel.getScaleRotateViewState());
        this.effectUserData = vvcSourceModel.getEffectUserData();
        this.clipUserData = vvcSourceModel.getClipUserData();
        this.hasKeyFrame = vvcSourceModel.hasKeyFrame();
        setTextSourceList(vvcSourceModel.getTextSourceList());
        setUsedDuration(vvcSourceModel.getUsedDuration());
        setMinStart(vvcSourceModel.getMinStart());
    }

    @NonNull
    @Override
    public VVCSourceModel clone() {
        // super.clone already copies every field shallowly; save then reassigns the same
        // references, so the clone shares mutable objects and subOriginModelList with this model.
        VVCSourceModel vvcSourceModel = null;
        try {
            vvcSourceModel = (VVCSourceModel) super.clone();
            vvcSourceModel.save(this);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return vvcSourceModel;
    }

    /**
     * The list is created on first add; null is accepted as an element.
     */
    public void addSubList(VVCSourceModel vvcSourceModel) {
        if (this.subOriginModelList == null) {
            subOriginModelList = new ArrayList<>();
        }
        this.subOriginModelList.add(vvcSourceModel);
    }

    /**
     * True only for a positive segMask; a model without effect user data, as the audio and clip
     * factories build, gives false.
     */
    public boolean isSegMask() {
        return getSegMask() > 0;
    }

    public int getSegMask() {
        if (this.effectUserData != null) {
            return this.effectUserData.segMask;
        }
        return 0;
    }

    public String getKey() {
        return key;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public int getIndex() {
        return index;
    }

    public VeRange getTrimRange() {
        return trimRange;
    }

    public VeRange getSrcRange() {
        return srcRange;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isReversed() {
        return isReversed;
    }

    public boolean isPip() {
        return sourceType == VVCSdkType.VVCSourceType.PIP;
    }

    public boolean isClip() {
        return sourceType == VVCSdkType.VVCSourceType.CLIP;
    }

    public boolean isClipOrPip() {
        return sourceType == VVCSdkType.VVCSourceType.CLIP || sourceType == VVCSdkType.VVCSourceType.PIP;
    }

    public VVCTemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public String getPath() {
        return path;
    }

    public int getFileType() {
        return fileType;
    }

    public int getMinStart() {
        return minStart;
    }

    /**
     * Maps the source type to a fixed group number; CLIP and any type not listed give 0.
     */
    public int getGroupId() {
        switch (getSourceType()) {
            case PIP:
                return 20;
            case TEXT:
                return 3;
            case SOUNDMUSIC:
                return 4;
            case BGMMUSIC:
                return 1;
            case RECORD:
                return 11;
            default:
                return 0;
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public void setRawRange(VeRange rawRange) {
        this.rawRange = rawRange;
    }

    public void setTemplateInfo(VVCTemplateInfo templateInfo) {
        this.templateInfo = templateInfo;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public VVCTransformInfo getVvcTransformInfo() {
        return vvcTransformInfo;
    }

    public void setVvcTransformInfo(VVCTransformInfo vvcTransformInfo) {
        this.vvcTransformInfo = vvcTransformInfo;
    }

    public MediaMissionModel getMediaMissionModel() {
        return mediaMissionModel;
    }

    public void setMediaMissionModel(MediaMissionModel mediaMissionModel) {
        this.mediaMissionModel = mediaMissionModel;
    }


    public VideoSpec getCrop() {
        return crop;
    }

    public void setCrop(VideoSpec crop) {
        this.crop = crop;
    }

    public String getOriginKey() {
        return originKey;
    }

    public void setOriginKey(String originKey) {
        this.originKey = originKey;
    }

    public VeRange getClipTimeRange() {
        return clipTimeRange;
    }

    public void setClipTimeRange(VeRange clipTimeRange) {
        this.clipTimeRange = clipTimeRange;
    }

    public VVCSdkType.VVCSourceType getSourceType() {
        return sourceType;
    }

    public VeMSize getSourceSize() {
        return sourceSize;
    }

    public ScaleRotateViewState getScaleRotateViewState() {
        return scaleRotateViewState;
    }

    public void setScaleRotateViewState(ScaleRotateViewState scaleRotateViewState) {
        this.scaleRotateViewState = scaleRotateViewState;
    }

    public boolean hasKeyFrame() {
        return hasKeyFrame;
    }

    public int getUsedDuration() {
        return usedDuration;
    }

    public void setUsedDuration(int usedDuration) {
        this.usedDuration = usedDuration;
    }


    public List<VVCSourceModel> getSubOriginModelList() {
        return subOriginModelList;
    }

    /**
     * Clip user data wins over effect user data; with neither present the result is the empty
     * string, while a present user data can still yield its own null field.
     */
    public String getAIOriginPath() {
        return ((this.clipUserData == null) ? ((this.effectUserData == null) ? "" : this.effectUserData.originPath) : this.clipUserData.originPath);
    }

    /**
     * Same precedence as getAIOriginPath, read from the template code field.
     */
    public String getTemplateCode() {
        return ((this.clipUserData == null) ? ((this.effectUserData == null) ? "" : this.effectUserData.aiEffectTemplateCode) : this.clipUserData.aiEffectTemplateCode);
    }

    public List<VVCTextSource> getTextSourceList() {
        return textSourceList;
    }

    public void setTextSourceList(List<VVCTextSource> textSourceList) {
        this.textSourceList = textSourceList;
    }

    public EffectUserData getEffectUserData() {
        return effectUserData;
    }

    public void setSrcRange(VeRange srcRange) {
        this.srcRange = srcRange;
    }

    public void setDestRange(VeRange destRange) {
        this.destRange = destRange;
    }

    public ClipUserData getClipUserData() {
        return clipUserData;
    }

    public void setTrimRange(VeRange trimRange) {
        this.trimRange = trimRange;
    }

    public VeRange getDestRange() {
        return destRange;
    }

    /**
     * Clip models return clipTimeRange and PIP models destRange, either null if never set; other
     * types get a fresh empty VeRange on each call.
     */
    public VeRange getSourceRange() {
        VeRange range;
        if (isClip()) {
            range = clipTimeRange;
        } else if (isPip()) {
            range = destRange;
        } else {
            range = new VeRange();
        }
        return range;
    }

    public void setMinStart(int minStart) {
        this.minStart = minStart;
    }

    public VeRange getRawRange() {
        return rawRange;
    }

    /**
     * Collects the constructor inputs; build passes the stored source type, which is null when
     * setSourceType was never called, and a key is generated for that type.
     */
    public static class SourceBuilder {
        private VVCSdkType.VVCSourceType sourceType;
        private VeRange trimRange;
        private int volume;
        private String path;
        private VeRange srcRange;
        private VeRange destRange;
        private VeRange rawRange;

        public VVCSourceModel build() {
            return new VVCSourceModel(sourceType, this);
        }

        public SourceBuilder setSourceType(VVCSdkType.VVCSourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public SourceBuilder setSrcRange(VeRange srcRange) {
            this.srcRange = srcRange;
            return this;
        }

        public SourceBuilder setDestRange(VeRange destRange) {
            this.destRange = destRange;
            return this;
        }

        public SourceBuilder setPath(String path) {
            this.path = path;
            return this;
        }

        public SourceBuilder setRawRange(VeRange rawRange) {
            this.rawRange = rawRange;
            return this;
        }

        public SourceBuilder setTrimRange(VeRange trimRange) {
            this.trimRange = trimRange;
            return this;
        }

        public SourceBuilder setVolume(int volume) {
            this.volume = volume;
            return this;
        }
    }
}
