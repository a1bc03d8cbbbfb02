/*
 * Queries the native engine for hardware codec capabilities, caches them as preference strings
 * tied to the app version, and computes encode sizes. cacheHwParams fills fixed-size arrays
 * through QUtils.getHWCodecCap and stores them; isHwParamsCached decides whether that work can be
 * skipped. getEncodeSizeFromClip chains a level lookup, fitInside and 16-alignment, with alignUp's
 * round-to-nearest used in both sizing steps.
 */
package app.media3;

import android.text.TextUtils;

import app.bgm.ExportParams;
import appcontext.AppContextHolder;
import app.crash.DebugConfig;
import app.crash.PathConfig;
import app.crash.PrefUtils;
import app.log.Logger;

import com.privatra.jallarix.common.MSize;

import editor.VersionUtil;

import java.nio.charset.Charset;
import java.util.Arrays;

import jallarix.engine.base.QUtils;

/**
 * 硬件解码相关方法，主要包括缓存、查询接口
 * 硬编码
 */
public class HwCodecUtils {

    /**
     * Preference key holding the app version name that wrote the cache; a different current
     * version makes isHwParamsCached report false, so an app update forces a fresh query.
     */
    public static final String cacheVersionKey = "HW_PARAMS_CACHE_VERSION";
    /**
     * Capability file path relative to PathConfig.configDir, handed to the native query.
     */
    public static final String hwCodecCapFile = "ini/hw_codec_cap.xml";

    /**
     * Always returns true, even when the native query fails; preferences are written only when it
     * returns 0, so a failed query leaves the cache unset and the next non-forced call tries
     * again.
     */
    public static boolean cacheHwParams(boolean force) {
        // 如果已经cache了，且$force==false，直接返回
        final PrefUtils pref = PrefUtils.getInstance();
        final boolean needCache = force || !isHwParamsCached();
        if (! needCache) {
            return true;
        }

        // The native call fills these caller-allocated arrays in place; their lengths bound how
        // many entries it can return, and platformNameLen receives how many bytes of platformName
        // are used.
        int decoders[] = new int[28];
        boolean encoders[] = new boolean[5];
        byte platformName[] = new byte[256];
        int platformNameLen[] = new int[1];
        int importFmt[] = new int[8];
        boolean isSupportHD[] = new boolean[1];

        int result = QUtils.getHWCodecCap(PathConfig.configDir + hwCodecCapFile, decoders, encoders, importFmt, platformName,
                platformNameLen, isSupportHD);

        if (result == 0) {
            String decodersStr = Arrays.toString(decoders);
            String encodersStr = Arrays.toString(encoders);
            String importFmtStr = Arrays.toString(importFmt);
            String isSupportHDStr = Arrays.toString(isSupportHD);
            Logger.log("cacheHWParams cacheDecResult=" + decodersStr + ";cacheEncs=" + encodersStr);
            // Arrays.toString gives e.g. "[2, 0, 1]"; swapping brackets for spaces stores " 2, 0,
            // 1 ".
            decodersStr = decodersStr.replace('[', ' ').replace(']', ' ');
            encodersStr = encodersStr.replace('[', ' ').replace(']', ' ');
            importFmtStr = importFmtStr.replace('[', ' ').replace(']', ' ');
            isSupportHDStr = isSupportHDStr.replace('[', ' ').replace(']', ' ');
            // Only the first platformNameLen[0] bytes are decoded as UTF-8; the rest of the
            // 256-byte buffer is ignored.
            String gpuType = new String(platformName, 0, platformNameLen[0], Charset.forName("UTF-8"));
            pref.putString("pref_key_hwdec_counts", decodersStr);
            pref.putString("pref_key_hwenc_cap", encodersStr);
            pref.putString("pref_key_gpu_type", gpuType);
            pref.putString("pref_key_import_formats", importFmtStr);

            // Written after the capability strings, this marks the cache as current for this app
            // version.
            pref.putString(cacheVersionKey, VersionUtil.getVersionName(AppContextHolder.getContext()));
        }
        return true;
    }

    public static void alignSizeTo16(MSize size) {
        if (size != null) {
            size.width = alignUp(size.width , 16);
            size.height = alignUp(size.height ,16);
        }
    }

    /**
     * Rounds to the nearest multiple of factor, halves rounding up: alignUp(853, 4) = (853 + 2) /
     * 4 * 4 = 852, and alignUp(360, 16) = 368. A factor of zero or less returns num unchanged.
     */
    public static int alignUp(int num, int factor) {
        if (factor > 0) {
            num = (num + factor / 2) / factor;
            num *= factor;
        }
        return num;
    }

    /**
     * Mutates exportConfig.outputSize in the 368 cases, then returns a new size: startOffset picks
     * the bounding size, fitInside scales to it and the result is aligned to 16. Returns null when
     * outputSize is null or fitInside rejects the sizes.
     */
    public static MSize getEncodeSizeFromClip(ExportParams exportConfig) {
        MSize mSize = exportConfig.outputSize;
        if (mSize == null) {
            return null;
        }
        if (mSize.width == 368 && mSize.height == 640) {
            mSize.width = 360;
        }else if (mSize.height == 368 && mSize.width == 640) {
            mSize.height = 360;
        }
        MSize maxSize = getSizeForLevel(exportConfig.startOffset);
        mSize = fitInside(mSize, maxSize);
        // 编码尺寸按照16对齐
        HwCodecUtils.alignSizeTo16(mSize);
        return mSize;
    }
    /**
     * 1024 only when the pref_encode flag is set and DebugConfig is enabled; otherwise 512.
     */
    public static int getMaxEncodeSize() {
        return PrefUtils.getInstance().getBoolean("pref_encode" , false) && DebugConfig.enabled ?
               1024 : 512;
    }
    /**
     * Scales so one side equals the matching side of maxSize, then aligns both sides to 4.
     * Example: clip 1280x720 and max 480x480 give clipRatio 2.67 and maxRatio 1.5, so w = 1280 /
     * 1.5 = 853 and h = 480, aligned to 852x480. Any null or non-positive dimension returns null.
     */
    public static MSize fitInside(MSize clipSize, MSize maxSize) {
        if (clipSize == null || maxSize == null
                || clipSize.width <= 0 || clipSize.height <= 0 || maxSize.width <= 0 || maxSize.height <= 0) {
            return null;
        }
        float clipRatio = clipSize.width * 1.0f / maxSize.width;
        float maxRatio = clipSize.height * 1.0f / maxSize.height;
        int w, h;
        if (clipRatio > maxRatio) {
            w = (int) (clipSize.width / maxRatio);
            h = maxSize.height;
        } else {
            w = maxSize.width;
            h = (int) (clipSize.height / clipRatio);
        }
        w = alignUp(w, 4);
        h = alignUp(h ,4);
        return new MSize(w, h);
    }
    public static MSize fitSize(MSize clipSize, MSize maxSize) {
        return fitInside(clipSize, maxSize);
    }
    /**
     * Levels 1 and 2 give 720 and 1080 squares; 0 and any other value fall back to 480x480.
     */
    public static MSize getSizeForLevel(int level) {
        switch (level) {
            case 1:
                return new MSize(720, 720);
            case 2:
                return new MSize(1080, 1080);
            case 0:
            default:
                return new MSize(480, 480);
        }
    }
    /**
     * True only if the stored version equals the current version name and a non-empty decoder
     * string is stored.
     */
    public static boolean isHwParamsCached() {
        final PrefUtils pref = PrefUtils.getInstance();
        String cachedVersion = pref.getString(cacheVersionKey, "");
        if (! VersionUtil.getVersionName(AppContextHolder.getContext()).equals(cachedVersion)) {
            return false;
        } else {
            String decodersStr = pref.getString("pref_key_hwdec_counts", "");
            return TextUtils.isEmpty(decodersStr) ? false : true;
        }
    }

    public static boolean isHdSupported(EngineHolder engine) {
        if(engine == null){
            return false;
        }
        // Any non-zero native result counts as HD support; a null engine yields false without a
        // native call.
        int isSupportHD = QUtils.IsSupportHD(engine.getEngine());
        return isSupportHD == 0 ? false : true;
    }
}
