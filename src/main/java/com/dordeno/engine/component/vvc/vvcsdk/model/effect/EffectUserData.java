/*
 * Per-effect data holder with the same public fields as ClipUserData plus segMask. The numeric
 * fields start at -1, the strings start empty and cropTransformInfo starts null.
 */
package com.dordeno.engine.component.vvc.vvcsdk.model.effect;

import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;

import jallarix.engine.base.QTransformInfo;

@Keep
public class EffectUserData implements Cloneable {

    // 裁剪变换信息
    public QTransformInfo cropTransformInfo;
    // 画幅比例
    public int cropRatioMode = -1;
    // AI特效模板code
    public String aiEffectTemplateCode = "";
    // 分割信息
    public int segMask = -1;
    // 源路径
    public String originPath = "";

    public String creatorId = "";

    public EffectUserData() {

    }

    /**
     * Sets only cropRatioMode, and segMask stays at -1.
     */
    public EffectUserData(int cropRatioMode) {
        this.cropRatioMode = cropRatioMode;
    }

}
