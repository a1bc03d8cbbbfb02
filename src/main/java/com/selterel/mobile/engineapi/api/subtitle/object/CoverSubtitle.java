/*
 * Holds the serializable state of one cover subtitle: text, color, position, angle, size, effect
 * and template identifiers, timing, flip and animation flags, and shadow settings. Its text,
 * color, alignment and shadow defaults equal those of SubtitleFObject.SubtitleParam.
 */
package com.selterel.mobile.engineapi.api.subtitle.object;

import android.graphics.Color;

import java.io.Serializable;

/**
 *  封面字幕的数据
 */

public class CoverSubtitle implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 6562946713414966030L;
    public String text = " ";
    public int color = Color.WHITE;
    public float x, y;
    public float showAngle;
    public float size;
    public String effectPath;
    public float widthForEngine;
    public float heightForEngine;
    public int effectIndex;
    public int groupId;
    public long templateId;
    public int startTime;
    public int endTime;
    public boolean isOpenAnim;
    public boolean isHorFlip;
    public boolean isVerFlip;
    public boolean isAnimXyt;
    public boolean needReCreate;
    public boolean isEnableShadow = false;
    public float shadowXShift = 3.0f;
    public float shadowYShift = 3.0f;
    public int shadowColor = 0xAA000000;
    public float shadowBlurRadius = 3.0f;

    public int mTextAlignment = 0;
}
