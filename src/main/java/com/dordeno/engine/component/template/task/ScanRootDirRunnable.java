/*
 * Walks a directory tree on disk and passes the files it finds to _SdkManager.asyncBatchInstall
 * with the given FromType and listener. Zip files are always collected, while .xyt files are
 * collected only when XytManager has no record for their path, so paths already known are skipped.
 * run makes the root end with a separator before the walk.
 */
package com.dordeno.engine.component.template.task;

import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.component.template._SdkManager;
import com.dordeno.engine.component.template.constants.XytConstant;
import com.dordeno.engine.component.template.model.FromType;
import com.dordeno.engine.component.template.util._XytFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanRootDirRunnable implements Runnable {
    private static final String TAG = "ScanRootDirRunnable";
    private FromType mFromType;
    private XytInstallListener listener;
    private List<String> xytList = new ArrayList<>();
    private String templateRootDir;

    public ScanRootDirRunnable(String rootDir, FromType fromType, XytInstallListener xytInstallListener) {
        templateRootDir = rootDir;
        mFromType = fromType;
        listener = xytInstallListener;
    }

    private boolean isXytExistInDB(String path) {
        return XytManager.getXytInfo(path) != null;
    }

    private void scanDir(String dirPath) {
        File file = new File(dirPath);
        // A missing or non-directory root yields nothing, and run still calls the install with an
        // empty list; a null result from listFiles is skipped the same way.
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File entry : listFiles) {
                    // Entries for which XytConstant.isFilePathContainsMacOs is true are skipped
                    // together with everything beneath them.
                    if (!XytConstant.isFilePathContainsMacOs(entry.getAbsolutePath())) {
                        if (entry.isDirectory()) {
                            scanDir(entry.getAbsolutePath());
                        } else if (_XytFileUtil.isZipFile(entry)) {
                            xytList.add(entry.getAbsolutePath());
                        } else if (_XytFileUtil.isXytFile(entry) && !isXytExistInDB(entry.getAbsolutePath())) {
                            xytList.add(entry.getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        // Example: /data/tpl becomes /data/tpl/ before the walk; the field itself is rewritten, so
        // a later run finds it already ending with the separator.
        if (!templateRootDir.endsWith(File.separator)) {
            StringBuilder sb = new StringBuilder();
            sb.append(templateRootDir);
            sb.append(File.separator);
            templateRootDir = sb.toString();
        }
        scanDir(templateRootDir);
        _SdkManager.asyncBatchInstall(xytList, mFromType, listener);
    }
}
