package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.view.View;

/**
 * What the template editor asks of its view holder: player progress, the player and panel
 * positions and visibility, full screen and the panel's show/hide.
 */
public interface IEditorView {
    void setTotalProgress(int totalSeconds);

    void setProgress(int progressSeconds);

    void dismissYesNo();

    void setPlayerTranslation(int translation);

    int getPlayerTranslation();

    void setPlayerTopMargin(int topMargin);

    void setPanelTranslation(int translation);

    void setPanelTopMargin(int topMargin);

    int getPanelTranslation();

    void setPlayerVisibility(int visibility);

    void setFullScreen(boolean isFull);

    void onPlayStateChanged(boolean isPlaying);

    void setPanelVisibility(int visibility);

    void onViewClick(View view);

    void onPanelShow();

    void onPanelHide();
}
