// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

import jallarix.engine.QEngine;
import jallarix.utils.QBitmap;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

import java.io.File;

/**
 * A template (.xyt) file. The package contents are read by the native engine only; the stand-in
 * knows the file and the id its name carries ("0x...xyt"), and answers the other queries plainly.
 */
public class QStyle {
    private String path;
    private long id;

    public static class QTemplateIDUtils {
        private static QEngine engine;

        public static void setEngine(QEngine e) {
            engine = e;
        }

        public static int getTemplateType(long ttid) {
            return 0;
        }

        public static int getTemplateSubType(long ttid) {
            return 0;
        }
    }

    public static class QEffectPropertyInfo {
        public int id;
        public String name;
        public String key_name;
        public String wildcard;
        public String unit;
        public int min_value;
        public int max_value;
        public int cur_value;
        public int step;
        public int control_type;
        public boolean is_support_key;
        public boolean is_unlimited_mode;
        public int precision;
        public int adjust_pos;
    }

    public static class QEffectPropertyData {
        public int mID;
        public int mValue;

        public QEffectPropertyData() {
        }

        public QEffectPropertyData(int id, int value) {
            mID = id;
            mValue = value;
        }
    }

    public static class QExternalFileInfo {
        public int fileID;
        public int subTemplateID;
        public String fileName;
    }

    public static class QAnimatedFrameTemplateInfo {
        public QRect defaultRegion;
        public int frameWidth;
        public int frameHeight;
    }

    public static class QSlideShowSceCfgItem {
        public int mSrcCount;
        public int mRevCount;
        public QRect[] mRegion;
        public QSize mViewSize;
    }

    public static class QSlideShowSceCfgInfo {
        public QSlideShowSceCfgItem[] mCoverItem;
        public QSlideShowSceCfgItem[] mBodyItem;
        public QSlideShowSceCfgItem[] mBackCoverItem;
    }

    public static class QPasteSwitchInfo {
        public QPasteSwitchGroupInfo[] groupList;

        public static class QPasteSwitchGroupInfo {
            /** Indexes of the sticker's effects this group shows. */
            public int[] itemList;
            /** Expression that switches to the group; 255 means a random one. */
            public int switchExpType;
        }
    }

    public int create(String templatePath, String config, int layoutMode) {
        if (templatePath == null || !new File(templatePath).isFile()) {
            return 2;
        }
        path = templatePath;
        id = idFromName(templatePath);
        return 0;
    }

    /** "0x0100000000000001.xyt" gives 0x0100000000000001; 0 when the name carries none. */
    static long idFromName(String templatePath) {
        String name = new File(templatePath).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        try {
            return Long.parseUnsignedLong(name.replace("0x", "").replace("0X", ""), 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int destroy() {
        path = null;
        id = 0;
        return 0;
    }

    public long getID() {
        return id;
    }

    public int getVersion() {
        return 0;
    }

    public int getCategroyID() {
        return 0;
    }

    public int getConfigureCount() {
        return 0;
    }

    public boolean getDummyFlag() {
        return false;
    }

    public QExternalFileInfo[] getExternalFileInfos() {
        return null;
    }

    public long[] getSubPasterID() {
        return null;
    }

    public int getSupportedLayouts() {
        return 0;
    }

    public String getTemplateName(int languageId) {
        return null;
    }

    public int getThemeCoverPosition() {
        return 0;
    }

    /** The export size is written in the package; unread here. */
    public int getThemeExportSize(QSize size) {
        return path == null ? 5 : 4;
    }

    public int getThumbnail(QEngine engine, QBitmap bitmap) {
        return 4;
    }

    public int getTransitionDuration() {
        return 0;
    }

    public int getTransitionEditable() {
        return 0;
    }

    public QSlideShowSceCfgInfo getSlideShowSceCfgInfo() {
        return null;
    }

    public QAnimatedFrameTemplateInfo getAnimatedFrameTemplateInfo(int width, int height) {
        return null;
    }

    public QPasteSwitchInfo getPasteSwitchInfo() {
        return null;
    }

    public int getPasterExpressionType() {
        return 0;
    }

    public QBubbleTemplateInfo getBubbleTemplateInfo(QEngine engine, int languageId, int width, int height) {
        return null;
    }

    public static QEffectPropertyInfo[] getIEPropertyInfo(QEngine engine, long templateId) {
        return null;
    }

    public static QBubbleMeasureResult measureBubbleByTemplate(String templatePath, QSize size, String text,
                                                               Object param) {
        return null;
    }

    public static QBubbleMeasureResult measureBubbleSourceByTemplate(String templatePath, QSize size,
                                                                     QBubbleTextSource source) {
        return null;
    }

    public static QThemeClipList getThemeClipList(QEngine engine, long themeId) {
        return null;
    }

    public static QThemeClipList getThemeClipListWithCover(QEngine engine, long themeId, int maxDuration) {
        return null;
    }
}
