/*
 * Debug plugin that toggles a floating frame view, created on first use, each time it is started.
 * Overlay permission is checked first; without it, only the permission request is made and nothing
 * is shown. The one FloatingFrame instance is kept in a field and reused on later starts, and
 * onStop hides it.
 */
package com.selterel.vidbox.plugin;

import com.selterel.vidbox.pluginimpl.framewatcher.FloatingFrame;

import lifecycle.OverlayPermission;

import appcontext.AppContextHolder;

import plugin.Plugin;

public class FrameWatcherPlugin extends  Plugin {

    /**
     * Created lazily in onStart and kept across starts, so visibility state carries over between
     * taps.
     */
    private FloatingFrame mFloatingFrame;

    public FrameWatcherPlugin() {
        super(0);
    }

    @Override
    public void onInit(){

    }

    @Override
    public String getKey() {
        return "FrameWatcherPlugin";
    }

    @Override
    public String getTitle() {
        return "帧率监测";
    }

    @Override
    public void onStart() {

        // With no permission this returns before the frame is created, so a later start must run
        // after the permission is granted.
        if (!OverlayPermission.INSTANCE.hasPermission(AppContextHolder.getAppContext())) {
            OverlayPermission.INSTANCE.requestPermission(AppContextHolder.appContext);
            return;
        }
        if (mFloatingFrame == null) {
            mFloatingFrame = new FloatingFrame(getContext());
        }
        // Visibility decides the action: a showing frame is hidden, a hidden one is shown.
        if (mFloatingFrame.isShowing()) {
            mFloatingFrame.hide();
            mFloatingFrame.onShow();
        }else {
            mFloatingFrame.show();
            mFloatingFrame.onHide();
        }
    }


    @Override
    public void onStop(){
        // Assumes onStart has already created the frame.
        mFloatingFrame.hide();
        mFloatingFrame.onShow();
    }
}
