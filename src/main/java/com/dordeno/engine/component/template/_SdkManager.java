/*
 * Lower-level entry points around XytInstaller, mostly pass-throughs that let the caller choose
 * the FromType. It also holds the lookup behind XytManager.getExtInfo. That lookup fetches the
 * template by ttid and parses its extraInfo JSON array into XytExtraInfo entries. It returns the
 * first entry whose fileID and subTemplateID match, with filePath set next to the template file.
 */
package com.dordeno.engine.component.template;

import app.template.XytInstaller;

import com.dordeno.engine.component.template.keep.Keep;
import com.dordeno.engine.component.template.model.FromType;
import com.dordeno.engine.component.template.model.XytExtraInfo;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.engine.component.template.util._XytUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class _SdkManager {
    /**
     * Unlike XytManager's list install, the source type here comes from the caller.
     */
    public static void asyncBatchInstall(List<String> path, FromType targetType, XytInstallListener listener) {
        XytInstaller.getInstance().installFromPaths(path, targetType, listener);
    }

    @Deprecated
    public static void installDefaultAsset(List<String> assetFileList, XytInstallListener listener) {
        XytInstaller.getInstance().syncLocalTemplates(assetFileList, true, listener);
    }

    /**
     * Returns null when the ttid is unknown, extraInfo or the path is null, or no entry matches.
     * Example: fileID 2, themeDurationVal 5 and extraInfo
     * [{"fileID":2,"subTemplateID":5,"fileName":"a.png"}] yield that entry, with filePath set to
     * the template's parent folder, a separator and a.png.
     */
    public static XytExtraInfo getExtInfo(long templateID, int themeDurationVal, int fileID) {
        XytInfo xytInfo;
        if ((xytInfo = XytInstaller.getInstance().queryByTtid(templateID)) != null) {
            if (xytInfo.extraInfo != null && xytInfo.getFilePath() != null) {
                List<XytExtraInfo> list = parseExtraInfo(xytInfo.extraInfo);
                for (XytExtraInfo each : list) {
                    // themeDurationVal is compared against subTemplateID. A missing fileName is
                    // parsed as an empty string, not null, so such an entry can still match.
                    if (each != null && each.fileName != null && each.fileID == fileID && each.subTemplateID == themeDurationVal) {
                        // The matched entry is changed in place before it is returned. The list is
                        // parsed fresh on each call, so no other caller shares it.
                        each.filePath = _XytUtil.getTemplateParentPath(xytInfo.getFilePath()) + File.separator + each.fileName;
                        return each;
                    }
                }
                return null;
            }
        }
        return null;
    }

    public static void installDev(String path, XytInstallListener listener, FromType fromType) {
        XytInstaller.getInstance().installFromPath(path, fromType, listener);
    }

    public static void scanDevDir(String path, XytInstallListener listener) {
        XytInstaller.getInstance().scanDevDir(path, listener);
    }

    /**
     * Parse errors never escape. Malformed JSON gives an empty list, and an element that is not an
     * object is skipped while the others are kept. Missing fileID or subTemplateID default to 0.
     */
    private static List<XytExtraInfo> parseExtraInfo(String jsonString) {
        List<XytExtraInfo> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            int len = jsonArray.length();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        XytExtraInfo xytExtraInfo = new XytExtraInfo();
                        xytExtraInfo.fileID = jsonObject.optInt("fileID", 0);
                        xytExtraInfo.subTemplateID = jsonObject.optInt("subTemplateID", 0);
                        xytExtraInfo.fileName = jsonObject.optString("fileName", "");
                        list.add(xytExtraInfo);
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return list;
    }
}
