/*
 * Attaches a fixed template, identified by TEMPLATE_TTID, to a clip as an effect with id
 * EFFECT_ID, and reads and writes that effect's property values. The constructor looks up the
 * template's property descriptions and its file path. fetchPropertyData applies the template to a
 * clip and collects the effect's values in the order of those descriptions, and applyPropertyData
 * writes an array back onto the clip's effect. fetchPropertyData must run on a clip before its
 * propertyData is edited and passed to applyPropertyData, as PipApiImpl does.
 */
package app.pip;

import android.text.TextUtils;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;

import java.lang.ref.WeakReference;

import app.bgm.ClipChecker;

import jallarix.engine.QEngine;
import jallarix.engine.base.QStyle;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;

/**
 * Description: Template Effect Helper
 */
public class TemplateEffectHelper {
    public static final int EFFECT_ID = -10;
    public static final Float DEFAULT_SCALE = 0.5f;


    public static final Long TEMPLATE_TTID = 5404319552844595209L;
    public QStyle.QEffectPropertyInfo[] propertyInfos = null;
    public QStyle.QEffectPropertyData[] propertyData = null;
    /**
     * Held weakly; if the engine has been collected, applyTemplate receives null and returns 1
     * without adding the effect.
     */
    public WeakReference<QEngine> engineRef = null;
    public String filePath = "";


    public TemplateEffectHelper(QEngine engine) {
        engineRef = new WeakReference<>(engine);
        propertyInfos = QStyle.getIEPropertyInfo(engine, TEMPLATE_TTID);

        ITemplateService2 templateService = ModuleServiceMgr.getService(ITemplateService2.class);
        // The template path is resolved once here and reused by every fetchPropertyData call.
        filePath = templateService.getVidTemplateByTtidLong(TEMPLATE_TTID).getFilePath();
    }


    public void fetchPropertyData(QClip qClip) {
        if (null != propertyInfos && propertyInfos.length > 0) {
            applyTemplate(engineRef.get(), filePath, 0, true, qClip);
            QEffect qEffect = null;
            qEffect = ClipChecker.getClipEffect(qClip, EFFECT_ID, 0);
            if (null != qEffect) {
                // Null lookups are skipped rather than kept, so later values shift down and the
                // last slots stay null. For example, 13 infos with one missing give 12 values
                // followed by one null.
                propertyData = new QStyle.QEffectPropertyData[propertyInfos.length];
                int index = 0;
                for (QStyle.QEffectPropertyInfo qEffectProPertyInfo : propertyInfos) {
                    QStyle.QEffectPropertyData ppData = qEffect.getEffectPropData(qEffectProPertyInfo.id);
                    if (null != ppData) {
                        propertyData[index++] = ppData;
                    }
                }
            }

        }
    }

    /**
     * Returns 0 on success and 1 on any failure. It reuses an effect already on the clip, creates
     * one if none exists, and removes it when the path is empty.
     */
    public static int applyTemplate(QEngine engine, String thumbPath, int thumbAniIndex, boolean autoPlay, QClip clip) {
        if (engine == null || clip == null) {
            return 1;
        }
        if (!TextUtils.isEmpty(thumbPath)) {
            boolean newEffect = false;
            QEffect effect = ClipChecker.getClipEffect(clip, EFFECT_ID, 0);
            if (effect == null) {
                effect = new QEffect();
                if (effect.create(engine, 1,
                        2, EFFECT_ID, DEFAULT_SCALE) != 0) {
                    return 1;
                }
                newEffect = true;
                // If the new effect cannot be inserted, it is destroyed here because the clip does
                // not hold it.
                if (clip.insertEffect(effect) != 0) {
                    effect.destory();
                    return 1;
                }
            }
            if (effect.setProperty(4128, false) != 0) {
                return 1;
            }
            // A failed path rolls back only an effect created in this call, and an existing effect
            // stays on the clip.
            if (effect.setProperty(4103, thumbPath) != 0) {
                if (newEffect) {
                    clip.removeEffect(effect);
                    effect.destory();
                }
                return 1;
            }
            if (ClipChecker.applyEffectFlag(autoPlay, effect) != 0) {
                return 1;
            }
            if (ClipChecker.applyEffectRange(autoPlay, 0, 0, effect) != 0) {
                return 1;
            }
            if (effect.setProperty(4120, thumbAniIndex) != 0)
                return 1;
        } else {
            // An empty path removes and destroys any existing template effect, and returns 0 even
            // when there was none.
            QEffect effect = ClipChecker.getClipEffect(clip, EFFECT_ID, 0);
            if (effect != null) {
                clip.removeEffect(effect);
                effect.destory();
            }
        }
        return 0;
    }


    /**
     * Returns the result of the last non-null entry's setProperty, so an earlier failure is
     * overwritten by a later success. A null clip or a missing effect returns 0.
     */
    public static int applyPropertyData(QClip clip, QStyle.QEffectPropertyData[] propertyData) {
        int result = 0;
        if (null == clip) return 0;
        QEffect qEffect = ClipChecker.getClipEffect(clip, EFFECT_ID, 0);
        if (null == qEffect) return 0;
        for (QStyle.QEffectPropertyData propertyDateARR : propertyData) {
            if (null != propertyDateARR) {
                result = qEffect.setProperty(4129, propertyDateARR);
            }
        }
        return result;
    }

}
