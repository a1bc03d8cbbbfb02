/*
 * Plain public-field record describing a shared project: platform and version numbers, the minimum
 * engine version, project and output paths, a file list, duration, scene count, editor specs and
 * two ids. It has no behavior, so callers fill and read the fields directly.
 */
package com.dordeno.engine.component.vvc.vvcsdk.model.project;

import android.util.ArrayMap;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SharePrjInfo {
    public static final int SHARE_PRJ_LOGIC_VERSION = 2;
    public int platform = 1;
    public int versioncode;
    public String versionName;
    public int minEngineVersion = 393216;
    public int version = SHARE_PRJ_LOGIC_VERSION;   // for platform logic version
    public int isOriginEnable;
    public String prjPath;
    public String outPath;
    public List<String> filePaths;

    public int mDuration;
    public int mMaxScenes;
    public ArrayMap<String, Integer> editorSpecs;
    public String mVvcCreateId;
    public String mVvcExportId;
}
