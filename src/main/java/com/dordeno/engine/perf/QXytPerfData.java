/*
 * Holds one set of template performance figures in public fields and flattens them with toMap into
 * a new HashMap of string values, keyed by the constants at the top. Callers set the fields
 * directly and then call toMap; no field is validated, and the event name stays outside the map.
 */
package com.dordeno.engine.perf;

import java.util.HashMap;

import media.codec.HexUtils;

public class QXytPerfData {
    private static final String N_KIND = "nKind";
    private static final String N_TIME_SPAN = "nTimeSpan";
    private static final String LL_TEMPLATE_ID = "llTemplateID";
    private static final String N_VIDEO_WIDTH = "nVideoWidth";
    private static final String N_VIDEO_HEIGHT = "nVideoHeight";
    private static final String N_COUNT_10 = "nCount_10";
    private static final String N_COUNT_30 = "nCount_30";
    private static final String N_COUNT_100 = "nCount_100";
    private static final String N_COUNT_1000 = "nCount_1000";
    private static final String N_FRAME_COUNT = "nFrameCount";
    private static final String VIDEO_URL = "videoUrl";

    /**
     * An instance field rather than a static one, so every object carries the same fixed name;
     * toMap never adds it to the map.
     */
    public final String event = "Dev_ES_Template_Perf";

    public int nKind;
    public int nTimeSpan;
    public long llTemplateID;
    public int nVideoWidth;
    public int nVideoHeight;
    public int nCount_10;
    public int nCount_30;
    public int nCount_100;
    public int nCount_1000;
    public int nFrameCount;
    public String videoUrl;

    public HashMap<String, String> toMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put(N_KIND, String.valueOf(nKind));
        params.put(N_TIME_SPAN, String.valueOf(nTimeSpan));
        // The only numeric field not written with String.valueOf: the long ID goes through
        // HexUtils.toHexString instead.
        params.put(LL_TEMPLATE_ID, HexUtils.toHexString(llTemplateID));
        params.put(N_VIDEO_WIDTH, String.valueOf(nVideoWidth));
        params.put(N_VIDEO_HEIGHT, String.valueOf(nVideoHeight));
        params.put(N_COUNT_10, String.valueOf(nCount_10));
        params.put(N_COUNT_30, String.valueOf(nCount_30));
        params.put(N_COUNT_100, String.valueOf(nCount_100));
        params.put(N_COUNT_1000, String.valueOf(nCount_1000));
        params.put(N_FRAME_COUNT, String.valueOf(nFrameCount));
        // videoUrl is stored unconverted, so an unset URL shows up as a null value, which HashMap
        // permits.
        params.put(VIDEO_URL, videoUrl);
        return params;
    }
}
