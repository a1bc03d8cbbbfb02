/*
 * Exposes activity lifecycle information as a service leaf under the RouterMapApp branch. Every
 * method reads from or acts on the ActivityTracker singleton, so results reflect whatever that
 * tracker has recorded.
 */
package com.privatra.lite.video.editor.lifecycle;

import android.app.Activity;

import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.app.IAppLifeCycleService;

import activitytrack.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.List;

import tree.Branch;
import tree.Leaf;

/**
 * 提供app生命周期相关信息的服务。
 */
@Leaf(branch = @Branch(name = "com.privatra.lite.video.editor.RouterMapApp"), leafType = LeafType.SERVICE)
public class AppLifecycleServiceImpl implements IAppLifeCycleService {

    /**
     * Delegates to the ActivityTracker singleton; this class keeps no state of its own.
     */
    @Override
    public void clearAllActivity() {
        ActivityTracker.getInstance().finishAll();
    }

    @Override
    public List<WeakReference<Activity>> getAllActivities() {
        return ActivityTracker.getInstance().getActivities();
    }

    @Override
    public int getCurrentResumeActivityCount() {
        // Reads the tracker's public startedCount field directly, so the value is whatever the
        // tracker last counted.
        return ActivityTracker.getInstance().startedCount;
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        return ActivityTracker.getInstance().getTopActivity();
    }

    /**
     * There is nothing to release, since this class keeps no state.
     */
    @Override
    public void onRelease() {
    }
}
