/*
 * Static facade over the XytInstaller singleton for installing, scanning, deleting and querying
 * templates. It also passes calls through to the style and ttid-conversion helpers. The path-based
 * installs and migrate all mark their sources as SD card, while asset installs and scans use their
 * own installer calls. The installer must be initialised first; ESSdkClient.init does this through
 * init(Context). migrate rewrites stored file paths from one host string to another and installs
 * the rewritten paths.
 */
package com.dordeno.engine.component.template;

import app.template.XytInstaller;

import android.content.Context;
import android.content.res.AssetManager;

import com.dordeno.engine.component.template.keep.Keep;
import com.dordeno.engine.component.template.model.FromType;
import com.dordeno.engine.component.template.model.XytExtraInfo;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.engine.component.template.util._QStyleUtil;
import com.dordeno.engine.component.template.util._XytUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jallarix.engine.base.QStyle;

/**
 * use to install and query xyt templates
 */
@Keep
public class XytManager {
    public static void init(Context context) {
        // innerStyleAPI defaults to false here; use the two-argument overload to enable it.
        init(context, false);
    }

    public static void install(String file, XytInstallListener installListener) {
        // The path is marked as an SD-card source wherever it actually lives. The outcome comes
        // back through installListener.
        XytInstaller.getInstance().installFromPath(file, FromType.SDCard, installListener);
    }

    public static void install(List<String> list, XytInstallListener installListener) {
        // Batch form of the single-path install, with one listener handed over for the whole list.
        XytInstaller.getInstance().installFromPaths(list, FromType.SDCard, installListener);
    }

    public static void installAsset(List<String> assetFileList, XytInstallListener listener) {
        // Passes false for the flag that _SdkManager.installDefaultAsset sets to true; otherwise
        // the two calls are the same.
        XytInstaller.getInstance().syncLocalTemplates(assetFileList, false, listener);
    }

    public static void scanAssetsDir(AssetManager assetManager, String rootPath, XytInstallListener listener) {
        XytInstaller.getInstance().scanAssets(assetManager, rootPath, listener);
    }

    public static void scanTemplateRoot(String sdFolder, XytInstallListener listener) {
        XytInstaller.getInstance().scanSdCard(sdFolder, listener);
    }

    public static void scanDevDir(String path, XytInstallListener listener) {
        XytInstaller.getInstance().scanDevDir(path, listener);
    }


    /**
     * 按路径删除模板，始终返回0
     */
    public static int delXytItemByPath(List<String> templateFile) {
        XytInstaller.getInstance().deleteByPaths(templateFile);
        return 0;
    }


    public static void unInstall(long ttid, XytInstallListener listener) {
        XytInstaller.getInstance().uninstall(ttid, listener);
    }


    @Deprecated
    public static boolean hasInstalled(long ttid) {
        return XytInstaller.getInstance().existsTtid(ttid);
    }

    public static XytInfo getXytInfo(long ttid) {
        return XytInstaller.getInstance().queryByTtid(ttid);
    }


    /**
     * 获取同组的模板信息
     */
    public static List<XytInfo> getXytGroup(long ttid) {
        return XytInstaller.getInstance().queryRelatedInfos(ttid);
    }

    public static HashMap<Long, XytInfo> getAll() {
        return XytInstaller.getInstance().queryAllTtids();
    }

    public static HashMap<String, XytInfo> getAllPathOnly() {
        return XytInstaller.getInstance().queryAllPaths();
    }

    public static XytInfo getXytInfo(String path) {
        return XytInstaller.getInstance().queryByPath(path);
    }

    /**
     * innerStyleAPI is forwarded to the installer unchanged.
     */
    public static void init(Context context, boolean innerStyleAPI) {
        XytInstaller.getInstance().init(context, innerStyleAPI);
    }

    public static boolean isMVTheme(long groupCode) {
        return _QStyleUtil.isMVTheme(groupCode);
    }

    public static QStyle.QSlideShowSceCfgItem[] getSceneInfoArray(String templateID) {
        return _QStyleUtil.getSceneInfoArray(templateID);
    }

    public static int getThemeCoverPos(String templateID) {
        return _QStyleUtil.getThemeCoverPos(templateID);
    }

    public static boolean getTranEditable(String templateID) {
        return _QStyleUtil.getTranEditable(templateID);
    }

    public static int getTranDuration(String templateID) {
        return _QStyleUtil.getTranDuration(templateID);
    }

    public static XytExtraInfo getExtInfo(long templateID, int themeDurationVal, int fileID) {
        // Delegates to _SdkManager, which picks an entry from the template's extra info by fileID
        // and themeDurationVal.
        return _SdkManager.getExtInfo(templateID, themeDurationVal, fileID);
    }

    public static void updateXytInfoList(List<XytInfo> xytInfoList) {
        XytInstaller.getInstance().updateInfoList(xytInfoList);
    }

    public static String ttidLongToHex(long ttid) {
        return _XytUtil.ttidLongToHex(ttid);
    }

    public static long ttidHexStrToLong(String strHex) {
        return _XytUtil.ttidHexStrToLong(strHex);
    }

    /**
     * String.replace swaps every occurrence of oldHost in a matching path. For example,
     * /a/old/old.xyt with old and new becomes /a/new/new.xyt.
     */
    public static boolean migrate(String oldHost, String newHost) {
        HashMap<Long, XytInfo> allTtids = getAll();
        List<String> needUpdate = new ArrayList<>();
        for (Map.Entry<Long, XytInfo> longXytInfoEntry : allTtids.entrySet()) {
            // Entries whose info or filePath is null are skipped, and the contains test is
            // case-sensitive.
            if (longXytInfoEntry.getValue() != null && longXytInfoEntry.getValue().filePath != null && longXytInfoEntry.getValue().filePath.contains(oldHost)) {
                needUpdate.add(longXytInfoEntry.getValue().filePath.replace(oldHost, newHost));
            }
        }
        // Runs even when nothing matched, in which case needUpdate is empty. Rewritten paths are
        // installed as SD-card sources with an empty list as the last argument.
        XytInstaller.getInstance().installXytFiles(needUpdate, FromType.SDCard, new ArrayList<>());
        // The result is false on every path through this method, whatever the install did.
        return false;
    }
}
