/*
 * Service implementation that starts the advertising controller and removes cached projects.
 * initToolsFramework builds an AdverticeController from the application, its package name and the
 * label returned by getApplicationName, then calls init; any Throwable raised along the way is
 * logged rather than rethrown. deleteCurPrj removes a project's export file and then drops its
 * ProjectCache entry. onRelease does nothing.
 */
package com.selterel.tool.framework;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.tools.service.tools.IToolsFrameworkService;

import tree.Branch;
import tree.Leaf;

import appcontext.AppContextHolder;

import app.cache2.ProjectCache;

import app.config3.AppConfig;

import app.log.Logger;

import app.storage.StoragePaths;

import ads.AdverticeController;

/**
 * Ties this service to the ToolsFrameworkMetaInfo branch with the SERVICE leaf type.
 */
@Leaf(branch = @Branch(name = "com.selterel.tool.framework.ToolsFrameworkMetaInfo"), leafType = LeafType.SERVICE)
public class ToolsFrameworkServiceImpl implements IToolsFrameworkService {

	private static final String TAG = "ToolsFrameworkServiceImpl";

	@Override
	public void initToolsFramework() {
		Context context = AppContextHolder.getContext();
		String pkgName = context.getPackageName();
		try {
			String appName = getApplicationName();
			// The last argument is true unless the app was started from a notification.
			AdverticeController.create((Application) AppContextHolder.appContext, pkgName, appName,
					!AppConfig.fromNotification).init();
		} catch (Throwable t) {
			Logger.error(TAG, "initToolsFramework", t);
		}
	}


	@Override
	public void onRelease() {

	}

	private String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = AppContextHolder.getContext().getPackageManager();
			// Flags 0 asks for the plain ApplicationInfo of this package, whose label
			// getApplicationLabel then resolves.
			applicationInfo = packageManager.getApplicationInfo(AppContextHolder.appContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return (String) packageManager.getApplicationLabel(applicationInfo);
	}

	@Override
	public void deleteCurPrj(String prjPath) {
		if (TextUtils.isEmpty(prjPath)) {
			return;
		}
		// Returns quietly when the cache does not exist or holds no project for this path.
		if (ProjectCache.getInstance() == null || ProjectCache.getInstance().getProject(prjPath) == null) {
			return;
		}
		// The export URL is read before removeProject, because the only route to it is the cache
		// entry that is about to be dropped.
		String exportPath = ProjectCache.getInstance().getProject(prjPath).getExportUrl();
		StoragePaths.deleteFile(AppContextHolder.getContext(), exportPath);
		ProjectCache.getInstance().removeProject(prjPath);
	}
}
