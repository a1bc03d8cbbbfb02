/*
 * Links the editor engine's player to the action bar supplied by an ActionBarHost. The constructor
 * builds an EditorActionBarControl whose calls forward to the host's action bar. It then registers
 * a player listener that routes progress and total-progress events through that control and sends
 * play-state changes straight to the bar. Finally it seeds the total from the player's current
 * value. getControl returns that same control, so outside code and player events drive the bar
 * through one object.
 */
package com.selterel.garvotia.module.tool.editor.misc.presenter.impl;

import android.graphics.Rect;

import com.lorlavia.mobile.tools.service.tool.editor.EditorActionBarControl;

import player.PlayerEventListener;

import presenter.ActionBarPresenterHelper;

public class ActionBarPresenterHelperImpl implements ActionBarPresenterHelper {

    public ActionBarHost presenterCallback;

    public EditorActionBarControl actionBarControl;

    public ActionBarPresenterHelperImpl(final ActionBarHost callback){
        this.presenterCallback = callback;
        // The control uses the constructor parameter, not the presenterCallback field, so
        // reassigning the field later does not redirect it.
        actionBarControl = new EditorActionBarControl() {
            @Override
            public void setProgress(int progress) {
                callback.getActionBar().setProgress(progress);
            }

            @Override
            public void setType(Type type) {
                // NoProgress hides both the style-effect animation and its button, and HasProgress
                // shows both. Gone only calls onActionBarSetGone(true). Any other Type value
                // leaves the bar unchanged.
                switch (type) {
                    case NoProgress:
                        callback.getActionBar().showStyleEffectAnim(false);
                        callback.getActionBar().showStyleEffectBtn(false);
                        break;
                    case HasProgress:
                        callback.getActionBar().showStyleEffectAnim(true);
                        callback.getActionBar().showStyleEffectBtn(true);
                        break;
                    case Gone: callback.getActionBar().onActionBarSetGone(true); break;
                }
            }

            @Override
            public void setTotalProgress(int totalProgress) {
                callback.getActionBar().setTotalProgress(totalProgress);
            }
        };
        callback.getEngine().getDataApi().getPlayerApi().getOutput().register(new PlayerEventListener() {
            @Override
            public void onTotalProgressChanged(int totalProgress) {
                actionBarControl.setTotalProgress(totalProgress);
            }

            @Override
            public void onCoverProgressChanged(int coverProgress) {}

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                // The player's playing flag goes straight to the bar and bypasses the control.
                callback.getActionBar().showPlayer(isPlaying);
            }

            @Override
            public void onVideoWindowChanged(Rect rect) {}

            @Override
            public void onFrameSizeChanged(int w, int h) {}

            @Override
            public void onProgressChanged(int progress) {
                actionBarControl.setProgress(progress);
            }
        });

        // Without this seed, the bar would have no total until the player's first
        // onTotalProgressChanged event.
        getControl().setTotalProgress(callback.getEngine().getDataApi().getPlayerApi().getTotalProgress());
    }

    @Override
    public EditorActionBarControl getControl() {
        return actionBarControl;
    }
}
