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

/**
 * Text overlay. Its size depends on both the effect file and the text.
 */
public class SubtitleFObject extends FakeObject {

    public SubtitleParam param2;
    public boolean animXyt;
    public boolean reCreate;

    public SubtitleFObject(FakeObjectHost host) {
        super(host);
        param2 = new SubtitleParam();
        param = param2;
        param2.effectIndex = host.getSubtitleEffectIndex();
    }

    @Override
    public void restoreExtra(Bundle bundle) {
        // The keys must match saveExtra. A missing text key leaves text null.
        param2.color = bundle.getInt("color");
        param2.text = bundle.getString("text");
        param2.mTextAlignment = bundle.getInt("mTextAlignment");
        param2.isEnableShadow = bundle.getBoolean("isEnableShadow");
        param2.shadowXShift = bundle.getFloat("shadowXShift");
        param2.shadowYShift = bundle.getFloat("shadowYShift");
        param2.shadowColor = bundle.getInt("shadowColor");
        param2.shadowBlurRadius = bundle.getFloat("shadowBlurRadius");
        animXyt = bundle.getBoolean("isAnimXyt");
        reCreate = bundle.getBoolean("needReCreate");
    }

    @Override
    public void saveExtra(Bundle bundle) {
        bundle.putInt("color", param2.color);
        bundle.putString("text", param2.text);
        bundle.putInt("mTextAlignment", param2.mTextAlignment);
        bundle.putBoolean("isEnableShadow", param2.isEnableShadow);
        bundle.putFloat("shadowXShift", param2.shadowXShift);
        bundle.putFloat("shadowYShift", param2.shadowYShift);
        bundle.putInt("shadowColor", param2.shadowColor);
        bundle.putFloat("shadowBlurRadius", param2.shadowBlurRadius);
        bundle.putBoolean("isAnimXyt", animXyt);
        bundle.putBoolean("needReCreate", reCreate);
    }

    @Override
    public void updateSize() {
        // With an empty path or text, the previous size is kept.
        if (TextUtils.isEmpty(param2.effectPath) || TextUtils.isEmpty(param2.text)) {
            return;
        }
        int[] wh = host.getTextEffectSize(param2.effectPath, param2.text);
        defaultWidth = wh[0];
        defaultHeight = wh[1];
    }

    @Override
    public void setEffectPath(String effectPath) {
        // The parent sets the path, template id and size first. Style data is read after that.
        super.setEffectPath(effectPath);
        QStyle qStyle = new QStyle();
        int code = qStyle.create(effectPath, null, QUtils.getLayoutMode(100, 100));
        boolean newAnimXyt = true;
        // Only a zero create code is treated as a loaded style.
        if (code == 0) {
            QBubbleTemplateInfo info = qStyle.getBubbleTemplateInfo(host.getEngine(), LanguageTextUtils.toLanguageId(AppConfig.defaultLocale), 100, 100);
            // Templates at or above this version count as animated xyt. Older ones, and styles
            // that fail to load, do not.
            if (info.mVersion >= 196608) {
                newAnimXyt = true;
            } else {
                newAnimXyt = false;
            }
            // The template's text colour replaces any colour set earlier.
            param2.color = info.mTextColor;
        } else {
            newAnimXyt = false;
        }
        // Destroyed on both paths.
        qStyle.destroy();
        // reCreate is set only when the animation kind flips. It is never cleared here, so callers
        // reset it through setReCreate.
        if (animXyt != newAnimXyt) {
            animXyt = newAnimXyt;
            reCreate = true;
        }
    }

    @Override
    public void draw(Canvas canvas) {

    }

    public int getColor() {
        return param2.color;
    }

    public float getShadowBlurRadius() {
        return param2.shadowBlurRadius;
    }

    public int getShadowColor() {
        return param2.shadowColor;
    }

    public float getShadowXShift() {
        return param2.shadowXShift;
    }

    public float getShadowYShift() {
        return param2.shadowYShift;
    }

    public String getText() {
        // String.valueOf turns a null text into "null".
        return String.valueOf(param2.text);
    }

    public int getTextAlignment() {
        return param2.mTextAlignment;
    }

    public boolean isAnimXyt() {
        return animXyt;
    }

    @Override
    public BaseParam getParam() {
        return param2;
    }

    public boolean isEnableShadow() {
        return param2.isEnableShadow;
    }

    public boolean isNeedReCreate() {
        return reCreate;
    }

    public void setColor(int color) {
        param2.color = color;
    }

    public void setReCreate(boolean reCreate) {
        this.reCreate = reCreate;
    }

    /**
     * Steps from 0.1 in 0.1 increments while below 2, stopping at 99% of the target in
     * getWidthRatio units.
     */
    public void fitToWidth(float width) {

        updateSize();
        for (float f = 0.1f; f < 2; f += 0.1f) {
            setSize(f);
            if (getWidthRatio() >= 0.99f * width) {
                break;
            }
        }
    }

    /**
     * Null or empty text becomes a single space, so updateSize still measures it.
     */
    public void setText(String text) {
        param2.text = text;
        if (TextUtils.isEmpty(text)) {
            param2.text = " ";
        }
        updateSize();
    }

    @Override
    public String toString() {
        return new StringBuffer().append(super.toString()).append("|text").append(param2.text).toString();
    }

    public SubtitleFObject(FakeObjectHost host, int effectIndex) {
        super(host);
        param2 = new SubtitleParam();
        param = param2;
        param2.effectIndex = effectIndex;
    }

    /**
     * These defaults match CoverSubtitle.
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
