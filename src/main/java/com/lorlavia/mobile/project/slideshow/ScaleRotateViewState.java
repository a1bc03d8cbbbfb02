package com.lorlavia.mobile.project.slideshow;

import android.graphics.Rect;
import android.graphics.RectF;


import app.subtitle.ShadowInfo;

/**
 * The state of one subtitle bubble as the editor shows it: text and its look, the bubble
 * template's defaults, and where the bubble sits (relative rect in 0..10000, view position).
 */
public class ScaleRotateViewState {
    public int mPadding;
    public String mText;
    public int mTextColor;
    public String mFontPath;
    public boolean isHorFlip;
    public boolean isVerFlip;
    public int mTextAlignment;
    public Rect mActRelativeRect;
    public float mDegree;
    public StylePositionModel mPosInfo = new StylePositionModel();
    public RectF mViewRect;
    public int mTextEditableState;
    public int mMinDuration;
    public boolean bSupportAnim;
    public boolean isAnimOn;
    public boolean bNeedTranslate;
    public String mDftText;
    public String mStylePath;
    public int mDftTextColor;
    public int mVersion;
    public boolean isDftTemplate;
    public int mLineNum;
    public ShadowInfo mShadowInfo = new ShadowInfo();
    public StrokeInfo mStrokeInfo = new StrokeInfo();
}
