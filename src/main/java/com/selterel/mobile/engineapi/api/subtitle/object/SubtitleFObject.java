/*
 * Subtitle overlay that adds text, color, alignment and shadow settings on top of FakeObject; the
 * host measures it from its effect path and text together. Setting an effect path also reads the
 * style template through the engine, which picks the text color and decides animXyt. reCreate is
 * raised when animXyt changes, so a caller can rebuild the effect. saveExtra and restoreExtra
 * carry the subtitle fields through the base save/restore Bundle under matching keys.
 */
package com.selterel.mobile.engineapi.api.subtitle.object;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import editor.AppConfig;

import java.io.Serializable;

import app.subtitle.LanguageTextUtils;

import jallarix.engine.base.QBubbleTemplateInfo;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;

public class SubtitleFObject extends FakeObject {

    public SubtitleParam subtitleParam;
    public boolean animXyt;
    /**
     * Set to true in this class only by setEffectPath; it is cleared through setReCreate or a
     * restore of an earlier value.
     */
    public boolean reCreate;

    public SubtitleFObject(FakeObjectHost host) {
        super(host);
        subtitleParam = new SubtitleParam();
        param = subtitleParam;
        subtitleParam.effectIndex = host.getSubtitleEffectIndex();
    }

    @Override
    public void restoreExtra(Bundle bundle) {
        // Keys mirror saveExtra. Bundle getters return 0, false or null for a missing key, so a
        // bundle not written by saveExtra leaves text null.
        subtitleParam.color = bundle.getInt("color");
        subtitleParam.text = bundle.getString("text");
        subtitleParam.mTextAlignment = bundle.getInt("mTextAlignment");
        subtitleParam.isEnableShadow = bundle.getBoolean("isEnableShadow");
        subtitleParam.shadowXShift = bundle.getFloat("shadowXShift");
        subtitleParam.shadowYShift = bundle.getFloat("shadowYShift");
        subtitleParam.shadowColor = bundle.getInt("shadowColor");
        subtitleParam.shadowBlurRadius = bundle.getFloat("shadowBlurRadius");
        animXyt = bundle.getBoolean("isAnimXyt");
        reCreate = bundle.getBoolean("needReCreate");
    }

    @Override
    public void saveExtra(Bundle bundle) {
        bundle.putInt("color", subtitleParam.color);
        bundle.putString("text", subtitleParam.text);
        bundle.putInt("mTextAlignment", subtitleParam.mTextAlignment);
        bundle.putBoolean("isEnableShadow", subtitleParam.isEnableShadow);
        bundle.putFloat("shadowXShift", subtitleParam.shadowXShift);
        bundle.putFloat("shadowYShift", subtitleParam.shadowYShift);
        bundle.putInt("shadowColor", subtitleParam.shadowColor);
        bundle.putFloat("shadowBlurRadius", subtitleParam.shadowBlurRadius);
        bundle.putBoolean("isAnimXyt", animXyt);
        bundle.putBoolean("needReCreate", reCreate);
    }

    @Override
    public void updateSize() {
        // Without both an effect path and text the previous default size is kept, because
        // measuring needs both.
        if (TextUtils.isEmpty(subtitleParam.effectPath) || TextUtils.isEmpty(subtitleParam.text)) {
            return;
        }
        int[] wh = host.getTextEffectSize(subtitleParam.effectPath, subtitleParam.text);
        defaultWidth = wh[0];
        defaultHeight = wh[1];
    }

    @Override
    public void setEffectPath(String effectPath) {
        // The super call runs first: it stores the path, sets templateId and calls updateSize
        // before the style is read below.
        super.setEffectPath(effectPath);
        QStyle qStyle = new QStyle();
        // The style is created against a 100 by 100 layout; a return code of 0 means the template
        // info can be read.
        int code = qStyle.create(effectPath, null, QUtils.getLayoutMode(100, 100));
        boolean newAnimXyt = true;
        if (code == 0) {
            QBubbleTemplateInfo info = qStyle.getBubbleTemplateInfo(host.getEngine(), LanguageTextUtils.toLanguageId(AppConfig.defaultLocale), 100, 100);
            // The template version decides animXyt: at or above 196608 it is true, below it false,
            // and a failed create also gives false. The template's text color replaces
            // subtitleParam.color only when create succeeds.
            if (info.mVersion >= 196608) {
                newAnimXyt = true;
            } else {
                newAnimXyt = false;
            }
            subtitleParam.color = info.mTextColor;
        } else {
            newAnimXyt = false;
        }
        qStyle.destroy();
        // reCreate is raised only on a change, e.g. when an older template (false) is followed by
        // a newer one (true). A path of the same kind leaves reCreate as it was.
        if (animXyt != newAnimXyt) {
            animXyt = newAnimXyt;
            reCreate = true;
        }
    }

    @Override
    public void draw(Canvas canvas) {

    }

    public int getColor() {
        return subtitleParam.color;
    }

    public float getShadowBlurRadius() {
        return subtitleParam.shadowBlurRadius;
    }

    public int getShadowColor() {
        return subtitleParam.shadowColor;
    }

    public float getShadowXShift() {
        return subtitleParam.shadowXShift;
    }

    public float getShadowYShift() {
        return subtitleParam.shadowYShift;
    }

    public String getText() {
        // String.valueOf turns a null text into the string "null".
        return String.valueOf(subtitleParam.text);
    }

    public int getTextAlignment() {
        return subtitleParam.mTextAlignment;
    }

    public boolean isAnimXyt() {
        return animXyt;
    }

    @Override
    public BaseParam getParam() {
        return subtitleParam;
    }

    public boolean isEnableShadow() {
        return subtitleParam.isEnableShadow;
    }

    public boolean isNeedReCreate() {
        return reCreate;
    }

    public void setColor(int color) {
        subtitleParam.color = color;
    }

    public void setReCreate(boolean reCreate) {
        this.reCreate = reCreate;
    }

    public void fitToWidth(float width) {

        updateSize();
        // Coarser than the sticker version: size steps by 0.1 from 0.1 while below 2, stopping at
        // the first step whose width ratio reaches 99% of width; otherwise the last step tried
        // stays.
        for (float f = 0.1f; f < 2; f += 0.1f) {
            setSize(f);
            if (getWidthRatio() >= 0.99f * width) {
                break;
            }
        }
    }

    public void setText(String text) {
        subtitleParam.text = text;
        // Null or empty text becomes one space, so the text check in updateSize passes and
        // measuring can run.
        if (TextUtils.isEmpty(text)) {
            subtitleParam.text = " ";
        }
        updateSize();
    }

    @Override
    public String toString() {
        return new StringBuffer().append(super.toString()).append("|text").append(subtitleParam.text).toString();
    }

    public SubtitleFObject(FakeObjectHost host, int effectIndex) {
        super(host);
        subtitleParam = new SubtitleParam();
        param = subtitleParam;
        subtitleParam.effectIndex = effectIndex;
    }

    /**
     * SubtitleFObject can still read these private shadow fields, since Java gives an outer class
     * access to a nested class's private members; all defaults match CoverSubtitle.
     */
    public static class SubtitleParam extends BaseParam implements Serializable {
        protected int color = Color.WHITE;
        protected String text = " ";
        protected int mTextAlignment = 0;
        private boolean isEnableShadow = false;
        private float shadowXShift = 3.0f;
        private float shadowYShift = 3.0f;
        private int shadowColor = 0xAA000000;
        private float shadowBlurRadius = 3.0f;
    }
}
