/*
 * Walks an asset folder recursively, collecting entries whose names start with 0x and end with
 * .xyt, then hands the list to _SdkManager.asyncBatchInstall as DEV type with the given listener.
 */
package com.dordeno.engine.component.template.task;

import android.content.res.AssetManager;

import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template._SdkManager;
import com.dordeno.engine.component.template.model.FromType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScanAssetsRunnable implements Runnable {
    private static final String TAG = "ScanAssetsRunnable";
    private final AssetManager assets;
    private final String relativeRoot;
    private final XytInstallListener listener;
    private final List<String> xytList = new ArrayList<>();

    public ScanAssetsRunnable(AssetManager assetManager, String root, XytInstallListener xytInstallListener) {
        assets = assetManager;
        relativeRoot = root;
        listener = xytInstallListener;
    }

    private void scan(String dir) throws IOException {
        String[] list = assets.list(dir);
        if (list != null && list.length != 0) {
            for (String name : list) {
                if (name.startsWith("0x") && name.endsWith(".xyt")) {
                    xytList.add("assets_android://" + dir + "/" + name);
                } else {
                    scan(dir + "/" + name);
                }
            }
        }
    }

    @Override
    public void run() {
        try {
            scan(relativeRoot);
        } catch (IOException e) {
            // An IOException stops the walk, but the install still runs with whatever was
            // collected before it.
            e.printStackTrace();
        }
        _SdkManager.asyncBatchInstall(xytList, FromType.DEV, listener);
    }
}
