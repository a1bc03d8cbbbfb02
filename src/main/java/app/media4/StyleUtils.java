/*
 * Wraps queries on style templates and media files through the QEngine and QStyle APIs. Each
 * method that builds a QStyle creates it from a path or URL, queries it and destroys it on every
 * return path, so no style object outlives the call. Reported failures come back as null, 0, false
 * or a fixed int code, and getEffectPropertyInfo hands out copies of the property records it reads
 * through the engine held by XySDKClient.
 */
package app.media4;

import android.text.TextUtils;

import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import jallarix.engine.QEngine;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.utils.QSize;

/**
 * utility for style operation
 */
public class StyleUtils {
    /**
     * Mask with only bit 41 set, used by isFlagSet.
     */
    public static final Long FLAG_BIT_41 = 1L << 41;

    public static boolean isAssetsAndroidPath(String installPath) {
        if (TextUtils.isEmpty(installPath))
            return false;

        if (installPath.startsWith("assets_android://")) {
            return true;
        }

        return false;
    }

    public static boolean isSupportedVideo(QEngine qEngine, String videoFilePath) {
        if (TextUtils.isEmpty(videoFilePath) || qEngine == null)
            return false;
        QVideoInfo videoInfo = QUtils.getVideoInfo(qEngine, videoFilePath);
        // Only two codec ids from field 2 of the video info are accepted; a null info or any other
        // id returns false.
        if (videoInfo != null) {
            // video codec id
            int codecId = videoInfo.get(2);
            return 6 == codecId || 4 == codecId;
        }
        return false;
    }

    public static QSize getThemeExportSize(String strUrl){
        QStyle qStyle = new QStyle();
        // Mode 1 is passed when opening; a nonzero result from create or from the size query
        // yields null.
        if (qStyle.create(strUrl, null, 1) != 0) {
            qStyle.destroy();
            return null;
        }
        QSize size = new QSize();
        int retCode = qStyle.getThemeExportSize(size);
        if(retCode != 0){
            qStyle.destroy();
            return null;
        }
        qStyle.destroy();
        return size;
    }

    public static int getThemeCoverPosition(String strUrl){
        if(TextUtils.isEmpty(strUrl)){
            // Zero doubles as the failure value, so a caller cannot tell an empty URL or failed
            // create from a cover at position 0.
            return 0;
        }
        QStyle qStyle = new QStyle();
        if (qStyle.create(strUrl, null, 1) != 0) {
            qStyle.destroy();
            return 0;
        }
        int position = qStyle.getThemeCoverPosition();
        qStyle.destroy();
        return position;
    }

    public static boolean isFlagSet(long flag) {
        // Tests bit 41 only; e.g. (1L << 41) | 1 returns true, while 1 alone returns false.
        return (flag & FLAG_BIT_41) != 0;
    }

    public static QStyle.QEffectPropertyInfo[] getEffectPropertyInfo(long templateID) {

        if (0 == templateID)
            return null;

        QEngine qEngine = XySDKClient.getInstance().getVEEngine();

        QStyle.QEffectPropertyInfo[] destInfo;
        QStyle.QEffectPropertyInfo[] srcInfo = QStyle.getIEPropertyInfo(qEngine, templateID);

        if (srcInfo == null) {
            return null;
        }

        // Copied so callers get their own records and can change their fields without altering the
        // array the engine returned.
        destInfo = copyEffectProperties(srcInfo);

        return destInfo;
    }

    public static QStyle.QEffectPropertyInfo[] copyEffectProperties(QStyle.QEffectPropertyInfo[] srcInfo) {
        QStyle.QEffectPropertyInfo[] destInfo;

        // A null srcInfo throws here; the copy keeps the source length and order.
        destInfo = new QStyle.QEffectPropertyInfo[srcInfo.length];

        for (int i = 0; i < srcInfo.length; i++) {
            QStyle.QEffectPropertyInfo item = new QStyle.QEffectPropertyInfo();
            item.id = srcInfo[i].id;
            item.min_value = srcInfo[i].min_value;
            item.max_value = srcInfo[i].max_value;
            item.cur_value = srcInfo[i].cur_value;
            item.step = srcInfo[i].step;
            item.control_type = srcInfo[i].control_type;
            item.is_support_key = srcInfo[i].is_support_key;
            item.is_unlimited_mode = srcInfo[i].is_unlimited_mode;
            // Fields are assigned directly, so any object-valued field refers to the same object
            // as in the source.
            item.name = srcInfo[i].name;
            item.wildcard = srcInfo[i].wildcard;
            item.key_name = srcInfo[i].key_name;
            item.unit = srcInfo[i].unit;
            item.precision = srcInfo[i].precision;
            item.adjust_pos = srcInfo[i].adjust_pos;

            destInfo[i] = item;
        }

        return destInfo;
    }

    public static int checkFileEditable(String mEditFilePath, QEngine qEngine) {
        if (TextUtils.isEmpty(mEditFilePath) || null == qEngine) {
            // Returns 7 for a missing path or engine, 11 when the engine reports 4, 13 for any
            // other nonzero result and 1 on success.
            return 7;
        }

        int ret = QUtils.isFileEditable(qEngine, mEditFilePath, 1);
        if (ret != 0) {
            // 4: outside the license range
            if (4 == ret) {
                return 11;
            } else {
                return 13;
            }
        }
        return 1;
    }


    public static QStyle.QAnimatedFrameTemplateInfo getAnimatedFrameTemplate(String installPath, VeMSize projectSize) {
        if (TextUtils.isEmpty(installPath) || projectSize == null) {
            return null;
        }
        // The layout mode passed to create comes from the project width and height, which are
        // reused for the template query; the style is destroyed before returning either way.
        QStyle mQstyle = new QStyle();

        // get animated frame layout list
        if (0 != mQstyle.create(installPath, null, QUtils.getLayoutMode(projectSize.width, projectSize.height))) {
            mQstyle.destroy();
            return null;
        }

        QStyle.QAnimatedFrameTemplateInfo info = mQstyle.getAnimatedFrameTemplateInfo(projectSize.width, projectSize.height);
        mQstyle.destroy();
        return info;
    }

}
