package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.view.View;

/**
 * What the local composite editor asks of its view holder: player state and progress, tool bar
 * and panel sizes, edit mode and the player's life.
 */
public interface EditorViewCallback {
    void setPlayerState(int state);

    int getToolBarHeight();

    void setSeekPosition(int position);

    void setToolBarTranslation(int translation);

    void setDuration(int duration);

    int getPlayerHeight();

    void onPanelHeightChanged(int height);

    void setPlaying(boolean playing);

    void setEditMode(boolean editMode);

    void onProgressChanged(int progress);

    void onViewClick(View view);

    void onPlayerReady();

    void onPlayerRelease();

    void dismissYesNo();

    void setProgress(int progress);

    void setTotalProgress(int progress);
}
