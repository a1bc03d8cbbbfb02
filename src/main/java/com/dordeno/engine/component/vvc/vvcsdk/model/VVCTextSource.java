/*
 * Converts one caption's text settings between the engine's QBubbleTextSource and this editable
 * form: the static factory reads text, region, font, spacing, shadow and stroke out, and
 * toBubbleTextSource writes them back into an existing engine object.
 */
package com.dordeno.engine.component.vvc.vvcsdk.model;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;

import jallarix.engine.base.QBubbleTextSource;
import jallarix.utils.QRect;

@Keep
public class VVCTextSource implements Cloneable {

    /**
     * 对应字幕的文本参数值
     */
    public int paramId;
    /**
     * 区间值
     */
    public RectF textRegin;

    /**
     * 字间距
     */
    public float wordSpace = 0;


    /**
     * 行间距
     */
    public float lineSpace = 0;

    /**
     * 字体大小
     */
    public float fontSize = 0;

    /**
     * 字体路径
     */
    public String fontPath = "";

    /**
     * 阴影
     */
    public VVCShadowInfo shadowInfo = new VVCShadowInfo();

    public String stylePath;

    public VVCStrokeInfo strokeInfo;

    public String text;

    public String effectKey;

    /**
     * Returns null for null input. A shadow is enabled only when the extra-effect block exists
     * with a positive blur radius; spacing and stroke are copied only when that block exists, so
     * strokeInfo stays null without it.
     */
    public static VVCTextSource getTextSourceByBubbleTextSource(QBubbleTextSource textSource, String effectKey, int typeId) {
        if (textSource == null) {
            return null;
        }
        VVCTextSource vvcTextSource = new VVCTextSource();
        vvcTextSource.paramId = textSource.paramId;
        vvcTextSource.text = textSource.text;
        jallarix.utils.QRect regionRatio = textSource.regionRatio;
        if (regionRatio != null) {
            vvcTextSource.textRegin = new RectF(regionRatio.left, regionRatio.top, regionRatio.right, regionRatio.bottom);
        }
        vvcTextSource.fontPath = textSource.auxiliaryFont;
        vvcTextSource.fontSize = textSource.fontSize;

        QBubbleTextSource.QTextExtraEffect tee = textSource.tee;
        if (tee != null && tee.shadowBlurRadius > 0) {
            vvcTextSource.shadowInfo.setbEnableShadow(true);
            vvcTextSource.shadowInfo.setmShadowBlurRadius(tee.shadowBlurRadius);
            vvcTextSource.shadowInfo.setmShadowColor(tee.shadowColor);
            vvcTextSource.shadowInfo.setmShadowXShift(tee.shadowXShift);
            vvcTextSource.shadowInfo.setmShadowYShift(tee.shadowYShift);
        } else {
            vvcTextSource.shadowInfo.setbEnableShadow(false);
        }

        if (tee != null) {
            vvcTextSource.wordSpace = tee.fWordSpace;
            vvcTextSource.lineSpace = tee.fLineSpace;
            VVCStrokeInfo strokeInfo = new VVCStrokeInfo();
            vvcTextSource.strokeInfo = strokeInfo;
            strokeInfo.strokeColor = tee.strokeColor;
            strokeInfo.strokeWPersent = tee.strokeWPercent;
        }

        // The style path is looked up only for typeId 0, falling back to an empty string when no
        // template info is found; for other types it stays null.
        if (typeId == 0) {
            XytInfo xytInfo = XytManager.getXytInfo(textSource.bubbleTemplateID);
            vvcTextSource.stylePath = xytInfo != null ? xytInfo.filePath : "";
        }
        vvcTextSource.effectKey = effectKey;
        return vvcTextSource;
    }

    /**
     * Region values are truncated by the int cast, e.g. 12.7 becomes 12, and a null region leaves
     * the target's region untouched. Spacing, stroke and shadow are written only when the target
     * has an extra-effect block, and a shadow with zero blur leaves the block's existing shadow
     * values as they were; the font path is always overwritten.
     */
    public void toBubbleTextSource(QBubbleTextSource textSource) {
        textSource.text = text;
        textSource.fontSize = fontSize;
        if (textRegin != null) {
            textSource.regionRatio = new jallarix.utils.QRect((int) (textRegin.left), (int) (textRegin.top), (int) (textRegin.right), (int) (textRegin.bottom));
        }

        QBubbleTextSource.QTextExtraEffect tee = textSource.tee;
        if (tee != null) {
            tee.fWordSpace = wordSpace;
            tee.fLineSpace = lineSpace;
            if (this.strokeInfo != null) {
                tee.strokeColor = this.strokeInfo.strokeColor;
                tee.strokeWPercent = this.strokeInfo.strokeWPersent;
            }
            if (this.shadowInfo != null && this.shadowInfo.getmShadowBlurRadius() > 0) {
                tee.shadowBlurRadius = this.shadowInfo.getmShadowBlurRadius();
                tee.shadowColor = this.shadowInfo.getmShadowColor();
                tee.shadowXShift = this.shadowInfo.getmShadowXShift();
                tee.shadowYShift = this.shadowInfo.getmShadowYShift();
            }
        }
        textSource.auxiliaryFont = fontPath;
    }

    /**
     * Shallow: the clone shares shadowInfo, strokeInfo and textRegin with this instance.
     */
    @NonNull
    @Override
    public VVCTextSource clone() throws CloneNotSupportedException {
        return (VVCTextSource) super.clone();
    }

}
