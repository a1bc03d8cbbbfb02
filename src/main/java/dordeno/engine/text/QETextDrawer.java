/*
 * Lays out a string with Android text APIs into per-glyph and per-line records, then renders those
 * glyphs onto an owned ARGB bitmap. The usual order is: setSize creates the bitmap and canvas,
 * setFont and setText pick typefaces and text, and doMeasure fills mGlyphsInfo and mLinesInfo from
 * lines, bidi runs, break groups and glyph clusters. setGlyphInfo then stores per-glyph offsets
 * that drawGlyphs and drawFillStroke read. The single mPaint is mutated by many methods, so
 * typeface, size, style and color left by one call carry into the next. fetchPathAt turns glyph
 * outlines into sampled point arrays kept in mPathCache, indexed like mGlyphsInfo.
 */
package dordeno.engine.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.File;
import java.text.Bidi;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;

public class QETextDrawer {
    /**
     * One sample on a glyph outline, holding position and unit tangent as filled by
     * PathMeasure.getPosTan; it is an inner class, so each instance is tied to a drawer instance.
     */
    public class PathPoint {
        public float[] pos = new float[2];
        public float[] tan = new float[2];
    }

    /*! \class QERange
     *  \brief 范围相关的信息
     */
    static public class QERange {
        public int begin;     ///< 范围开始位置
        public int length;    ///< 范围长度

        /**
         * doMeasure uses ranges as char offsets into mTextStr for glyph code and context ranges,
         * but as offsets into mGlyphsInfo for QELineInfo.range; the covered indices run from begin
         * to begin + length - 1.
         */
        public QERange(int b, int l) {
            begin = b;
            length = l;
        }
    }

    /*! \class QERect
     *  \brief 矩形的信息
     */
    static public class QERect {
        public float l;   ///< 矩形左边距
        public float t;   ///< 矩形上边距
        public float r;   ///< 矩形右边距
        public float b;   ///< 矩阵下边距

        ///构造函数
        public QERect() {
            l = 0.0f;
            t = 0.0f;
            r = 0.0f;
            b = 0.0f;
        }

        /**
         * Arguments are taken as left, top, right, bottom with no reordering, so width() and
         * height() come out negative when R < L or B < T.
         */
        public QERect(float L, float T, float R, float B) {
            setValues(L, T, R, B);
        }

        public float width() {
            return r - l;
        }

        ///矩形高度
        public float height() {
            return b - t;
        }

        ///参数重设
        public void setValues(float L, float T, float R, float B) {
            l = L;
            r = R;
            t = T;
            b = B;
        }
    }

    /*! \class QSize
     *  \brief 二维大小数据
     */
    static public class QSize {
        public float x;   ///< 宽
        public float y;   ///< 高

        ///构造函数
        public QSize() {
            x = 0.0f;
            y = 0.0f;
        }

        public QSize(float a, float b) {
            x = a;
            y = b;
        }
    }

    /*! \class QELineInfo
     *  \brief 行信息
     */
    static public class QELineInfo {
        public QERect textRect;   ///< 总的文本矩形，所有字符文本矩形的并集
        public QERange range;     ///< 真正的glyph的范围
        public float ascent;       ///< 行的ascent

        ///构造函数
        public QELineInfo() {
            textRect = new QERect();
            range = new QERange(0, 0);
            ascent = 0.0f;
        }
    }

    /*! \class QEGlyphInfo
     *  \brief 文本字形信息
     */
    static public class QEGlyphInfo {
        public String text;             ///< shaping前的文本
        public String font;             ///< 本glyph用到的字体
        public QERect textRect;         ///< 该字符文本所占的矩形
        public QERect pathPadding;      ///< 该字符路径轮廓最小矩形和文本矩形的边距
        public QERange codeRange;       ///< 该字符对应的文本编码的范围
        public QERange contextRange;    ///< 该字符所在的上下文文本编码的范围
        public boolean lineBreakable;   ///< 是否能连续渲染
        public boolean isRtl;           ///< 是否从右到左
        public float ascent;            ///< ascent
        public float descent;           ///< descent
        public float shiftX;            ///< 动画参数：x偏移
        public float shiftY;            ///< 动画参数：y偏移
        public int type;                ///< 文本类型
        public int repeat;              ///< 重复情况

        ///构造函数
        public QEGlyphInfo() {
            // doMeasure overwrites every field here except shiftX, shiftY and repeat, which only
            // setGlyphInfo changes; a repeat above zero makes drawGlyphs skip the glyph.
            text = "";
            font = "";
            textRect = new QERect();
            pathPadding = new QERect();
            codeRange = new QERange(0, 0);
            contextRange = new QERange(0, 0);
            isRtl = false;
            ascent = 0.0f;
            descent = 0.0f;
            shiftX = 0.0f;
            shiftY = 0.0f;
            type = 0;
            repeat = 0;
        }
    }
    /*! \var GLYPH_TYPE_TEXT
     *  \brief 普通文字
     *
     *  \var GLYPH_TYPE_EMOJI
     *  \brief emoji字符
     *
     *  \var mDefaultType
     *  \brief 默认字体
     *
     *  \var mCustomType
     *  \brief 自定义字体
     *
     *  \var mBitmap
     *  \brief 渲染目标BITMAP
     *
     *  \var mTextStr
     *  \brief 被渲染的字符串
     *
     *  \var mCanvas
     *  \brief 画板
     *
     *  \var mFontPath
     *  \brief 字体路径
     *
     *  \var mRight2Left
     *  \brief 是否从右到左
     *
     *  \var mWordRanges
     *  \brief word之间的间隔范围
     *
     *  \var mGlyphsInfo
     *  \brief 字符字形信息集合
     *
     *  \var mLinesInfo
     *  \brief 行字形信息集合
     */
    final int GLYPH_TYPE_TEXT = 0;
    /**
     * drawGlyphs compares these values against its mode argument, so drawFillStroke's blurMode
     * picks which kind of glyph gets drawn.
     */
    final int GLYPH_TYPE_EMOJI = 1;
    final int MAX_TEXTURE_WIDTH = 4096;

    protected TextPaint mPaint;
    protected Canvas mCanvas;
    protected Bitmap mBitmap;
    protected String mTextStr = "";
    protected Typeface mDefaultType;
    protected Typeface mCustomType;
    protected String mFontPath = "";
    /**
     * Set by setText to 1 when the text has any strong right-to-left code point, else 0.
     */
    protected int mRight2Left = 0;
    protected QERange[] mWordRanges = new QERange[0];
    /**
     * One slot per glyph; fetchPathAt fills a slot with an Object[] of float[] contours, four
     * floats per sampled point (x, y, tangent x, tangent y).
     */
    protected Object[] mPathCache = new Object[0];
    protected QEGlyphInfo[] mGlyphsInfo = new QEGlyphInfo[0];
    protected QELineInfo[] mLinesInfo = new QELineInfo[0];

    /**
     * Text size starts at 20 and the custom typeface equals the default until setFont replaces it.
     */
    public QETextDrawer() {
        mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        mDefaultType = createFaceByStyle(Typeface.DEFAULT, Typeface.NORMAL);
        mCustomType = mDefaultType;
        mPaint.setTextSize(20);
        mPaint.setTypeface(mDefaultType);
    }

    /**
     * Recycles the given bitmap unless it is already recycled; after that the bitmap cannot be
     * drawn or read.
     */
    public static void debugBitmap(Bitmap bp, final String info) {
        if (!bp.isRecycled())
            bp.recycle();
    }

    /**
     * Called from finalize; after it, any method that touches mPaint throws NullPointerException,
     * since only the constructor creates the paint.
     */
    public void clear() {
        mPaint = null;
        mCustomType = null;
        mDefaultType = null;
        mCanvas = null;
        if (mBitmap != null) {
            if (!mBitmap.isRecycled())
                mBitmap.recycle();
            mBitmap = null;
        }
    }

    /**
     * Removes a mask filter set by setEmbossFilter.
     */
    public void clearFilter() {
        mPaint.setMaskFilter(null);
    }

    /**
     * Bounds are inclusive code point values, and the walk steps by code point, so a surrogate
     * pair is compared as one value; for example "xa" with limits 0x41 to 0x7A returns true at the
     * first code point.
     */
    public boolean containsUnicode(String str, int lowerLimit, int higherLimit) {
        if (null == str)
            return false;
        final int charLen = str.codePointCount(0, str.length());
        int charIndex = 0;
        for (int i = 0; i < charLen; ++i) {
            int ch = str.codePointAt(charIndex);
            if (ch >= lowerLimit && ch <= higherLimit)
                return true;
            charIndex += Character.charCount(ch);
        }
        return false;
    }

    /**
     * A style of 0 returns the face unchanged; otherwise Typeface.create builds the styled face,
     * and the original is returned if that yields null.
     */
    public Typeface createFaceByStyle(Typeface face, int style) {
        if (0 == style)
            return face;
        Typeface res = Typeface.create(face, style);
        if (null != res)
            return res;
        return face;
    }

    /**
     * Rebuilds the line and glyph tables for mTextStr at ptSize and always returns 0, leaving the
     * tables untouched when the text is null or empty. Lines come from a StaticLayout, each line
     * is split into bidi runs, each run into break groups, and each group into glyph clusters
     * whose widths come from getRunAdvance with the run as context.
     */
    public int doMeasure(float ptSize, boolean firstModel) {
        int res = 0;
        if (nullEmpty(mTextStr))
            return res;
        mPaint.setTextSize(ptSize);
        mPaint.setTypeface(mCustomType);
        mPaint.setLinearText(true);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Despite its name this is the full line height used to stack lines: with top -20, bottom
        // 5 and leading 0 it is 25, so line rects start at y = 0, 25, 50 and so on.
        float ascent = Math.abs(fontMetrics.bottom) + Math.abs(fontMetrics.top) + Math.abs(fontMetrics.leading);
        float glyphAscent = Math.abs(fontMetrics.top);
        float glyphDescent = Math.abs(fontMetrics.bottom + fontMetrics.leading);

        int lineSize;
        // The very wide layout width means lines come mainly from newline characters rather than
        // wrapping; each line's text keeps its trailing newline.
        StaticLayout layout = new StaticLayout(mTextStr, mPaint, 100000, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        lineSize = layout.getLineCount();

        float advanceX = 0.0f;
        float advanceY = 0.0f;

        mLinesInfo = new QELineInfo[lineSize];

        for (int i = 0; i < lineSize; i++) {
            mLinesInfo[i] = new QELineInfo();
        }

        // allRunInfo gathers glyphs of all lines in final order; lineNameSet holds every glyph
        // text seen so far in the whole string and drives the duplicate suffix below.
        ArrayList<QEGlyphInfo> allRunInfo = new ArrayList<>();
        ArrayList<String> lineNameSet = new ArrayList<>();
        for (int i = 0; i < lineSize; i++) {
            int textStart = layout.getLineStart(i);
            int textEnd = layout.getLineEnd(i);
            String str = mTextStr.substring(textStart, textEnd);

            ArrayList<QERange> textRanges = getRunRangesInLine(str, textStart);

            // getParagraphDirection returns -1 for a right-to-left paragraph.
            boolean isLtr = -1 != layout.getParagraphDirection(i);

            // A StaticLayout line can hold a newline only as its last character, so this marks
            // lines that end with one.
            boolean lastIsSpace = str.contains("\n");
            // In a right-to-left paragraph with several runs, the logical run order is reversed so
            // runs are placed left to right visually; a line ending in a newline keeps its last
            // run last, so runs A, B, C become B, A, C.
            if (!isLtr && textRanges.size() > 0) {
                QERange lastRange = textRanges.get(textRanges.size() - 1);
                String lastRangeStr = mTextStr.substring(lastRange.begin, lastRange.begin + lastRange.length);
                if (textRanges.size() > 1) {
                    if(lastIsSpace){
                        QERange r = textRanges.remove(textRanges.size() - 1);
                        Collections.reverse(textRanges);
                        textRanges.add(r);
                    }
                    else{
                        Collections.reverse(textRanges);
                    }
                }
            }

            // range holds the line's char span only until the glyph index range replaces it after
            // the run loop.
            QELineInfo lineInfo = mLinesInfo[i];
            lineInfo.range = new QERange(textStart, textEnd - textStart);
            lineInfo.ascent = glyphAscent;
            lineInfo.textRect.l = 0.0f;
            lineInfo.textRect.r = 0.0f;
            lineInfo.textRect.t = advanceY;
            lineInfo.textRect.b = advanceY + ascent;

            ArrayList<QEGlyphInfo> lineRunInfo = new ArrayList<>();
            int textRangesSize = textRanges.size();
            // Runs on each line are placed left to right from x = 0 along advanceX.
            advanceX = 0.0f;
            advanceY += ascent;
            for (int j = 0; j < textRangesSize; ++j) {
                QERange r = textRanges.get(j);
                String runStr = mTextStr.substring(r.begin, r.begin + r.length);
                if (runStr.length() == 0)
                    continue;
                // Emoji clusters get their own groups; the parallel notBreakableInBegin list flags
                // every group after the first in each line-break segment.
                GetRunRangesInLineResult lineBreakableGroups = getLineBreakableGroups(runStr, r.begin);
                ArrayList<QERange> codesGroup = lineBreakableGroups.range;
                boolean rtl = isRtl(runStr);
                // runWidth is the advance of the whole run, forced to zero for a lone newline run.
                float runWidth = runStr.equals("\n") ? 0.0f : mPaint.getRunAdvance(runStr, 0, r.length, 0, r.length, rtl, r.length);
                // A right-to-left run moves advanceX to its right edge first, so glyphX starts
                // there and glyphs fill leftward; with advanceX 10 and runWidth 30 glyphs fill
                // from 40 down to 10 and advanceX stays 40, while left-to-right runs add their
                // width after the loop.
                if(rtl)
                    advanceX += runWidth;

                ArrayList<QEGlyphInfo> runRunInfo = new ArrayList<>();
                int groupsSize = codesGroup.size();
                // 字符在run内的排布位置
                float glyphX = advanceX;
                // index moves in step with k, so each flag read from notBreakableInBegin pairs
                // with the group codesGroup.get(k).
                for (int k = 0, index = -1; k < groupsSize; ++k) {
                    QERange codes = codesGroup.get(k);

                    //如果新行以该字符开头，则不能允许这个字符参与到前一个字符的换行渲染中
                    boolean disableLineBreakable = lineBreakableGroups.notBreakableInBegin.get(++index);

                    String currStr = mTextStr.substring(codes.begin, codes.begin + codes.length);
                    // The emoji test depends on the paint's current typeface, since it checks for
                    // an empty outline.
                    boolean isEmojiStr = isEmoji(mPaint, currStr, 0, currStr.length());

                    // advanceIndex is the group's offset inside runStr, used as the cursor base
                    // for getRunAdvance.
                    int advanceIndex = codes.begin - r.begin;
                    // Each pass emits one glyph cluster starting at codes.begin + x; x is then
                    // moved past the cluster so the loop increment lands on the next char.
                    for(int x = 0; x < codes.length; ++x){
                        int startIndex = codes.begin + x;
                        int endIndex = codes.begin + x + 1;
                        int endIndexInAdvanceArray = advanceIndex + x + 1;
                        // An emoji group becomes a single glyph covering the whole group.
                        if (isEmojiStr) {
                            endIndex = codes.begin + codes.length;
                            endIndexInAdvanceArray = advanceIndex + codes.length;
                            startIndex = codes.begin;
                        }
                        else {

                            // Only when at least one more char follows in the group does the
                            // cluster try to grow past a single char; hasGlyph below is checked
                            // with the default typeface.
                            if(codes.length > 1 && x + 1 < codes.length) {
                                mPaint.setTypeface(mDefaultType);
                                // Right-to-left clusters try the longest substring first and
                                // shrink it: they stop when the paint has one glyph for it, or
                                // when removing a char no longer changes the width. With 4 chars
                                // left, if the 3-char width equals the 4-char width, y goes back
                                // to 3 and the cluster takes all 4; if no break happens it stays
                                // one char.
                                if (rtl){
                                    float lastAdvance = -1.0f;
                                    for(int y = codes.length - 1 - x; y > 0; --y){
                                        String subRunStr = mTextStr.substring(startIndex, endIndex + y);
                                        if (mPaint.hasGlyph(subRunStr)) {
                                            endIndex += y;
                                            endIndexInAdvanceArray += y;
                                            break;
                                        }
                                        float adv = measureTextNoContext(mPaint, subRunStr, 0, subRunStr.length());

                                        if (lastAdvance > 0 && adv == lastAdvance) {
                                            ++y;
                                            endIndexInAdvanceArray += y;
                                            endIndex += y;
                                            break;
                                        }

                                        lastAdvance = adv;
                                    }
                                }
                                else{
                                    // Left-to-right clusters grow greedily while the joined width
                                    // is below 90% of the separate widths, meaning shaping merged
                                    // them: with w0 10, w1 10 and w2 15, 15 < 18 so the next char
                                    // joins. The loop condition keeps endIndex + 1 inside the
                                    // group.
                                    while(endIndex - codes.begin + 1 <= codes.length){
                                        String t = mTextStr.substring(startIndex, endIndex);
                                        String t1 = mTextStr.substring(endIndex, endIndex + 1);
                                        String t2 = mTextStr.substring(startIndex, endIndex + 1);
                                        float w0 = measureTextNoContext(mPaint, t, 0, t.length());
                                        float w1 = measureTextNoContext(mPaint, t1, 0, t1.length());
                                        float w2 = measureTextNoContext(mPaint, t2, 0, t2.length());
                                        if(w2 < (w0 + w1) * 0.9) {
                                            endIndex += 1;
                                            endIndexInAdvanceArray += 1;
                                        }
                                        else {
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // For an emoji, charlen equals the group length and x jumps to the group
                        // end, ending the inner loop.
                        int charlen = endIndex - startIndex;
                        x += charlen - 1;
                        String str1 = mTextStr.substring(startIndex, endIndex);

                        // Only the first cluster of a group can be breakable, and only when its
                        // group is not flagged.
                        boolean isBreakable = !disableLineBreakable && startIndex == codes.begin;

                        // A newline cluster is not breakable unless the whole line is just a
                        // newline.
                        if(!str.equals("\n") && str1.equals("\n"))
                            isBreakable = false;

                        // The typeface is chosen per cluster before the width and bound
                        // measurements below.
                        if (isEmojiStr)
                            mPaint.setTypeface(mDefaultType);
                        else
                            mPaint.setTypeface(mCustomType);
                        QEGlyphInfo info = new QEGlyphInfo();
                        info.lineBreakable = isBreakable;
                        info.type = isEmojiStr ? GLYPH_TYPE_EMOJI : GLYPH_TYPE_TEXT;
                        info.ascent = glyphAscent;
                        info.descent = glyphDescent;
                        // Every glyph of the run shares this same QERange object as its context.
                        info.contextRange = r;
                        info.codeRange = new QERange(startIndex, charlen);
                        info.isRtl = rtl;
                        info.text = str1;
                        // The cluster width is the run advance at the cursor after the cluster
                        // minus the advance at its start; in run "abc", the glyph "b" takes the
                        // advance at 2 minus the advance at 1.
                        float runWidth1 = mPaint.getRunAdvance(runStr, 0, r.length, 0, r.length, rtl, endIndexInAdvanceArray);
                        if (x + 1 != 0)
                            runWidth1 -= mPaint.getRunAdvance(runStr, 0, r.length, 0, r.length, rtl, endIndexInAdvanceArray - charlen);
                        // Starts as a zero-width rect at the line's left with the full line
                        // height; non-newline glyphs get their horizontal span below.
                        info.textRect = new QERect(lineInfo.textRect.l, lineInfo.textRect.t, lineInfo.textRect.l, lineInfo.textRect.b);

                        // An empty font marks an emoji, and drawGlyphAt uses it to pick the
                        // default typeface; text glyphs carry mFontPath, which is also empty when
                        // no font file loaded.
                        if (isEmojiStr)
                            info.font = "";
                        else
                            info.font = mFontPath;
                        float measuredWidth = runWidth1;

                        // A right-to-left glyph whose text has been seen before anywhere in the
                        // string gets a count suffix, so the third "x" becomes "x_3"; after that,
                        // text no longer equals the source slice.
                        lineNameSet.add(info.text);
                        if (info.isRtl) {
                            if (info.text.equals("\n")) {
                            }
                            else {
                                int times = Collections.frequency(lineNameSet, info.text);
                                if (times > 1)
                                    info.text += String.format(Locale.getDefault(), "_%d", times);
                            }
                        }
                        if (info.text.contentEquals("\n")) {
                            if (lineInfo.range.length > 1)
                                lineInfo.textRect.r -= measuredWidth;
                            else
                                lineInfo.textRect.r = lineInfo.textRect.l = 0.0f;
                        }
                        else {
                            // Right-to-left glyphs are laid from glyphX leftward and left-to-right
                            // glyphs rightward, so adjacent rects share edges.
                            if (rtl) {
                                info.textRect.r = glyphX;
                                glyphX = glyphX - measuredWidth;
                                info.textRect.l = glyphX;
                            } else {
                                info.textRect.l = glyphX;
                                glyphX += measuredWidth;
                                info.textRect.r = glyphX;
                            }
                        }

                        // pathPadding gives the outline bounds relative to the glyph rect: with
                        // bound left 1, right 9 and width 10, l is 1 and r is -1; top and bottom
                        // are relative to the font's top and bottom metrics.
                        Rect bound = new Rect();
                        mPaint.getTextBounds(mTextStr, startIndex, endIndex, bound);
                        info.pathPadding.l = bound.left;
                        info.pathPadding.r = bound.right - measuredWidth;
                        info.pathPadding.t = bound.top - fontMetrics.top;
                        info.pathPadding.b = bound.bottom - fontMetrics.bottom;

                        // Clusters of a right-to-left run are produced in logical order, so
                        // inserting at the front leaves runRunInfo in left-to-right visual order.
                        if (rtl)
                            runRunInfo.add(0, info);
                        else
                            runRunInfo.add(info);
                    }
                }
                lineRunInfo.addAll(runRunInfo);
                if(!rtl)
                    advanceX += runWidth;
            } // for (int j = 0; j < textRangesSize; ++j)
            // The line range becomes glyph indices: begin is the number of glyphs in earlier lines
            // and length excludes the trailing newline glyph, so after 7 earlier glyphs the line
            // "ab\n" gets begin 7 and length 2.
            if (lastIsSpace && !str.equals("\n")) {
                lineInfo.range = new QERange(allRunInfo.size(), lineRunInfo.size() - 1);
            } else {
                lineInfo.range = new QERange(allRunInfo.size(), lineRunInfo.size());
            }
            allRunInfo.addAll(lineRunInfo);
            // The line's width is the total advance of its runs.
            lineInfo.textRect.r = advanceX;
        }

        mGlyphsInfo = new QEGlyphInfo[allRunInfo.size()];
        allRunInfo.toArray(mGlyphsInfo);
        // Cached outlines are dropped because glyph indices have changed.
        mPathCache = new Object[mGlyphsInfo.length];
        return res;
    }

    /**
     * PorterDuff CLEAR makes every pixel transparent whatever clr is; returns -1 when setSize has
     * not made a canvas.
     */
    public int drawColor(int clr) {
        if (null == mCanvas)
            return -1;

        mCanvas.drawColor(clr, PorterDuff.Mode.CLEAR);
        return 0;
    }

    /**
     * Above 256 px, the emoji is drawn at 256 into a temporary bitmap, which is scaled up onto
     * mCanvas and recycled; at a ptSize of 512 the scale is 2. Smaller sizes draw directly with
     * baseline origin at (x, y). The text size is restored to ptSize before returning.
     */
    public void drawEmojiStandSize(TextPaint paint, Canvas canvas, float x, float y, String tx, QEGlyphInfo info) {
        float ptSize = paint.getTextSize();
        int start = info.codeRange.begin;
        int end = start + info.codeRange.length;
        final float CURRRENT_SIZE_FLAG = 256.0f;
        if (ptSize > CURRRENT_SIZE_FLAG) {
            float scale = ptSize / CURRRENT_SIZE_FLAG;
            paint.setTextSize(CURRRENT_SIZE_FLAG);
            QERect r = new QERect();
            // The box is the outline bounds relative to the baseline origin with a ptSize/2 margin
            // on each side; textRect.l cancels out, and the whole box is then divided by scale.
            r.l = info.textRect.l + info.pathPadding.l - ptSize * 0.5f - info.textRect.l;
            r.r = info.textRect.r + info.pathPadding.r + ptSize * 0.5f - info.textRect.l;
            r.t = info.textRect.t + info.pathPadding.t - ptSize * 0.5f - (info.textRect.t + info.ascent);
            r.b = info.textRect.b + info.pathPadding.b + ptSize * 0.5f - (info.textRect.t + info.ascent);
            r.l /= scale;
            r.r /= scale;
            r.t /= scale;
            r.b /= scale;

            Bitmap map = Bitmap.createBitmap((int) Math.ceil(r.width()), (int) Math.ceil(r.height()), Bitmap.Config.ARGB_8888);
            // Offsetting by -r.l and -r.t puts the baseline origin inside the bitmap so the
            // outline box fits.
            new Canvas(map).drawText(tx, start, end, -r.l, -r.t, paint);

            paint.setTextSize(ptSize);
            // The matrix moves the bitmap back to origin-relative coordinates, scales it up, then
            // moves it to (x, y).
            Matrix matrix = new Matrix();
            matrix.postTranslate(r.l, r.t);
            matrix.postScale(scale, scale);
            matrix.postTranslate(x, y);
            mCanvas.drawBitmap(map, matrix, paint);

            if (!map.isRecycled())
                map.recycle();
        } else {
            mCanvas.drawText(tx, start, end, x, y, paint);
        }
    }

    /**
     * A style above 0 draws outlines only; stroke width is fSize times the text size, so 0.05 at
     * size 40 gives 2 px. blurMode is passed as the glyph type filter, where 0 selects text and 1
     * emoji. Always returns 0.
     */
    public int drawFillStroke(int clr, float fSize, int style, int underlineMode, int blurMode) {
        float curTextSize = mPaint.getTextSize();
        if (style > 0)  //空心
            mPaint.setStyle(Paint.Style.STROKE);
        else            //实心
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStrokeWidth(fSize * curTextSize);
        mPaint.setColor(clr);
        mPaint.setUnderlineText(underlineMode > 0);
        drawGlyphs(mPaint, blurMode);
        return 0;
    }

    /**
     * Draws one cluster with its baseline at (x, y), ignoring shiftX and shiftY; idx must be a
     * valid glyph index, as no bounds check is made here.
     */
    public int drawGlyphAt(int idx, float x, float y) {
        QEGlyphInfo info = mGlyphsInfo[idx];
        if (info.font.length() > 0)
            mPaint.setTypeface(mCustomType);
        else
            mPaint.setTypeface(mDefaultType);
        int start = info.codeRange.begin;
        int end = start + info.codeRange.length;
        mCanvas.drawText(mTextStr, start, end, x, y, mPaint);
        return 0;
    }

    /**
     * Builds one closed polygon per cached contour from its x, y samples, skips contours with
     * fewer than 3 points, and fills the result in opaque white at (x, y). It leaves mPaint's
     * style and color changed.
     */
    public int drawGlyphPathAt(int idx, float x, float y) {
        if (mPathCache.length != mGlyphsInfo.length)
            mPathCache = new Object[mGlyphsInfo.length];
        if (null == mPathCache[idx])
            fetchPathAt(idx);

        Object[] paths = (Object[]) mPathCache[idx];
        Path path = new Path();
        int size = paths.length;
        for (int i = 0; i < size; i++) {
            float[] pa = (float[]) paths[i];
            int vertexNum = (pa.length / 4);
            if (vertexNum < 3)
                continue;

            Path dstPath = new Path();
            dstPath.moveTo(pa[0], pa[1]);
            // j runs to vertexNum so the final j % vertexNum wraps to 0 and closes the polygon at
            // its first point.
            for (int j = 1; j <= vertexNum; ++j) {
                int x1 = j % vertexNum;
                dstPath.lineTo(pa[x1 * 4 + 0], pa[x1 * 4 + 1]);
            }
            path.addPath(dstPath);
        }
        Matrix matrix = new Matrix();
        matrix.postTranslate(x, y);
        path.transform(matrix);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffffffff);

        mCanvas.drawPath(path, mPaint);
        return 0;
    }

    /**
     * Draws each glyph of the given type whose repeat is 0, at its shiftX and shiftY baseline.
     * Text goes through drawTextRun with the run as context, so shaping matches the doMeasure
     * widths, and emoji go through drawEmojiStandSize.
     */
    public void drawGlyphs(TextPaint paint, int mode) {

        paint.setTypeface(mCustomType);
        for (QEGlyphInfo glyph : mGlyphsInfo) {
            if (glyph == null)
                continue;
            if (glyph.type != mode || glyph.repeat > 0)
                continue;

            if (mode == GLYPH_TYPE_EMOJI) {
                drawEmojiStandSize(paint, mCanvas, glyph.shiftX, glyph.shiftY, mTextStr, glyph);
            } else {
                int startIndex = glyph.codeRange.begin;
                int endIndex = startIndex + glyph.codeRange.length;
                int contextIndex = glyph.contextRange.begin;
                int contextEnd = contextIndex + glyph.contextRange.length;
                if (glyph.text.equals("\n"))//对于换行的空格，不做文本渲染
                    continue;

                mCanvas.drawTextRun(mTextStr, startIndex, endIndex, contextIndex, contextEnd, glyph.shiftX, glyph.shiftY, glyph.isRtl, paint);
            }
        }
    }

    /**
     * Samples the cluster outline every 2 px along each contour, using mPaint's current typeface
     * and size. A sample collinear with the previous two replaces the last stored point, so a
     * straight edge shrinks to its end points. Returns -1 for a bad index or a null glyph.
     */
    public int fetchPathAt(int idx) {
        if (idx < 0 || idx >= mGlyphsInfo.length)
            return -1;
        if (mPathCache.length != mGlyphsInfo.length)
            mPathCache = new Object[mGlyphsInfo.length];

        QEGlyphInfo glyph = mGlyphsInfo[idx];
        if (null == glyph)
            return -1;
        int startIndex = glyph.codeRange.begin;
        int endIndex = startIndex + glyph.codeRange.length;
        Path path = new Path();
        mPaint.getTextPath(mTextStr, startIndex, endIndex, 0.0f, 0.0f, path);
        PathMeasure measure = new PathMeasure(path, false);
        LinkedList<LinkedList<PathPoint>> palmPnts = new LinkedList<>();
        // do-while handles the first contour before nextContour advances; an empty outline yields
        // one empty contour, which drawGlyphPathAt skips.
        do {
            LinkedList<PathPoint> cntPnts = new LinkedList<>();
            PathPoint pre1 = null;
            PathPoint pre2 = null;
            float len = measure.getLength();
            for (float d = 0; d < len; d = d + 2.0f) {
                PathPoint p = new PathPoint();
                measure.getPosTan(d, p.pos, p.tan);
                if(pre1 != null && pre2 != null && onOneLine(pre2, pre1, p))
                {
                    // Moving the last stored point onto the new sample stretches the current
                    // straight segment instead of adding a point.
                    cntPnts.getLast().pos = p.pos;
                    cntPnts.getLast().tan = p.tan;
                }
                else
                    cntPnts.add(p);
                pre2 = pre1;
                pre1 = p;
            }
            palmPnts.add(cntPnts);
        } while (measure.nextContour());

        Object[] objects0 = palmPnts.toArray();
        Object[] result = new Object[objects0.length];
        mPathCache[idx] = result;
        for (int i = 0; i < objects0.length; i++) {
            LinkedList<PathPoint> pnts = (LinkedList<PathPoint>) objects0[i];
            float[] cntPntsFloatArray = new float[pnts.size() * 4];
            int x = 0;
            for (PathPoint mpnt : pnts) {
                cntPntsFloatArray[x * 4 + 0] = mpnt.pos[0];
                cntPntsFloatArray[x * 4 + 1] = mpnt.pos[1];
                cntPntsFloatArray[x * 4 + 2] = mpnt.tan[0];
                cntPntsFloatArray[x * 4 + 3] = mpnt.tan[1];
                x++;
            }
            result[i] = cntPntsFloatArray;
        }
        return 0;
    }

    @Override
    public void finalize() {
        clear();
    }

    /**
     * Splits str into line-break segments, then walks character clusters in each segment.
     * Consecutive non-emoji clusters merge into one group and each emoji cluster gets its own,
     * with offsets shifted by glyphStart. The flag list runs parallel: the first group of each
     * segment gets false and every later group true, so for segment "abEc" with emoji E the flags
     * are false, true, true.
     */
    public GetRunRangesInLineResult getLineBreakableGroups(String str, int glyphStart) {
        BreakIterator breakIterator = BreakIterator.getLineInstance();
        ArrayList<QERange> wordRangs = new ArrayList<>();
        breakIterator.setText(str);
        int start = breakIterator.first();
        int end = breakIterator.next();
        while (BreakIterator.DONE != end) {
            wordRangs.add(new QERange(glyphStart + start, end - start));
            start = end;
            end = breakIterator.next();
        }

        GetRunRangesInLineResult result = new GetRunRangesInLineResult();

        for (QERange w : wordRangs) {
            String text = str.substring(w.begin - glyphStart, w.begin - glyphStart + w.length);
            BreakIterator iter = BreakIterator.getCharacterInstance();

            iter.setText(text);
            int glyphIndexInRun = 0;
            int prevEnd = 0;
            boolean lastIsEmoji = false;
            int begin = iter.first();
            int end1 = iter.next();
            while (BreakIterator.DONE != end1) {

                String str1 = text.substring(begin, end1);
                boolean isCurrEmoji = isEmoji(mPaint, str1, 0, str1.length());

                if (isCurrEmoji) {
                    if (glyphIndexInRun != prevEnd) {
                        if(lastIsEmoji)
                            result.notBreakableInBegin.add(true);
                        else
                            result.notBreakableInBegin.add(false);
                        result.range.add(new QERange(w.begin + glyphIndexInRun, prevEnd - glyphIndexInRun));
                        lastIsEmoji = true;
                    }

                    result.range.add(new QERange(w.begin + begin, end1 - begin));
                    if(lastIsEmoji)
                        result.notBreakableInBegin.add(true);
                    else
                        result.notBreakableInBegin.add(false);
                    lastIsEmoji = true;
                    begin = end1;
                    prevEnd = begin;
                    glyphIndexInRun = begin;
                }
                else{
                    begin = end1;
                    prevEnd = end1;
                }

                end1 = iter.next();
            }

            if (glyphIndexInRun != prevEnd) {
                if(lastIsEmoji)
                    result.notBreakableInBegin.add(true);
                else
                    result.notBreakableInBegin.add(false);
                result.range.add(new QERange(w.begin + glyphIndexInRun, prevEnd - glyphIndexInRun));
            }
        }
        return result;
    }

    /// 按双向文本的run拆分行内的文本范围
    public ArrayList<QERange> getRunRangesInLine(String str, int rangeStart) {
        ArrayList<QERange> result = new ArrayList<>();
        char[] chs = str.toCharArray();
        int length = str.length();
        if (Bidi.requiresBidi(chs, 0, length)) {
            Bidi bi = new Bidi(str, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
            int rc = bi.getRunCount();
            for (int i = 0; i < rc; ++i) {
                int start = bi.getRunStart(i);
                int limit = bi.getRunLimit(i);
                int level = bi.getRunLevel(i);
                result.add(new QERange(rangeStart + start, limit - start));
            }
        } else {
            result.add(new QERange(rangeStart, str.length()));
        }
        return result;
    }

    /**
     * Counts a string as emoji when the paint's current typeface draws it with an empty outline
     * and it has no space or newline, so the answer changes with the typeface set on the paint.
     */
    public boolean isEmoji(TextPaint paint, String str, int start, int end) {
        Path paintPath = new Path();
        paint.getTextPath(str, start, end, 0.0f, 0.0f, paintPath);
        return paintPath.isEmpty() && !str.contains(" ") && !str.contains("\n");
    }

    /**
     * Only strong right-to-left directionality counts; digits and neutral characters never make
     * this true.
     */
    public boolean isRtl(String str) {
        if (null == str)
            return false;
        final int charLen = str.codePointCount(0, str.length());
        int charIndex = 0;
        for (int i = 0; i < charLen; ++i) {
            int ch = str.codePointAt(charIndex);
            byte rtl = Character.getDirectionality(ch);
            if (Character.DIRECTIONALITY_RIGHT_TO_LEFT == rtl ||
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC == rtl)
                return true;
            charIndex += Character.charCount(ch);
        }
        return false;
    }

    /**
     * Pairs with saveState; both return -1 when there is no canvas.
     */
    public int loadState() {
        if (null == mCanvas)
            return -1;

        mCanvas.restore();
        return 0;
    }

    /**
     * Measures the range with itself as the only context and a left-to-right direction, so the
     * result is its full width. The typeface is set on mPaint by the emoji test, which matters
     * because callers pass mPaint.
     */
    public float measureTextNoContext(TextPaint textPaint, String str, int start, int end){
        boolean emoji = isEmoji(mPaint, str, start, end);
        if (emoji)
            mPaint.setTypeface(mDefaultType);
        else
            mPaint.setTypeface(mCustomType);
        return textPaint.getRunAdvance(str, start, end, start, end, false, end);
    }

    public boolean nullEmpty(String str) {
        return null == str || str.length() == 0;
    }

    /**
     * Uses the cross product of the two successive displacement vectors: for points (0,0), (2,0),
     * (4,0) it is 0, so the points count as collinear; the tolerance is absolute, in squared
     * pixels.
     */
    public boolean onOneLine(PathPoint pre2, PathPoint pre1, PathPoint pnt) {
        float w1 = pnt.pos[0] - pre1.pos[0];
        float w2 = pre1.pos[0] - pre2.pos[0];
        float h1 = pnt.pos[1] - pre1.pos[1];
        float h2 = pre1.pos[1] - pre2.pos[1];
        float slopw = Math.abs(w1*h2-w2*h1);
        return slopw < 1e-3f;
    }

    public int saveState() {
        if (null == mCanvas)
            return -1;

        mCanvas.save();
        return 0;
    }

    /**
     * The light direction's x is negated, and the blur radius is half the text size times smooth,
     * floored at 0.0001; size 40 with smooth 0.5 gives 10. Specular is fixed at 10, and on an
     * exception the previous filter stays.
     */
    public void setEmbossFilter(float lx, float ly, float lz, float am, float sp, float smooth) {
        float width = 0.5f * mPaint.getTextSize();
        width = Math.max(width * smooth, 0.0001f);
        try {
            EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{-lx, ly, lz}, am, 10.0f, width);
            mPaint.setMaskFilter(filter);
        } catch (Exception e) {
            String msg = e.getMessage();
        }
    }

    /**
     * A null or empty path, or a load failure, falls back to the default typeface with the style
     * and clears mFontPath. The default typeface is always restyled, and the call always returns
     * 0.
     */
    public int setFont(String path, int typeFaceStyle) {
        boolean bad = path == null || path.length() == 0;
        if (!bad) {
            try {
                mCustomType = createFaceByStyle(Typeface.createFromFile(new File(path)), typeFaceStyle);
                mFontPath = path;
            } catch (Exception e) {
                String msg = e.getMessage();
                bad = true;
            }
        }
        if (bad) {
            mCustomType = createFaceByStyle(Typeface.DEFAULT, typeFaceStyle);
            mFontPath = "";
        }
        mDefaultType = createFaceByStyle(Typeface.DEFAULT, typeFaceStyle);
        return 0;
    }

    /**
     * Stores the draw offset and repeat count for one glyph; returns -1 for an index outside the
     * current glyph table.
     */
    public int setGlyphInfo(int idx, float shiftX, float shiftY, int repeat) {
        if (idx < 0 || idx >= mGlyphsInfo.length)
            return -1;
        QEGlyphInfo glyph = mGlyphsInfo[idx];
        glyph.shiftX = shiftX;
        glyph.shiftY = shiftY;
        glyph.repeat = repeat;
        return 0;
    }

    /**
     * A bitmap of the same size is reused and cleared when a canvas exists; otherwise the old
     * bitmap is recycled and a new one made. Returns -1 for non-positive sizes or when creation
     * throws.
     */
    public int setSize(int w, int h) {
        if (w <= 0 || h <= 0)
            return -1;
        if (mBitmap != null && mBitmap.getWidth() == w && mBitmap.getHeight() == h) {
            if (mCanvas != null) {
                drawColor(0x00000000);
                return 0;
            }
        }
        try {
            if (mBitmap != null) {
                mCanvas = null;
                if (!mBitmap.isRecycled())
                    mBitmap.recycle();
                mBitmap = null;
            }
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            return 0;
        } catch (Exception e) {
            String msg = e.getMessage();
            return -1;
        }
    }

    /**
     * Only stores the text and size; the glyph and line tables stay stale until doMeasure runs.
     */
    public int setText(String text, float ptSize) {
        mTextStr = text;
        mPaint.setTextSize(ptSize);
        mRight2Left = isRtl(mTextStr) ? 1 : 0;
        return 0;
    }

    /**
     * Strips whole copies of trimText from both ends, so "ababxab" with "ab" becomes "x".
     */
    public String trimStringByString(String text, String trimText) {
        int startPos = 0;
        int endPos = text.length();
        while (text.substring(startPos, endPos).startsWith(trimText)) {
            startPos += trimText.length();
        }

        while (text.substring(startPos, endPos).endsWith(trimText)) {
            endPos -= trimText.length();
        }

        return text.substring(startPos, endPos);
    }

    /**
     * Both lists grow together, so the flag at each index belongs to the range at that index.
     */
    public static class GetRunRangesInLineResult{
        ArrayList<QERange> range = new ArrayList<>();
        ArrayList<Boolean> notBreakableInBegin = new ArrayList<>();
    }
}
