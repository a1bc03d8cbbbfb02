/*
 * Builds engine bubble text sources from on-screen view states, and rebuilds view states either
 * from a style template or from an existing engine effect. createBubbleTextSource measures the
 * text against the template at canvas size and sizes the bubble from that result.
 * loadBubbleTemplateInfo and both branches of buildViewState open a QStyle, read its
 * QBubbleTemplateInfo and destroy it before returning. createViewState only forwards to
 * buildViewState, and no state is shared between calls apart from the fixed log TAG.
 */
package app.subtitle;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.privatra.jallarix.common.MSize;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.project.slideshow.ScaleRotateViewState;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;

import app.crash.LogUtils2;
import app.media4.GeometryUtil;
import app.subtitle2.BubbleSubtitleUtils;
import editor.AppConfig;
import jallarix.engine.QEngine;
import jallarix.engine.base.QBubbleMeasureResult;
import jallarix.engine.base.QBubbleTemplateInfo;
import jallarix.engine.base.QBubbleTextSource;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

/**
 * Converts between ScaleRotateViewState and engine bubble objects. Throughout, streamSize.width is the
 * canvas width and streamSize.height its height.
 */
public final class BubbleStateFactory {

    /**
     * Used only as the log tag for the warnings written in buildViewState.
     */
    public static final String TAG = "c";

    /**
     * Creates a QBubbleTextSource from the style path and position info of the given state.
     * 
     * @param state The ScaleRotateViewState containing style path and position info
     * @param groupId Value passed on to the bubble text source
     * @param index Not used
     * @param trackIndex Value passed on to the bubble text source
     * @param text The text content for the bubble
     * @param streamSize The stream size containing canvas dimensions
     * @param start The start time
     * @return QBubbleTextSource object or null if text is empty or streamSize is null
     */
    public static QBubbleTextSource createBubbleTextSource(ScaleRotateViewState state,
                                                           int groupId,
                                                           int index,
                                                           int trackIndex,
                                                           String text,
                                                           MSize streamSize,
                                                           long start) {
        
        // Validate required parameters
        if (TextUtils.isEmpty(text) || streamSize == null) {
            // Only text and streamSize are checked; state and its mPosInfo are read below without
            // checks.
            return null;
        }
        
        QBubbleTextSource bubbleTextSource;
        QRect qRect;
        QSize qSize = new QSize();

        // Calculate bubble measurements
        QBubbleMeasureResult m = null;
        int target_bubble_width = 0;
        int target_bubble_height = 0;
        // One line is assumed until a measurement says otherwise.
        int textLineCount = 1;

        qSize.mWidth = streamSize.width;
        qSize.mHeight = streamSize.height;
        // The template is measured at full canvas size. A null result keeps width and height at 0,
        // which forces the fallback sizing below.
        m = QStyle.measureBubbleByTemplate(state.mStylePath, qSize, text, null);
        
        if (m != null) {
            target_bubble_width = m.bubbleW;
            target_bubble_height = m.bubbleH;
            textLineCount = m.textLines;
        }
        else {
            // With no measurement the line count stays 1, though it is then unused, because the
            // fallback takes the state's own size.
            textLineCount = 1;
        }

        // Calculate source bubble dimensions and position
        float bubbleWidth = 0;
        float bubbleHeight = 0;
        float bubbleCenterX = state.mPosInfo.getmCenterPosX();
        float bubbleCenterY = state.mPosInfo.getmCenterPosY();

        // After a successful measurement, height is the state's height times the line count, and
        // width keeps the measured aspect ratio. For example, height 40 with 3 lines gives 120;
        // measured 300 by 100 then gives width 120 * 300 / 100 = 360.
        if (target_bubble_height > 0 && target_bubble_width > 0) {
            bubbleHeight = state.mPosInfo.getmHeight() * textLineCount;
            bubbleWidth = bubbleHeight * target_bubble_width;
            bubbleWidth /= target_bubble_height;
        } else {
            // Without a usable measurement, the bubble keeps the size already stored in the state.
            bubbleWidth = state.mPosInfo.getmWidth();
            bubbleHeight = state.mPosInfo.getmHeight();
        }

        // Create bubble rectangle centered at the position
        Rect pRect = new Rect();
        // The rectangle is centered on the state's center. For example, center (500, 300) with
        // size 360 by 120 gives left 320, top 240, right 680, bottom 360.
        RectF rectF = new RectF(bubbleCenterX - bubbleWidth / 2.0f,
                bubbleCenterY - bubbleHeight / 2.0f,
                bubbleCenterX + bubbleWidth / 2.0f,
                bubbleCenterY + bubbleHeight / 2.0f);

        // toRect receives the canvas width and height along with the float rectangle; its integer
        // result becomes the engine QRect.
        pRect = GeometryUtil.toRect(rectF, streamSize.width, streamSize.height);
        qRect = new QRect(pRect.left, pRect.top, pRect.right, pRect.bottom);
        
        // Create bubble text source
        QPoint qPoint = new QPoint(0, 0);
        // Only trackIndex, groupId, text, start and the rectangle vary with input; the other
        // arguments are fixed values and the point is (0, 0). The index parameter takes no part.
        bubbleTextSource = new QBubbleTextSource(
                -1,
                false,
                false,
                trackIndex,
                qPoint,
                qRect,
                100,
                groupId,
                text,
                start,
                null
        );
        
        return bubbleTextSource;
    }

    /**
     * Loads bubble template info from stylePath.
     * 
     * @param iEngine The QEngine instance
     * @param stylePath The style directory path
     * @param lang The language type for the bubble
     * @param scaleWidth The scale width
     * @param scaleHeight The scale height
     * @return QBubbleTemplateInfo object or null if loading fails
     */
    public static QBubbleTemplateInfo loadBubbleTemplateInfo(
                                                           QEngine iEngine,
                                                           String stylePath,
                                                           int lang,
                                                           int scaleWidth,
                                                           int scaleHeight) {
        // Only null is rejected here; an empty path goes on to create, whose nonzero result
        // returns null.
        if (stylePath == null) {
            return null;
        }
        
        // Create style instance
        QStyle qStyle = new QStyle();
        
        // Create style with the layout mode of the scale size
        int ret = qStyle.create(stylePath, null, QUtils.getLayoutMode(scaleWidth, scaleHeight));
        if (ret != 0) {
            // The style is destroyed on the failure path too, so every exit releases it.
            qStyle.destroy();
            return null;
        }
        
        // Get bubble template info
        QBubbleTemplateInfo qBubbleTemplateInfo = qStyle.getBubbleTemplateInfo(iEngine,
                lang, scaleWidth, scaleHeight);
        
        // The template info is read before destroy and returned after it, so callers receive it
        // once the style is gone.
        qStyle.destroy();
        return qBubbleTemplateInfo;
    }

    /**
     * Creates a ScaleRotateViewState based on the provided parameters.
     * 
     * @param iEngine The QEngine instance
     * @param effect The QEffect object (can be null)
     * @param stylePath The style directory path (required if effect is null)
     * @param streamSize The stream size containing canvas dimensions
     * @param bSubtitle Not used
     * @return ScaleRotateViewState object or null
     */
    public static ScaleRotateViewState createViewState(
                                                       QEngine iEngine,
                                                       QEffect effect,
                                                       String stylePath,
                                                       MSize streamSize,
                                                       boolean bSubtitle) {
        // Passes isApply as false; buildViewState doesn't read isApply or bSubtitle.
        return buildViewState(iEngine, effect, stylePath, streamSize, bSubtitle, false);
    }
    
    /**
     * Build ScaleRotateViewState from effect parameters, or from the style path
     * when effect is null.
     * 
     * @param iEngine The QEngine instance
     * @param effect The QEffect object (can be null)
     * @param stylePath The style directory path (required if effect is null)
     * @param streamSize The stream size containing canvas dimensions
     * @param bSubtitle Not used
     * @param isApply Not used
     * @return ScaleRotateViewState object or null
     */
    public static ScaleRotateViewState buildViewState(
                                                       QEngine iEngine,
                                                       QEffect effect,
                                                       String stylePath,
                                                       MSize streamSize,
                                                       boolean bSubtitle,
                                                       boolean isApply) {

        // Basic parameter validation
        if (streamSize == null || streamSize.width <= 0 || streamSize.height <= 0) {
            // A null or non-positive canvas size returns null before any style is opened, in
            // either branch.
            return null;
        }

        // One layout mode, taken from the canvas size, serves both the template and the effect
        // branch.
        int curLan = QUtils.getLayoutMode(streamSize.width, streamSize.height);
        String stylepath = null;

        // With no effect, the state is built entirely from the template at stylePath, which must
        // then be non-empty.
        if (effect == null) {
            if (TextUtils.isEmpty(stylePath)) {
                return null;
            }

            QStyle qStyle = new QStyle();
            int ret = qStyle.create(stylePath, null, curLan);
            if (ret != 0) {
                qStyle.destroy();
                return null;
            }

            // The language id comes from the app's default locale: "zh" maps to 4 and every other
            // language to 1033.
            QBubbleTemplateInfo qBubbleTemplateInfo = qStyle.getBubbleTemplateInfo(iEngine,
                    LanguageTextUtils.toLanguageId(AppConfig.defaultLocale),
                    streamSize.width, streamSize.height);
            // The style is destroyed right after the info is read; everything below uses only the
            // info object.
            qStyle.destroy();

            if (qBubbleTemplateInfo == null) {
                return null;
            }

            ScaleRotateViewState state = new ScaleRotateViewState();
            // These outline values are set the same way in both branches.
            state.mOutlineStrokeColor = Color.WHITE;
            state.mOutlineEllipse = 12;
            state.mStrokeWidth = 3;
            state.mPadding = 5;

            QRect rectf = qBubbleTemplateInfo.mBubbleRegion;
            QRect textRectF = qBubbleTemplateInfo.mTextRegion;
            if (rectf == null || textRectF == null) {
                // Without both regions the state has only the outline defaults: no text, position
                // or style path.
                return state;
            }

            Rect rectRtRelative, rect;
            rectRtRelative = new Rect(rectf.left, rectf.top, rectf.right, rectf.bottom);
            // The template's bubble region is scaled to the canvas. The unscaled rectangle is kept
            // as mActRelativeRect, and the scaled one gives the position and size.
            rect = BubbleSubtitleUtils.scaleRect(rectRtRelative, streamSize.width, streamSize.height);

            LogUtils2.logWarn(TAG, "rect style rtRelative " + rectRtRelative.toShortString() +
                    ";width:" + rectRtRelative.width() + ";height:" + rectRtRelative.height());
            LogUtils2.logWarn(TAG, "rect style rect " + rect.toShortString() +
                    ";width:" + rect.width() + ";height:" + rect.height());
            state.mActRelativeRect = rectRtRelative;
            state.mStylePath = stylePath;

            // Text starts as the template default, and the translation flag is judged on that
            // default.
            state.mText = qBubbleTemplateInfo.mTextDefaultString;
            state.bNeedTranslate = TranslationChecker.needTranslate(state.mText);
            state.mDftText = qBubbleTemplateInfo.mTextDefaultString;
            state.mMinDuration = qBubbleTemplateInfo.mBubbleMinDuration;
            state.bSupportAnim = qBubbleTemplateInfo.mBubbleIsAnimated;
            // The template color becomes both the current and the default text color.
            state.mTextColor = state.mDftTextColor = qBubbleTemplateInfo.mTextColor;
            state.mDegree = qBubbleTemplateInfo.mBubbleRotation;
            state.mTextEditableState = qBubbleTemplateInfo.mTextEditableProp;
            state.mPosInfo.setmCenterPosX(rect.centerX());
            state.mPosInfo.setmCenterPosY(rect.centerY());
            state.mPosInfo.setmWidth(rect.width());
            state.mPosInfo.setmHeight(rect.height());
            // isDftTemplate is true only when the background format is exactly 0.
            state.isDftTemplate = qBubbleTemplateInfo.mBubbleBGFormat == 0;

            // Handle shadow
            if (qBubbleTemplateInfo.mShadowBlurRadius > 0) {
                state.mShadowInfo.setEnabled(true);
                state.mShadowInfo.setBlurRadius(qBubbleTemplateInfo.mShadowBlurRadius);
                state.mShadowInfo.setColor(qBubbleTemplateInfo.mShadowColor);
                state.mShadowInfo.setXShift(qBubbleTemplateInfo.mShadowXShift);
                state.mShadowInfo.setYShift(qBubbleTemplateInfo.mShadowYShift);
            } else {
                state.mShadowInfo.setEnabled(false);
            }

            QSize qSize = new QSize();
            qSize.mWidth = streamSize.width;
            qSize.mHeight = streamSize.height;

            LogUtils2.logWarn(TAG, "testState: " + state.toString());
            return state;

        } else {
            // With an effect, the state is rebuilt from the media source in its 4104 property; if
            // there is none, null is returned.
            QMediaSource subTitleBubbleSource = (QMediaSource) effect.getProperty(4104);
            Object subTitleBubbleQSource;
            if (subTitleBubbleSource == null) {
                return null;
            }
            subTitleBubbleQSource = subTitleBubbleSource.getSource();
            // Any other source type skips this block and ends at the final null.
            if (subTitleBubbleQSource instanceof QBubbleTextSource) {
                QBubbleTextSource bubbleTextSource = (QBubbleTextSource) subTitleBubbleQSource;

                ScaleRotateViewState state = new ScaleRotateViewState();
                if (bubbleTextSource == null){
                    return null;
                }

                state.mOutlineStrokeColor = Color.WHITE;
                state.mOutlineEllipse = 12;
                state.mStrokeWidth = 3;
                state.mPadding = 5;
                // The effect's 4102 rectangle gives the relative region, scaled to the canvas the
                // same way as in the template branch.
                QRect rawRect = (QRect) effect.getProperty(4102);
                Rect rectRtRelative, rect;
                // Text, color, font, flips and rotation come from the engine source, so the state
                // shows what the effect currently holds.
                state.mText = bubbleTextSource.text;
                state.mTextColor = bubbleTextSource.textColor;
                state.mFontPath = bubbleTextSource.auxiliaryFont;
                state.isHorFlip = bubbleTextSource.getHorizontalReversal();
                state.isVerFlip = bubbleTextSource.getVerticalReversal();

                rectRtRelative = new Rect(rawRect.left, rawRect.top, rawRect.right, rawRect.bottom);
                rect = BubbleSubtitleUtils.scaleRect(rectRtRelative, streamSize.width, streamSize.height);

                LogUtils2.logWarn(TAG, "rect rtRelative " + rectRtRelative.toShortString() +
                        ";width:" + rectRtRelative.width() + ";height:" + rectRtRelative.height());
                LogUtils2.logWarn(TAG, "rect rect " + rect.toShortString() +
                        ";width:" + rect.width() + ";height:" + rect.height());
                state.mActRelativeRect = rectRtRelative;
                state.mDegree = bubbleTextSource.rotateAngle;
                state.mPosInfo.setmCenterPosX(rect.centerX());
                state.mPosInfo.setmCenterPosY(rect.centerY());
                state.mPosInfo.setmWidth(rect.width());
                state.mPosInfo.setmHeight(rect.height());

                // The style path is looked up from the bubble's template id. An empty path returns
                // null even though text and position are already filled.
                stylepath = ModuleServiceMgr.getService(ITemplateService2.class).
                        getVidTemplateByTtidLong(bubbleTextSource.getBubbleTemplateID()).getFilePath();
                if (TextUtils.isEmpty(stylepath)) {
                    return null;
                }
                QStyle qStyle = new QStyle();
                int ret = qStyle.create(stylepath, null, curLan);
                if (ret != 0) {
                    qStyle.destroy();
                    // A failed create returns the partly filled state instead of null, unlike the
                    // template branch.
                    return state;
                }
                QBubbleTemplateInfo qBubbleTemplateInfo = qStyle.getBubbleTemplateInfo(iEngine, LanguageTextUtils.toLanguageId(AppConfig.defaultLocale), streamSize.width, streamSize.height);
                // The template fields are filled only when the info loads; otherwise the state
                // keeps only the values taken from the effect.
                if (qBubbleTemplateInfo != null) {
                    state.mTextEditableState = qBubbleTemplateInfo.mTextEditableProp;
                    state.mMinDuration = qBubbleTemplateInfo.mBubbleMinDuration;
                    state.bSupportAnim = qBubbleTemplateInfo.mBubbleIsAnimated;
                    // isAnimOn is the inverse of the effect's 4126 property, which is cast
                    // straight to boolean.
                    state.isAnimOn = !(boolean) effect.getProperty(4126);
                    state.bNeedTranslate = TranslationChecker.needTranslate(qBubbleTemplateInfo.mTextDefaultString);
                    state.mDftText = qBubbleTemplateInfo.mTextDefaultString;
                    state.mStylePath = stylepath;
                    state.mDftTextColor = qBubbleTemplateInfo.mTextColor;
                    state.isDftTemplate = qBubbleTemplateInfo.mBubbleBGFormat == 0;
                    QSize qSize = new QSize();
                    qSize.mWidth = streamSize.width;
                    qSize.mHeight = streamSize.height;
                    // The line count is measured for the effect's current text, not the template
                    // default; only mLineNum is taken from the result.
                    QBubbleMeasureResult m = QStyle.measureBubbleByTemplate(stylepath, qSize, state.mText, null);
                    if (m != null) {
                        state.mLineNum = m.textLines;
                    }
                }

                // In this branch the shadow comes from the source's extra text effect, not the
                // template, and it follows the same positive-radius rule.
                QBubbleTextSource.QTextExtraEffect textExtraEffect = bubbleTextSource.tee;
                if (textExtraEffect != null && textExtraEffect.shadowBlurRadius > 0) {
                    state.mShadowInfo.setEnabled(true);
                    state.mShadowInfo.setBlurRadius(textExtraEffect.shadowBlurRadius);
                    state.mShadowInfo.setColor(textExtraEffect.shadowColor);
                    state.mShadowInfo.setXShift(textExtraEffect.shadowXShift);
                    state.mShadowInfo.setYShift(textExtraEffect.shadowYShift);
                } else {
                    state.mShadowInfo.setEnabled(false);
                }
                // The style is destroyed only after every template read, just before the
                // successful return.
                qStyle.destroy();
                LogUtils2.logWarn(TAG, "testState: " + state.toString());
                return state;

            }

        }
        // Reached only when the effect's source is not a QBubbleTextSource.
        return null;
    }
}
