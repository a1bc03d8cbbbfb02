/*
 * Debug plugin that creates a "hybriddebug" path at the root of external storage through
 * FileUtil.create, then shows an "enabled" toast. Nothing here removes that path again.
 */
package com.selterel.vidbox.plugin;

import android.os.Environment;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.elnerex.mobile.h5api.util.FileUtil;

import java.io.File;

import appcontext.AppContextHolder;

import plugin.Plugin;

public class OpenHybridDebugPlugin extends Plugin {
    public OpenHybridDebugPlugin() {
        super(0);
    }

    @Override
    public void onInit() {

    }

    @Override
    public String getKey() {
        return "OpenHybridDebugPlugin";
    }

    @Override
    public String getTitle() {
        return "开启inspect调试";
    }

    @Override
    public void onStart() {
        // The path is the external storage root plus the separator plus "hybriddebug"; onStop
        // leaves it in place.
        FileUtil.create(Environment.getExternalStorageDirectory().getPath() + File.separator + "hybriddebug");//创建文件
        ToastUtils.showToastDuration(AppContextHolder.getAppContext(),"已开启", 0);
    }

    @Override
    public void onStop() {

    }
}
