/*
 * Plain per-clip data holder read and written through public fields, with cropRatioMode starting
 * at -1, strings empty and cropTransformInfo null until set.
 */
package com.dordeno.engine.component.vvc.vvcsdk.model.clip;

import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;

import jallarix.engine.base.QTransformInfo;

@Keep
public class ClipUserData implements Cloneable {
    // 裁剪变换信息
    public QTransformInfo cropTransformInfo;
    // 画幅比例
    public int cropRatioMode = -1;
    // AI特效模板code
    public String aiEffectTemplateCode = "";
    // 源路径
    public String originPath = "";

    public String creatorId = "";

    public ClipUserData() {

    }

    /**
     * Sets only the ratio mode, and every other field keeps its default.
     */
    public ClipUserData(int cropRatioMode) {
        this.cropRatioMode = cropRatioMode;
    }

}
