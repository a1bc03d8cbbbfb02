/*
 * Declares a service for reading the app's activity stack through weak references, counting
 * resumed activities, and closing every activity; it extends a router base service interface.
 */
package com.selterel.garvotia.module.service.app;

import android.app.Activity;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

import java.lang.ref.WeakReference;
import java.util.List;

public interface IAppLifeCycleService extends IBaseKeepProguardService {

    /**
     * 获取最上层在前台的 activity
     */
    WeakReference<Activity> getTopActivity();

    /**
     * 退出所有 Activity
     */
    void clearAllActivity();

    List<WeakReference<Activity>> getAllActivities();

    int getCurrentResumeActivityCount();
}
