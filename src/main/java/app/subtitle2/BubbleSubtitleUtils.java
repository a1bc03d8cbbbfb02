/*
 * Turns bubble-text subtitles stored in an engine storyboard into EngineSubtitleInfoModel entries
 * that carry on-screen layout state. collectAllSubtitles is the entry point. It rescales the
 * stream size with getScaledSize, reads titles from the start and end covers through
 * collectCoverTitles, then reads two effect groups from the storyboard's data clip through
 * collectEffectSubtitles. Both collectors call createViewState, which builds a
 * ScaleRotateViewState from an existing effect's bubble source or from a style template,
 * converting regions with scaleRect and toRectF. The cover helpers share one indexing scheme: a
 * start cover takes index 0 and an end cover sits past the last clip. The static locale field
 * feeds getLcid for every template and title lookup.
 */
package app.subtitle2;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.privatra.jallarix.common.MSize;
import com.privatra.jallarix.common.model.Range;
import com.lorlavia.mobile.project.slideshow.ScaleRotateViewState;
import com.lorlavia.mobile.project.slideshow.StrokeInfo;
import com.lorlavia.mobile.project.slideshow.StylePositionModel;
import com.selterel.mobile.engineapi.theme.EngineSubtitleInfoModel;

import app.media3.HwCodecUtils;

import app.crash.FileUtils2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.subtitle.TranslationChecker;

import jallarix.engine.QEngine;
import jallarix.engine.base.QBubbleMeasureResult;
import jallarix.engine.base.QBubbleTemplateInfo;
import jallarix.engine.base.QBubbleTextSource;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.clip.QUserData;
import jallarix.engine.cover.QCover;
import jallarix.engine.cover.QTitleInfo;
import jallarix.engine.storyboard.QClipPosition;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

/**
 * 气泡文字工具类
 */
public class BubbleSubtitleUtils {
    /**
     * Language codes compared against Locale.getLanguage() in getLcid; any other language falls
     * back to the English id.
     */
    public static final String LANG_ZH = "zh";
    public static final String LANG_EN = "en";
    public static final String LANG_AR = "ar";
    /**
     * Padding given to every new view state; updateBubbleSize also uses it as the width when the
     * measured bubble height is not positive.
     */
    public static final int DEFAULT_PADDING = 10;

    /**
     * Engine regions are in units of 1/RECT_SCALE of the surface, so in scaleRect a coordinate of
     * 10000 maps to the full width or height.
     */
    public static final int RECT_SCALE = 10000;
    //default jallarix surface size
    public static  MSize defaultSize = new MSize(ScreenMetrics.getScreenSize().width, ScreenMetrics.getScreenSize().height);

    /**
     * Shared by every getLcid call in this class, so changing it changes which language the
     * templates and cover titles are read in.
     */
    public static Locale locale = Locale.CHINESE;

    /**
     * Language ids handed to the engine; only getLcid picks among them.
     */
    public class LanguageIds {
        public static final int  LCID_ZH = 4;
        public static final int LCID_EN = 1033;
        public static final int  LCID_AR =1025;
    };
    /**
     * Has two paths. With an effect, text, colour, flips, rotation and region come from the
     * effect's QBubbleTextSource, and template fields are added from focusStylePath. Without an
     * effect but with a stylePath, everything comes from that template's QBubbleTemplateInfo.
     * Returns null for a missing or non-positive streamSize, for an effect without a bubble text
     * source, or when neither input is given. Each QStyle created here is destroyed on every exit
     * after create().
     */
    public static ScaleRotateViewState createViewState(
            QEngine engine,
            QEffect effect,
            String stylePath,
            MSize streamSize,
            long hashCode,
            String focusStylePath
    ) {
        ScaleRotateViewState state = null;
        if (streamSize == null || streamSize.width <= 0 || streamSize.height <= 0) {
            return state;
        }
        // The layout mode derived from the stream's width and height selects which template
        // variant QStyle.create loads in both branches.
        int layoutMode = QUtils.getLayoutMode(streamSize.width, streamSize.height);
        int lcid = getLcid(locale);

        // create state by effect data
        if (effect != null) {
            QMediaSource oriMediaSource = (QMediaSource) effect.getProperty(4104);
            // Only a media source wrapping a QBubbleTextSource produces a state here; any other
            // source leaves the result null.
            if (oriMediaSource != null && oriMediaSource.getSource() instanceof QBubbleTextSource) {
                QBubbleTextSource bubbleTextSource = (QBubbleTextSource) oriMediaSource.getSource();
                if (bubbleTextSource != null) {
                    ScaleRotateViewState effectState = new ScaleRotateViewState();
                    effectState.mPadding = DEFAULT_PADDING;
                    QRect bubbleRegion = (QRect) effect.getProperty(4102);
                    effectState.mText = bubbleTextSource.text;
                    effectState.mTextColor = bubbleTextSource.textColor;
                    effectState.mFontPath = bubbleTextSource.auxiliaryFont;
                    effectState.isHorFlip = bubbleTextSource.getHorizontalReversal();
                    effectState.isVerFlip = bubbleTextSource.getVerticalReversal();
                    effectState.mTextAlignment = bubbleTextSource.textAlignment;
                    // The effect region is in RECT_SCALE units, and scaleRect turns it into stream
                    // pixels: left 2500 on a 1080-wide stream becomes 270. mActRelativeRect keeps
                    // the unscaled rect.
                    Rect actRect = new Rect(bubbleRegion.left, bubbleRegion.top, bubbleRegion.right, bubbleRegion.bottom);
                    Rect vwRect = scaleRect(actRect, streamSize.width, streamSize.height);
                    actRect.toShortString();
                    actRect.width();
                    actRect.height();
                    vwRect.toShortString();
                    vwRect.width();
                    vwRect.height();
                    effectState.mActRelativeRect = actRect;
                    effectState.mDegree = bubbleTextSource.rotateAngle;
                    //init position info
                    effectState.mPosInfo.setmCenterPosX(vwRect.centerX());
                    effectState.mPosInfo.setmCenterPosY(vwRect.centerY());
                    effectState.mPosInfo.setmWidth(vwRect.width());
                    effectState.mPosInfo.setmHeight(vwRect.height());
                    // The view rect is rebuilt around the centre just stored, so it matches vwRect
                    // to within half a pixel of integer centre rounding.
                    effectState.mViewRect = toRectF(effectState.mPosInfo, vwRect.width(), vwRect.height());
                    // without a focus style path no state is returned
                    if (TextUtils.isEmpty(focusStylePath)) {
                        return state;
                    }
                    QStyle qStyle = new QStyle();
                    // A non-zero result from create() means the template did not load. The
                    // effect-based state is then returned without template data such as default
                    // text, minimum duration or line count.
                    if (qStyle.create(focusStylePath, null, layoutMode) != 0) {
                        qStyle.destroy();
                        return effectState;
                    }
                    // Template info is looked up for the current locale's language id at the
                    // stream size.
                    QBubbleTemplateInfo bubbleTemplateInfo = qStyle.getBubbleTemplateInfo(engine, lcid, streamSize.width, streamSize.height);
                    if (bubbleTemplateInfo != null) {
                        effectState.mTextEditableState = bubbleTemplateInfo.mTextEditableProp;
                        effectState.mMinDuration = bubbleTemplateInfo.mBubbleMinDuration;
                        effectState.bSupportAnim = bubbleTemplateInfo.mBubbleIsAnimated;
                        // isAnimOn is set to the negation of this property only when the property
                        // is a Boolean; otherwise it keeps its default.
                        Object animObj = effect.getProperty(4126);
                        if (animObj instanceof Boolean) {
                            effectState.isAnimOn = !(Boolean) animObj;
                        }
                        effectState.bNeedTranslate = TranslationChecker.needTranslate(bubbleTemplateInfo.mTextDefaultString);
                        effectState.mDftText = bubbleTemplateInfo.mTextDefaultString;
                        effectState.mStylePath = focusStylePath;
                        effectState.mDftTextColor = bubbleTemplateInfo.mTextColor;
                        effectState.mVersion = bubbleTemplateInfo.mVersion;
                        effectState.isDftTemplate = bubbleTemplateInfo.mBubbleBGFormat == 0;
                        QSize boundSize = new QSize();
                        boundSize.mWidth = streamSize.width;
                        boundSize.mHeight = streamSize.height;
                        // Any exception from measuring is printed and swallowed, leaving mLineNum
                        // at its previous value. updateBubbleSize only rescales height per line
                        // when mLineNum is positive.
                        try {
                            bubbleTextSource.text = effectState.mText;
                            QBubbleMeasureResult result = QStyle.measureBubbleSourceByTemplate(focusStylePath,
                                    boundSize, bubbleTextSource);
                            if (result != null) {
                                effectState.mLineNum = result.textLines;
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    QBubbleTextSource.QTextExtraEffect tee = bubbleTextSource.tee;
                    // Here a positive blur radius alone enables the shadow, whereas the template
                    // branch also needs a positive x or y shift.
                    if (tee != null && tee.shadowBlurRadius > 0) {
                        effectState.mShadowInfo.setEnabled(true);
                        effectState.mShadowInfo.setBlurRadius(tee.shadowBlurRadius);
                        effectState.mShadowInfo.setColor(tee.shadowColor);
                        effectState.mShadowInfo.setXShift(tee.shadowXShift);
                        effectState.mShadowInfo.setYShift(tee.shadowYShift);
                    } else {
                        effectState.mShadowInfo.setEnabled(false);
                    }
                    // Stroke values are copied whenever extra effects exist, even when the shadow
                    // stays disabled.
                    if (tee != null) {
                        StrokeInfo strokeInfo = effectState.mStrokeInfo;
                        strokeInfo.strokeColor = tee.strokeColor;
                        strokeInfo.strokeWPersent = tee.strokeWPercent;
                    }
                    qStyle.destroy();
                    state = effectState;
                }
            }

            // create state by config
        } else if (!TextUtils.isEmpty(stylePath)) {
            //set origin bubble size value from style libs
            QStyle qStyle = new QStyle();
            // Unlike the effect branch, a template that fails to load here gives null rather than
            // a partial state.
            if (qStyle.create(stylePath, null, layoutMode) != 0) {
                qStyle.destroy();
                return null;
            }
            QBubbleTemplateInfo bubbleTemplateInfo = qStyle.getBubbleTemplateInfo(engine, lcid, streamSize.width, streamSize.height);
            if (bubbleTemplateInfo != null) {
                state = new ScaleRotateViewState();
                state.mPadding = DEFAULT_PADDING;
                QRect bubbleRegion = bubbleTemplateInfo.mBubbleRegion;
                QRect textRegion = bubbleTemplateInfo.mTextRegion;
                // Without both regions the state keeps only its padding and defaults, but it is
                // still returned non-null.
                if (bubbleRegion == null || textRegion == null) {
                    qStyle.destroy();
                    return state;
                }
                //set size
                Rect actRect = new Rect(bubbleRegion.left, bubbleRegion.top, bubbleRegion.right, bubbleRegion.bottom);
                Rect vwRect = scaleRect(actRect, streamSize.width, streamSize.height);
                state.mActRelativeRect = actRect;
                state.mStylePath = stylePath;
                state.mText = bubbleTemplateInfo.mTextDefaultString;
                state.bNeedTranslate = TranslationChecker.needTranslate(state.mText);
                state.mDftText = bubbleTemplateInfo.mTextDefaultString;
                state.mMinDuration = bubbleTemplateInfo.mBubbleMinDuration;
                state.bSupportAnim = bubbleTemplateInfo.mBubbleIsAnimated;
                // A new bubble starts with animation on exactly when its template supports it.
                state.isAnimOn = state.bSupportAnim;
                state.mDftTextColor = bubbleTemplateInfo.mTextColor;
                state.mTextColor = state.mDftTextColor;
                state.mDegree = bubbleTemplateInfo.mBubbleRotation;
                state.mTextEditableState = bubbleTemplateInfo.mTextEditableProp;
                state.mVersion = bubbleTemplateInfo.mVersion;
                // A non-positive template alignment is replaced by the fixed value 96.
                if (bubbleTemplateInfo.mTextAlignment > 0) {
                    state.mTextAlignment = bubbleTemplateInfo.mTextAlignment;
                } else {
                    state.mTextAlignment = 96;
                }

                state.mPosInfo.setmCenterPosX(vwRect.centerX());
                state.mPosInfo.setmCenterPosY(vwRect.centerY());
                state.mPosInfo.setmWidth(vwRect.width());
                state.mPosInfo.setmHeight(vwRect.height());
                state.mViewRect = toRectF(state.mPosInfo, vwRect.width(), vwRect.height());
                // isDftTemplate marks a template whose background format is 0; updateBubbleSize
                // rescales height by line count only for these.
                state.isDftTemplate = bubbleTemplateInfo.mBubbleBGFormat == 0;

                // Example: blur 4 with shifts 0 and 0 leaves the shadow disabled, while blur 4
                // with an x shift of 2 enables it.
                if (bubbleTemplateInfo.mShadowBlurRadius > 0 && (bubbleTemplateInfo.mShadowXShift > 0 || bubbleTemplateInfo.mShadowYShift > 0)) {
                    state.mShadowInfo.setEnabled(true);
                    state.mShadowInfo.setBlurRadius(bubbleTemplateInfo.mShadowBlurRadius);
                    state.mShadowInfo.setColor(bubbleTemplateInfo.mShadowColor);
                    state.mShadowInfo.setXShift(bubbleTemplateInfo.mShadowXShift);
                    state.mShadowInfo.setYShift(bubbleTemplateInfo.mShadowYShift);
                } else {
                    state.mShadowInfo.setEnabled(false);
                }
                state.mStrokeInfo.strokeWPersent = bubbleTemplateInfo.mStrokeWPercent;
                state.mStrokeInfo.strokeColor = bubbleTemplateInfo.mStrokeColor;
                QSize boundSize = new QSize();
                boundSize.mWidth = streamSize.width;
                boundSize.mHeight = streamSize.height;
            }
            qStyle.destroy();
        }
        if (state != null) {
            state.toString();
        }
        return state;
    }
   /**
    * For each cover title that has bubble info, builds an entry with its time range, text, group
    * and clip index, a view state from the template path and a measured size, then appends it to
    * root. A groupType of 0 places the entry on clip index 0; any other value places it on the
    * last index counted by getTotalClipCount. Returns without change when coverClip or streamSize
    * is null.
    */
   public static void collectCoverTitles(QEngine fakeEngine, List<EngineSubtitleInfoModel> root, QStoryboard storyboard, QCover coverClip, int groupType, MSize streamSize, long hashCode, String focusStylePath) {

        if (coverClip == null|| streamSize == null) {
            return;
        }
        int titleCount = coverClip.getTitleCount();
        for (int i = 0; i < titleCount; i++) {
            QTitleInfo titleInfo = coverClip.getTitleDefaultInfo(i,getLcid(locale));
            if(titleInfo != null && (titleInfo.bubbleInfo != null)) {
                EngineSubtitleInfoModel bubbleText = new EngineSubtitleInfoModel();
                bubbleText.mTimeRange =  toTimeRange(titleInfo);
                bubbleText.mText = getTitleText(coverClip,i);
                bubbleText.mGroupType = groupType;
                // Example: 5 clips with both covers give a total of 7, so an end-cover title gets
                // clip index 6.
                bubbleText.mClipIndex = groupType == 0 ? 0 : getTotalClipCount(storyboard) - 1;
                bubbleText.mIndex = i;
                // The clip start position stays unset when the storyboard has no range for that
                // index.
                QRange  range = storyboard.getClipTimeRange(bubbleText.mClipIndex);
                if(range != null) {
                    bubbleText.mClipStartPos = range.get(0);
                }

                // No effect is passed, so createViewState takes its template branch and returns
                // null when the template path is empty.
                bubbleText.textState = createViewState(fakeEngine, null, bubbleText.mTemplatePath, streamSize, hashCode, focusStylePath);
                if (bubbleText.textState != null) {
                    // Measures against the same template path to set the size and line count.
                    updateBubbleSize(bubbleText.textState, bubbleText.mTemplatePath,streamSize);
                }
                root.add(bubbleText);
            }
            }
        }

    /**
     * Converts RECT_SCALE units to pixels, scaling each x edge by totalW and each y edge by totalH
     * and rounding to the nearest value. A null rect or a non-positive total returns the input
     * itself, not a copy.
     */
    public static Rect scaleRect(Rect rect, int totalW, int totalH) {
        if(rect == null || totalW <=0 || totalH <= 0) {
            return rect;
        }
        Rect result = new Rect();
        result.left = scaleValue(rect.left,totalW,RECT_SCALE);
        result.top = scaleValue(rect.top,totalH,RECT_SCALE);
        result.right = scaleValue(rect.right,totalW,RECT_SCALE);
        result.bottom = scaleValue(rect.bottom,totalH,RECT_SCALE);
        return result;
    }
    public static int scaleValue(int value, int numerator, int denominator) {
        if(denominator ==0 ){
            return 0;
        }
        // Multiplies in float before dividing: value 2500, numerator 1080 and denominator 10000
        // give round(270.0) = 270. A zero denominator yields 0.
        return Math.round((float) value * numerator / denominator);
    }
    /**
     * Maps a combined index to a clip, where a start cover is index 0 and the end cover follows
     * the clips. With a start cover, index 0 is that cover and index n maps to clip n-1. With an
     * end cover, any index above the clip count returns the end cover. Covers are considered only
     * when hasCoverFlag holds.
     */
    public static QClip getClipAt(QStoryboard boardClip, int index) {
        if ( boardClip == null) {
            return null;
        }
        int count = boardClip.getClipCount();
        boolean hasStart = false;
        boolean hasEnd = false;
        if (hasCoverFlag(boardClip)) {
            hasStart = hasStartCover(boardClip);
            hasEnd = hasEndCover(boardClip);
        }
        if (hasStart) {
            if (index == 0) {
                return (QCover) boardClip.getProperty(16392);
            }
        }
        if (hasEnd) {
            // Example: with 4 clips and both covers, index 5 exceeds 4 and returns the end cover,
            // while indexes 1 to 4 reach clips 0 to 3.
            if (index > count) {
                return (QCover) boardClip.getProperty(16393);
            }
        }
        int clipIndex = hasStart ? index - 1 : index;
        // The bounds check applies only without the cover flag; with the flag, out-of-range
        // indexes go straight to getClip.
        if(!hasCoverFlag(boardClip) && (clipIndex <0 || clipIndex >= count)) {
            return null;
        }
        return boardClip.getClip(clipIndex);
    }

    /**
     * Returns 0 when the storyboard is null or no clip position is found for the time, so that
     * case looks the same as the first clip.
     */
    public static int getClipIndexByTime(QStoryboard storyboard,int posOffset) {
        int index = 0;
        if(storyboard != null) {
            QClipPosition clipPosition = storyboard.GetClipPositionByTime(posOffset);
            if(clipPosition != null) {
                index = (int) storyboard.GetIndexByClipPosition(clipPosition);
            }
        }
        return index;
    }
    /**
     * A null clip or negative index gives null; the group lookup always passes the fixed first
     * argument 2.
     */
    public static QEffect getEffectByGroup(QClip clip, int groupId,int index) {
        if(clip != null && index >= 0) {
            return clip.getEffectByGroup(2,groupId,index);
        }
        return null;
    }
    /**
     * Number of effects in the group, or 0 for a null clip.
     */
    public static int getEffectCount(QClip clip, int groupId) {
        int count = 0;
        if(clip != null)
            count = clip.getEffectCountByGroup(2,groupId);
        return count;
    }
    /**
     * Compares only the language part of the locale, so regional variants map the same way; null
     * and unmatched languages return LCID_EN.
     */
    public static int getLcid(Locale locale){
        if(null != locale){
            String language = locale.getLanguage();
            if(TextUtils.equals(language,LANG_ZH)){
                return LanguageIds.LCID_ZH;
            }
            if(TextUtils.equals(language,LANG_EN)){
                return LanguageIds.LCID_EN;
            }
            if(TextUtils.equals(language,LANG_AR)){
                return LanguageIds.LCID_AR;
            }
        }
        return LanguageIds.LCID_EN;
    }

    /**
     * A null title yields the range constructed with 0, with no start or length set here.
     */
    public static Range toTimeRange(QTitleInfo title) {
        Range range = new Range(0);
        if (title == null) {
            return range;
        }
        range.start = title.textstart;
        // The length, not the end. Example: textstart 1000 and textend 3500 give start = 1000 and
        // length = 2500.
        range.length = title.textend - range.start;
        return range;
    }

    /**
     * 提取封面中对应index下的气泡文字
     */
    public static String getTitleText(QClip clip, int index) {
        String text = "";
        if ( clip instanceof QCover) {
            QCover cover =  (QCover) clip;
            text = resolveTitleText((QCover) clip,index,cover.getTitle(index));
        }
        return text;
    }

    /**
     * A bubble text source yields focusStylePath only when the path is non-empty and names an
     * existing file. A String source is returned as the path itself. Anything else, including a
     * null effect or source, gives "".
     */
    public static String getTemplatePath(QEffect effect, long hashCode, String focusStylePath) {
            String templatePath = "";
            if (effect != null) {
                QMediaSource oriMediaSource = (QMediaSource) effect.getProperty(4104);
                if (oriMediaSource != null) {
                    Object source = oriMediaSource.getSource();
                    if (source instanceof QBubbleTextSource) {
                        if (!TextUtils.isEmpty(focusStylePath) && FileUtils2.isFileExists(focusStylePath)) {
                            templatePath =  focusStylePath;
                        }
                    } else {
                        if (source instanceof String) {
                            templatePath = (String) source;
                        }
                    }
                }
            }
            return templatePath;
        }

    public static MSize getDefaultSize() {
        return defaultSize;
    }
    /**
     * Landscape or square sizes take maxSize.width as the width and derive the height from the
     * aspect: 1920x1080 with a max width of 1080 gives 1080x607 after truncation. Portrait sizes
     * take minSize.height as the height and derive the width: 1080x1920 with a min height of 800
     * gives 450x800. If the min height is not below the max width, the input size is returned
     * unchanged.
     */
    public static MSize fitAspect(MSize size, MSize maxSize,MSize minSize) {
        int w = size.width;
        int h = size.height;

        float aspect = ((float)w) / h;
        if (w >= h) {
            w = maxSize.width;
            h = (int) (w / aspect);
        } else {
            // portrait sizes only change when the min height is below the max width
            int minHeight = minSize.height;
            if(minHeight < maxSize.width ) {
                w = (int)(minHeight * aspect);
                h = minHeight;
            }

        }

        return new MSize(w, h);
    }
    /**
     * Builds a rect of the given size centred on the position: centre (540, 960) with size 400x200
     * gives (340, 860, 740, 1060). A null position gives an empty RectF.
     */
    public static RectF toRectF(StylePositionModel posInfo, float width, float height) {
        if(posInfo == null){
            return new RectF();
        }
        float halfWidth = width/2;
        float halfHeight = height/2;
        return new RectF(posInfo.getmCenterPosX() - halfWidth, posInfo.getmCenterPosY()-halfHeight, posInfo.getmCenterPosX() + halfWidth,
                posInfo.getmCenterPosY()+halfHeight);
    }

    /**
     * Wraps HwCodecUtils.fitSize and returns a fresh MSize with its width and height, or a zero
     * MSize when it returns null.
     */
    public static MSize fitSize(MSize inSize, MSize outSize) {
        final MSize invalidSize = new MSize(0);
        MSize outputSize = HwCodecUtils.fitSize(inSize, outSize);
        if(outputSize != null){
            return new MSize(outputSize.width, outputSize.height);
        } else {
            return invalidSize;
        }
    }
    /**
     * A null storyboard gives 0. Otherwise the property is cast to Long and may be null, which
     * hasCoverFlag checks.
     */
    public static Long getStoryboardFlags(QStoryboard storyboard) {
        if(storyboard == null)
            return 0l;
        return (Long) storyboard.getProperty(16394);
    }

    public static boolean hasCoverFlag(QStoryboard storyboard) {
        Long flags = getStoryboardFlags(storyboard);
        // The flags must be strictly greater than this fixed threshold; a null property counts as
        // no cover flag.
        return flags != null && 72057594037927936L < flags;
    }
    public static boolean hasEndCover(QStoryboard boardClip) {
        return ( boardClip != null) && (boardClip.getProperty(16393) != null);
    }
    public static boolean hasStartCover(QStoryboard boardClip) {
        return (boardClip != null)&& (boardClip.getProperty(16392) != null);
    }
    /**
     * Adds one to the clip count for each cover present, counting covers only when hasCoverFlag
     * holds: 5 clips with both covers give 7.
     */
    public static int getTotalClipCount(QStoryboard storyboard) {
        if (storyboard == null) {
            return 0;
        }
        int  count = storyboard.getClipCount();
        if(hasCoverFlag(storyboard) ){
            if (hasStartCover(storyboard)) {
                count += 1;
            }
            if (hasEndCover(storyboard)) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * storyboard is dereferenced directly and must not be null; a null data clip yields null
     * through getEffectByGroup.
     */
    public static QEffect getDataEffect(QStoryboard storyboard,int type,int index) {
        return getEffectByGroup(storyboard.getDataClip(),type,index);
    }

    /**
     * Fits the stream size into the default size, then passes that result to fitAspect with the
     * screen width as the maximum and the default height as the minimum.
     */
    public static MSize getScaledSize(MSize streamSize) {
        // calculate proportionate maximum size
        MSize proportionateMaximumSize = fitSize(streamSize,  defaultSize);
        // calculate screen size
        MSize identityMaximumSize = ScreenMetrics.getScreenSize();
        // calculate aspect of screen with output source
        MSize adaptiveScreenSize = fitAspect(proportionateMaximumSize, identityMaximumSize,  defaultSize);
        return adaptiveScreenSize;
    }

    /**
     * Builds one entry per effect in the given group of the data clip, in effect order. Each entry
     * takes its start and end from the effect's range property, its view state from
     * createViewState's effect branch, its clip index from its start time and its template path
     * from getTemplatePath. Entries are added even when no view state was built, leaving mText
     * unset.
     */
    public static List<EngineSubtitleInfoModel> collectEffectSubtitles(QEngine fakeEngine, QStoryboard storyboard, MSize screenSize, int type, long hashCode, String focusStylePath) {
        List<EngineSubtitleInfoModel> list = new ArrayList<>();
        int count = getEffectCount(storyboard.getDataClip(), type);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                QEffect effectSubtitle = getDataEffect(storyboard, type, i);
                if (effectSubtitle != null) {
                    EngineSubtitleInfoModel item = new EngineSubtitleInfoModel();
                    QRange range = (QRange) effectSubtitle.getProperty(4098);
                    // get(0) is the absolute start and get(1) the absolute end; both go to Range
                    // and the start also picks the clip index.
                    int absStartPos = range.get(0);
                    int absEndPos = range.get(1);
                    item.mIndex = i;
                    item.mTimeRange = new Range(absStartPos, absEndPos);
                    item.textState = createViewState(fakeEngine, effectSubtitle,"", screenSize, hashCode, focusStylePath);
                    if (item.textState != null) {
                        item.mText =item.textState.mText;
                    }
                    item.mGroupType = 2;
                    item.groupId = type;
                    item.mClipIndex = getClipIndexByTime(storyboard, absStartPos) ;
                    item.mTemplatePath = getTemplatePath(effectSubtitle, hashCode, focusStylePath);
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Returns an empty list when the storyboard is null or lacks the cover flag. Results come in
     * this order: start cover titles, end cover titles, group 5 effects, then group -8 effects.
     * streamSize is replaced by its scaled size before any state is built.
     */
    public static List<EngineSubtitleInfoModel> collectAllSubtitles(QEngine fakeEngine, QStoryboard fakeStoryboard, MSize streamSize, long hashCode, String focusStylePath) {
        streamSize = getScaledSize(streamSize);
        List<EngineSubtitleInfoModel> list = new ArrayList<>();
        if (fakeStoryboard == null || !hasCoverFlag(fakeStoryboard)) {
            return list;
        }
        if (hasStartCover(fakeStoryboard)) {
            collectCoverTitles(fakeEngine, list, fakeStoryboard, (QCover) getClipAt(fakeStoryboard, 0), 0, streamSize, hashCode, focusStylePath);
        }
        if (hasEndCover(fakeStoryboard)) {
            // Passing the total clip count as the index reaches the end cover in getClipAt,
            // because with an end cover counted the total always exceeds the plain clip count.
            collectCoverTitles(fakeEngine, list, fakeStoryboard, (QCover) getClipAt(fakeStoryboard,  getTotalClipCount(fakeStoryboard)), 1, streamSize, hashCode, focusStylePath);
        }
        List<EngineSubtitleInfoModel> bulletScreenList = collectEffectSubtitles(fakeEngine, fakeStoryboard, streamSize, 5, hashCode, focusStylePath);
        list.addAll(bulletScreenList);
        List<EngineSubtitleInfoModel> effectList = collectEffectSubtitles(fakeEngine, fakeStoryboard, streamSize, -8, hashCode, focusStylePath);
        list.addAll(effectList);
        return  list;
    }

    /**
     * Measures the state's text against the template with its current shadow and stroke, then
     * updates the position size and line count. Returns true only when a measure result was
     * obtained; empty text returns false without measuring.
     */
    public static boolean updateBubbleSize( ScaleRotateViewState stateObj, String focusStylePath, MSize streamSize) {
        QSize boundSize = new QSize();
        boundSize.mWidth = streamSize.width;
        boundSize.mHeight = streamSize.height;

        QBubbleMeasureResult result = null;
        String text = stateObj.mText;
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            QBubbleTextSource bubbleTextSource = new QBubbleTextSource();
            bubbleTextSource.text = text;
            QBubbleTextSource.QTextExtraEffect effect = bubbleTextSource.new QTextExtraEffect();
            if (stateObj.mShadowInfo != null) {
                effect.enableEffect = stateObj.mShadowInfo.isEnabled();
                effect.shadowBlurRadius = stateObj.mShadowInfo.getBlurRadius();
                effect.shadowXShift = stateObj.mShadowInfo.getXShift();
                effect.shadowYShift = stateObj.mShadowInfo.getYShift();
                effect.shadowColor = stateObj.mShadowInfo.getColor();
            }

            if (stateObj.mStrokeInfo != null) {
                effect.strokeWPercent = stateObj.mStrokeInfo.strokeWPersent;
                effect.strokeColor = stateObj.mStrokeInfo.strokeColor;
            }
            bubbleTextSource.tee = effect;

            result = QStyle.measureBubbleSourceByTemplate(focusStylePath, boundSize,bubbleTextSource);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // With a prior size, the height is kept, or rescaled per line for default templates, and
        // the width follows the measured aspect. For example, height 120 over 2 lines remeasured
        // at 3 lines becomes 180, and a measured bubble of 300x150 then gives a width of 360.
        // Without a prior size, the measured size is used directly.
        if (result != null) {
            int totalHeight = result.bubbleH;
            int totalWidth = result.bubbleW;
            int totalLine = result.textLines;
            if(stateObj.mPosInfo.getmWidth() > 0 && stateObj.mPosInfo.getmHeight() > 0) {
                if((stateObj.isDftTemplate) && (stateObj.mLineNum > 0)) {
                    float singleHeight = stateObj.mPosInfo.getmHeight()/ stateObj.mLineNum ;
                    stateObj.mPosInfo.setmHeight((int)(singleHeight * totalLine));
                }
                if ( totalHeight > 0) {
                    stateObj.mPosInfo.setmWidth(stateObj.mPosInfo.getmHeight() * totalWidth / totalHeight);
                } else {
                    stateObj.mPosInfo.setmWidth(DEFAULT_PADDING);
                }
            } else {
                stateObj.mPosInfo.setmWidth(totalWidth);
                stateObj.mPosInfo.setmHeight(totalHeight);
            }
            stateObj.mLineNum = totalLine;
            return true;
        }
        return false;
    }
    /**
     * Uses the source's own text when present. Otherwise decodes the cover's title user data as
     * UTF-8 after dropping its first byte, so data of one byte or less gives "". A null source
     * also gives "".
     */
    public static String resolveTitleText(QCover coverClip, int index,QBubbleTextSource source) {
        if (source == null) {
            return "";
        }

        String title = source.getText();
        if(TextUtils.isEmpty( title)) {
            // fall back to the title user data, skipping its first byte
            QUserData userData = coverClip.getTitleUserData( index);
            if(userData != null && userData.getUserDataLength() > 1) {
                int len = userData.getUserDataLength() -1;
                byte[] buffer = new byte[len];
                byte[] src = userData.getUserData();
                System.arraycopy(src,1,buffer,0,len);
                return  new String(buffer, Charset.forName("UTF-8"));
            }else {
                return "";
            }
        }

        return title;
    }

}
