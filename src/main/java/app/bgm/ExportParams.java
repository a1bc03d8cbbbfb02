/*
 * Holds the settings for one export as public mutable fields that callers set directly before
 * passing the object on; nothing here validates or reads them. The constructor fills defaults so a
 * fresh instance has a normal export type, no crop rect, zero offsets and non-null empty lists.
 */
package app.bgm;

import android.graphics.Rect;

import com.privatra.jallarix.common.MSize;
import com.privatra.jallarix.common.model.Range;
import com.lorlavia.mobile.tools.service.editor.EditorExportListener;
import com.lorlavia.mobile.tools.service.engine.ExportType;

import app.media3.HwCodecUtils;

import java.util.ArrayList;
import java.util.List;

public class ExportParams {

    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;

    public String projectPath;

    public int quality;

    public int startOffset;

    public String outputPath;

    public String projectName;

    public MSize outputSize;

    public boolean useHardware;

    public Range trimRange;

    public Rect cropRect;

    /**
     * Deprecated, yet the constructor still resets it to 0.
     */
    @Deprecated
    public long startTime;

    public String coverPath;

    public String watermarkPath;

    public String tempDataDir;

    public ExportType exportType;

    public boolean isOpenDrafts;

    public List<Integer> frameIndexes;

    public List<String> clipPaths;

    public List<Long> timestamps;

    public String exportVersion;

    public String primaryTitle;

    public String primarySubTitle;

    public int codecProfile;

    public EditorExportListener exportListener;

    public int frameRate;

    public String audioPath;

    public boolean enableAudio;

    /**
     * Lists start empty rather than null so callers can append frame indexes, clip paths and
     * timestamps without checks; fields not set here keep Java defaults (null, 0, false).
     */
    public ExportParams() {
        exportVersion = "315";
        startOffset = 0;
        cropRect = null;
        startTime = 0;
        exportType = ExportType.normal;
        frameIndexes = new ArrayList<>();
        clipPaths = new ArrayList<>();
        timestamps = new ArrayList<>();
        // The codec profile default comes from HwCodecUtils.getMaxEncodeSize() at construction
        // time rather than from a constant.
        codecProfile = HwCodecUtils.getMaxEncodeSize();
    }
}
