/*
 * Manages one engine effect layer, at index EFFECT_INDEX and position 0 of a clip, for applying a
 * style file and reading or writing its properties. The constructor holds the engine weakly, reads
 * the property descriptions for the fixed template TEMPLATE_TTID and looks up that template's file
 * path. refreshEffectProperties applies that file with applyEffect, then reads the current data
 * for each described property into effectPropertyDatas. readEffectProperties passes such data back
 * to the clip's layer through setProperty. applyEffect returns 0 on success and 1 when any step
 * fails.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager;

import android.text.TextUtils;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.lang.ref.WeakReference;

import app.bgm.ClipChecker;
import jallarix.engine.QEngine;
import jallarix.engine.base.QStyle;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;

/**
 * 小编：特效效果管理类
 */
public class EffectStyleManager {
    public static final int EFFECT_INDEX = -10;  // 应用模板、叠加Effect的时候，使用该层Effect

    public static final Float DEFAULT_STRENGTH = 0.5f;
    public static final Long TEMPLATE_TTID = 5404319552844595209L;
    public QStyle.QEffectPropertyInfo[] effectPropertyInfos = null;
    public QStyle.QEffectPropertyData[] effectPropertyDatas = null;
    /**
     * Held weakly, so the manager does not keep the engine alive; refreshEffectProperties may get
     * null from it.
     */
    public WeakReference<QEngine> engineRef = null;
    public String filePath = "";
    public EffectStyleManager(QEngine engine) {
        engineRef = new WeakReference<>(engine);
        this.effectPropertyInfos = QStyle.getIEPropertyInfo(engine, TEMPLATE_TTID);
        ITemplateService2 service = ModuleServiceMgr.getService(ITemplateService2.class);
        // The template must be registered with the service; otherwise reading its file path fails.
        VidTemplate vidTemplate = service.getVidTemplateByTtidLong(TEMPLATE_TTID);
        this.filePath = vidTemplate.getFilePath();
    }

    public static int applyEffect(
            QEngine qEngine,
            final String strEffect,
            int effectvalue,
            boolean isAllVideo,
            QClip clip
    ) {
        // A null engine or clip returns 1 before anything is changed.
        if (null == qEngine || null == clip) {
            return 1;
        }
        int ret = 0;
        // A non-empty style path applies or updates the layer; an empty or null path removes any
        // existing layer.
        if (!TextUtils.isEmpty(strEffect)) {

            QEffect AEePreset = ClipChecker.getEffect(clip, EFFECT_INDEX, 0);
            boolean bInsertEffect = false;
            // A missing layer is created with strength 0.5 and inserted; bInsertEffect records
            // this so later failures can undo the insertion.
            if (null == AEePreset) {
                AEePreset = new QEffect();
                int retEffect = AEePreset.create(qEngine, 1, 2, EFFECT_INDEX, DEFAULT_STRENGTH.floatValue());
                if (retEffect != 0) {
                    return 1;
                }
                bInsertEffect = true;
                retEffect = clip.insertEffect(AEePreset);
                if (retEffect != 0) {
                    // Insertion failed, so the new effect is destroyed before returning.
                    AEePreset.destory();
                    return 1;
                }
            }

            if (AEePreset.setProperty(4128, Boolean.FALSE) != 0) {
                return 1;
            }

            if (AEePreset.setProperty(4103, strEffect) != 0) {
                // Only a layer inserted by this call is removed; a layer that already existed is
                // left in place.
                if (bInsertEffect) {
                    clip.removeEffect(AEePreset);
                }
                return 1;
            }
            ret = ClipChecker.applyEffectFlag(isAllVideo, AEePreset);
            if (ret != 0) {
                return 1;
            }

            // The start and length passed here are both 0; isAllVideo decides how ClipChecker
            // applies the range.
            ret = ClipChecker.applyEffectRange(isAllVideo, 0, 0,AEePreset);
            if (ret != 0) {
                return 1;
            }

            if (AEePreset.setProperty(4120, Integer.valueOf(effectvalue)) != 0)
                return 1;
        } else {
            QEffect AEePreset = ClipChecker.getEffect(clip, EFFECT_INDEX, 0);
            if (null != AEePreset) {
                // The layer is removed from the clip before it is destroyed.
                clip.removeEffect(AEePreset);
                AEePreset.destory();
            }
        }
        return ret;
    }



    public static int readEffectProperties(
            QClip clip,
            QStyle.QEffectPropertyData[] datas
    ) {
        int nRet = 0;
        if (null != clip) {
            QEffect AEePreset = ClipChecker.getEffect(clip, EFFECT_INDEX, 0);
            if (AEePreset != null) {
                // datas must be non-null when the layer exists. The result is the code of the last
                // non-null entry, so codes 0, 3, 0 return 0.
                for (QStyle.QEffectPropertyData data : datas) {
                    if (data != null) {
                        nRet = AEePreset.setProperty(4129, data);
                    }
                }
            }
        }
        return nRet;
    }

    public void refreshEffectProperties(QClip clip) {
        // Does nothing when the template reported no properties.
        if(effectPropertyInfos != null && effectPropertyInfos.length > 0) {
            QEngine qEngine = engineRef.get();
            // The return code is not checked: with a null engine applyEffect returns 1, yet a
            // layer already on the clip is still read below.
            applyEffect(qEngine, filePath, 0, true, clip);//应用模板获取属性

            QEffect AEePreset = ClipChecker.getEffect(clip, EFFECT_INDEX, 0);
            if (AEePreset != null) {
                // Sized to the property count, and entries with null data are skipped without
                // leaving gaps. With three properties and null data for the second, the result is
                // [d0, d2, null]; readEffectProperties skips the trailing null.
                effectPropertyDatas = new QStyle.QEffectPropertyData[effectPropertyInfos.length];
                int index = 0;
                for (QStyle.QEffectPropertyInfo info : effectPropertyInfos) {
                    QStyle.QEffectPropertyData data = AEePreset.getEffectPropData(info.id);
                    if (data != null) {
                        effectPropertyDatas[index] = data;
                        ++index;
                    }
                }
            }
        }
    }
}
