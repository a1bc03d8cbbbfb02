/*
 * Builds lists of VVCSourceModel from a storyboard in two ways: one model per clip, looked up by
 * index through ClipUtils, or one model per group effect of a type code on the storyboard's data
 * clip. Typed getters such as getVideoSourceModels or getAudioSourceModels pass fixed codes to
 * getSourceModelsByType, and getMainSourceModels hands everything to VVCEffectUtil.
 * getAllSourceModels and getSourceModelsByType return an empty CopyOnWriteArrayList, not null,
 * when the storyboard or data clip is null.
 */
package app.media4;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;

/**
 * 统一构建 VVCSourceModel 列表
 *
 */
public class VvcSourceModels {

    public static List<VVCSourceModel> getVideoSourceModels(QStoryboard storyboard, VeMSize displaySize) {
        return getSourceModelsByType(storyboard, 1, displaySize);
    }

    public static CopyOnWriteArrayList<VVCSourceModel> getAllSourceModels(QStoryboard storyboard, VeMSize displaySize) {
        CopyOnWriteArrayList<VVCSourceModel> list = new CopyOnWriteArrayList<>();
        if (storyboard == null) {
            return list;
        }
        int clipCount = ClipUtils.getClipCount(storyboard);
        // Null models are skipped, so a list position can differ from the clip index the model was
        // built with.
        for (int index = 0; index < clipCount; index++) {
            VVCSourceModel source = getSourceModelAt(storyboard, index, displaySize);
            if (source != null) {
                list.add(source);
            }
        }
        return list;
    }

    public static CopyOnWriteArrayList<VVCSourceModel> getSourceModelsByType(QStoryboard storyboard, int sourceType, VeMSize displaySize) {
        CopyOnWriteArrayList<VVCSourceModel> list = new CopyOnWriteArrayList<>();
        if (storyboard == null) {
            return list;
        }
        QClip storyboardDataClip = storyboard.getDataClip();
        if (storyboardDataClip == null) {
            return list;
        }

        // Effects are counted per type code on the data clip; a count of zero or less leaves the
        // list empty.
        int excludeCount = EffectHelper.getGroupEffectCount(storyboardDataClip, sourceType);
        if (excludeCount > 0) {
            for (int i = 0; i < excludeCount; i++) {
                QEffect effect = EffectHelper.getGroupEffect(storyboardDataClip, sourceType, i);
                // A missing effect is skipped, while the loop index i passed to the factory still
                // counts it.
                if (effect == null) {
                    continue;
                }
                VVCSourceModel source;
                // Non-special codes build the model from the effect alone with the audio-effect
                // factory; special codes use the video-effect factory, which also receives the
                // storyboard, the raw code and the display size.
                if (!EffectHelper.isSpecialType(sourceType)) {
                    source = VVCSourceModel.getVVCSourceModelByAudioEffect(effect, i, EffectHelper.getSourceTypeFromCode(sourceType));
                } else {
                    source = VVCSourceModel.getVVCSourceModelByVideoEffect(storyboard, effect, sourceType, i, EffectHelper.getSourceTypeFromCode(sourceType), displaySize);
                }
                list.add(source);
            }
        }
        return list;
    }

    public static List<VVCSourceModel> getMainSourceModels(QStoryboard storyboard, VeMSize displaySize) {
        return VVCEffectUtil.toSourceModels(VVCEffectUtil.collectAllEffects(storyboard), storyboard, displaySize);
    }

    public static CopyOnWriteArrayList<VVCSourceModel> getEffectSourceModels(QStoryboard storyboard, VeMSize displaySize) {
        return getSourceModelsByType(storyboard, 20, displaySize);
    }

    public static List<VVCSourceModel> getTextSourceModels(QStoryboard storyboard, VeMSize displaySize) {
        return getSourceModelsByType(storyboard, 11, displaySize);
    }

    public static List<VVCSourceModel> getStickerSourceModels(QStoryboard storyboard, VeMSize displaySize) {
        return getSourceModelsByType(storyboard, 4, displaySize);
    }

    public static List<VVCSourceModel> getAudioSourceModels(QStoryboard storyboard, VeMSize displaySize) {
        return getSourceModelsByType(storyboard, 3, displaySize);
    }


    public static VVCSourceModel getSourceModelAt(QStoryboard storyboard, int index, VeMSize displaySize) {
        // Returns null when no clip exists at the index, and getAllSourceModels filters that out.
        QClip clip = ClipUtils.getClipAt(storyboard, index);
        if (clip == null) {
            return null;
        }
        return VVCSourceModel.getVVCSourceModelByClip(storyboard, clip, index, displaySize);
    }


}
