// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

import jallarix.utils.QRect;

public class QBubbleTemplateInfo {
    public int mVersion;
    public int mBubbleBGFormat;
    public boolean mBubbleIsAnimated;
    public int mBubbleMinDuration;
    public QRect mBubbleRegion;
    public float mBubbleRotation;
    public QRect mTextRegion;
    public int mTextColor;
    public String mTextDefaultString;
    public int mTextEditableProp;
    public int mTextAlignment;
    public float mShadowBlurRadius;
    public int mShadowColor;
    public float mShadowXShift;
    public float mShadowYShift;
    public int mStrokeColor;
    public float mStrokeWPercent;
}
