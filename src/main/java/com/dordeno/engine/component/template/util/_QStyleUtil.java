/*
 * Reads template metadata out of style configurations through the engine's QStyle object, and
 * tests flag bits in 64-bit template IDs. Each config-reading method constructs a QStyle, calls
 * create, reads the values it needs and then calls destroy on every exit path. Most of these
 * methods treat a return of 0 from create as success. getXytExtInfo gathers most readable values
 * into one XytEngineInfo, using getTitle and getXytExtInfoJsonStr to encode the multilingual name
 * and the external file list as JSON strings. getTitleFromXytTitle later decodes that title JSON
 * for the current locale through getLanguageId.
 */
package com.dordeno.engine.component.template.util;

import android.text.TextUtils;

import com.dordeno.engine.component.template.keep.Keep;
import com.dordeno.engine.component.template.model.XytEngineInfo;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jallarix.engine.base.QStyle;
import jallarix.utils.QSize;

@Keep
public class _QStyleUtil {

    private static final int CHINESE_SIMPLE = 0x0004;
    private static final int ENGLISH = 0x0409;
    private static final int ARAB = 0x0401;
    private static final long XYT_INVISIABLE_FLAG = 0x4000000000000000L;

    private static final Long MV_THEME_ID_MASK = 0x0000020000000000L;

    private final static String LANG_CODE_ZH = "zh";
    private final static String LANG_CODE_EN = "en";
    private final static String LANG_CODE_AR = "ar";

    /**
     * Maps a locale to the numeric language key used for template names: "zh", "en" and "ar" map
     * to CHINESE_SIMPLE, ENGLISH and ARAB, and a null locale or any other language falls back to
     * ENGLISH. Only the language part is compared, so every Chinese locale, whatever its country,
     * gets CHINESE_SIMPLE.
     */
    public static int getLanguageId(Locale locale) {
        if (locale != null) {
            final String language = locale.getLanguage();
            if (TextUtils.equals(language, LANG_CODE_ZH)) {
                return CHINESE_SIMPLE;
            } else if (TextUtils.equals(language,
                    LANG_CODE_EN)) {
                return ENGLISH;
            } else if (TextUtils.equals(language,
                    LANG_CODE_AR)) {
                return ARAB;
            }
        }

        return ENGLISH;
    }

    /**
     * Concatenates the cover, body and back-cover scene items into one array in that order,
     * skipping any that are null. Returns null for an empty config, a failed create or missing
     * scene info; otherwise the array may be empty. Example: 1 cover, 3 body and 1 back-cover item
     * give length 5, with the body copied at offset 1 and the back cover at offset 4.
     */
    public static QStyle.QSlideShowSceCfgItem[] getSceneInfoArray(String styleConfig) {
        if (TextUtils.isEmpty(styleConfig)) {
            return null;
        }
        QStyle.QSlideShowSceCfgItem[] sceneInfoItems = null;
        QStyle style = new QStyle();
        if (style.create(styleConfig, null, 1) == 0) {
            QStyle.QSlideShowSceCfgInfo curInfo = style.getSlideShowSceCfgInfo();
            if (curInfo != null) {
                int size = 0;
                if (curInfo.mCoverItem != null) {
                    size += curInfo.mCoverItem.length;
                }
                if (curInfo.mBodyItem != null) {
                    size += curInfo.mBodyItem.length;
                }
                if (curInfo.mBackCoverItem != null) {
                    size += curInfo.mBackCoverItem.length;
                }
                sceneInfoItems = new QStyle.QSlideShowSceCfgItem[size];
                // size is reset and reused as the write offset for the copying pass.
                size = 0;
                if (curInfo.mCoverItem != null) {
                    System.arraycopy(curInfo.mCoverItem, 0, sceneInfoItems, 0, curInfo.mCoverItem.length);
                    size += curInfo.mCoverItem.length;
                }
                if (curInfo.mBodyItem != null) {
                    System.arraycopy(curInfo.mBodyItem, 0, sceneInfoItems, size, curInfo.mBodyItem.length);
                    size += curInfo.mBodyItem.length;
                }
                if (curInfo.mBackCoverItem != null) {
                    System.arraycopy(curInfo.mBackCoverItem, 0, sceneInfoItems, size, curInfo.mBackCoverItem.length);
                }
            }
        }

        // Reached on every path past the empty check, so the style is destroyed even when create
        // fails.
        style.destroy();
        return sceneInfoItems;
    }

    /**
     * Returns 0 when create fails, so callers cannot tell a bad config from one with no
     * configurations.
     */
    public static int getStyleConfigCount(String styleConfig) {
        QStyle style = new QStyle();
        if (style.create(styleConfig, null, 1) != 0) {
            style.destroy();
            return 0;
        }
        int count = style.getConfigureCount();
        style.destroy();
        return count;
    }

    /**
     * Returns null when create fails or the export size cannot be read; the size object is
     * returned only after getThemeExportSize reports 0.
     */
    public static QSize getThemeTemplateSize(String styleConfig) {
        QStyle style = new QStyle();
        if (style.create(styleConfig, null, 1) != 0) {
            style.destroy();
            return null;
        }
        QSize qSize = new QSize();
        if (style.getThemeExportSize(qSize) != 0) {
            style.destroy();
            return null;
        }
        style.destroy();
        return qSize;
    }

    /**
     * An empty config or failed create gives 0, which callers cannot tell apart from a real cover
     * position of 0.
     */
    public static int getThemeCoverPos(String styleConfig) {
        if (TextUtils.isEmpty(styleConfig)) {
            return 0;
        }

        QStyle qStyle = new QStyle();
        if (qStyle.create(styleConfig, null, 1) != 0) {
            qStyle.destroy();
            return 0;
        }
        int coverPos = qStyle.getThemeCoverPosition();
        qStyle.destroy();
        return coverPos;
    }

    /**
     * Builds a JSON object keyed by the decimal string of each language ID, e.g. ENGLISH (0x0409)
     * becomes "1033", CHINESE_SIMPLE "4" and ARAB "1025", which is the key format
     * getTitleFromXytTitle looks up. Languages with an empty name are left out, so the result can
     * be "{}"; null is returned only if a put fails.
     */
    private static String getTitle(QStyle themeInfo) {
        try {
            JSONObject cnObjec = new JSONObject();
            String title = themeInfo.getTemplateName(CHINESE_SIMPLE);
            if (!TextUtils.isEmpty(title)) {
                cnObjec.put(String.valueOf(CHINESE_SIMPLE), title);
            }

            title = themeInfo.getTemplateName(ENGLISH);
            if (!TextUtils.isEmpty(title)) {
                cnObjec.put(String.valueOf(ENGLISH), title);
            }

            title = themeInfo.getTemplateName(ARAB);
            if (!TextUtils.isEmpty(title)) {
                cnObjec.put(String.valueOf(ARAB), title);
            }
            return cnObjec.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getTitleFromXytTitle(String xytTitle, Locale curLocal) {
        if (TextUtils.isEmpty(xytTitle)) {
            return "";
        }

        try {
            JSONObject titleJson = new JSONObject(xytTitle);
            // get throws JSONException when the key is absent or the text is not valid JSON, so a
            // title lacking the locale's language yields "" rather than another language. Example:
            // a French locale resolves to ENGLISH, so the key looked up is "1033".
            return (String) titleJson.get(String.valueOf(getLanguageId(curLocal)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns null if create fails or any read throws; the finally block destroys the style in
     * those cases as well as on success.
     */
    public static XytEngineInfo getXytExtInfo(String styleConfig) {
        XytEngineInfo info = new XytEngineInfo();
        QStyle style = null;
        try {
            style = new QStyle();
            if (style.create(styleConfig, null, 1) != 0) {
                return null;
            }
            info.extraInfo = getXytExtInfoJsonStr(style.getExternalFileInfos());
            info.ttidLong = style.getID();
            info.catagoryID = style.getCategroyID();
            info.subPasterIds = style.getSubPasterID();
            info.layoutFlag = style.getSupportedLayouts();

            // Derived from the ID read above, so this must stay after ttidLong is set.
            info.templateType = QStyle.QTemplateIDUtils.getTemplateType(info.ttidLong);
            info.title = getTitle(style);

            QSize qSize = new QSize();
            // When the export size cannot be read, streamWidth and streamHeight keep whatever
            // values XytEngineInfo starts with.
            if (style.getThemeExportSize(qSize) == 0) {
                info.streamWidth = qSize.mWidth;
                info.streamHeight = qSize.mHeight;
            }

            info.configureCount = style.getConfigureCount();
            info.needDownload = style.getDummyFlag();
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        } finally {
            if (style != null) {
                style.destroy();
            }
        }
        return info;
    }

    /**
     * Serialises each external file as an object with fileID, subTemplateID and fileName inside a
     * JSON array string. Null or empty input, or any failure while building, gives null.
     */
    private static String getXytExtInfoJsonStr(QStyle.QExternalFileInfo[] infos) {
        if (infos == null || infos.length == 0) {
            return null;
        }
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            for (QStyle.QExternalFileInfo info : infos) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fileID", info.fileID);
                jsonObject.put("subTemplateID", info.subTemplateID);
                jsonObject.put("fileName", info.fileName);
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Visible when bit 62 (XYT_INVISIABLE_FLAG) is clear; e.g. 0x4000000000000001 has that bit set
     * and is reported invisible.
     */
    public static boolean isXytVisiable(long templateID) {
        return (templateID & XYT_INVISIABLE_FLAG) == 0;
    }

    /**
     * True only for exactly 0 or 0x0100000000000000; an ID with other bits set alongside that
     * value does not count.
     */
    public static boolean isNoneThemeID(long templateID) {
        return (0x0100000000000000L == templateID || templateID == 0);
    }

    public static boolean getTranEditable(String styleConfig) {
        if (TextUtils.isEmpty(styleConfig)) {
            return false;
        }

        QStyle qStyle = new QStyle();
        qStyle.create(styleConfig, "", 0);
        int editable = qStyle.getTransitionEditable();
        qStyle.destroy();

        // Only the exact value 1 counts as editable.
        return editable == 1;
    }


    public static int getTranDuration(String styleConfig) {
        if (TextUtils.isEmpty(styleConfig)) {
            return 0;
        }

        QStyle qStyle = new QStyle();
        qStyle.create(styleConfig, "", 0);
        int duration = qStyle.getTransitionDuration();
        qStyle.destroy();

        return duration;
    }

    /**
     * Tests bit 41 alone; the other bits of the ID do not affect the result.
     */
    public static boolean isMVTheme(long ttidLong) {
        return (ttidLong & MV_THEME_ID_MASK) != 0;
    }

    public static boolean isSupportSubFx(String styleConfig) {
        if (TextUtils.isEmpty(styleConfig)) {
            return false;
        }

        QStyle qStyle = new QStyle();
        qStyle.create(styleConfig, "", 0);
        // A version equal to 0x30000 already counts as supported.
        boolean isSupport = (qStyle.getVersion() >= 0x30000);
        qStyle.destroy();

        return isSupport;
    }
}
