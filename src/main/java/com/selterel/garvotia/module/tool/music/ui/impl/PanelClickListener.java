/*
 * Any click enables downloading on the MusicPlayPopup given at construction. The click's view
 * argument is not used.
 */
package com.selterel.garvotia.module.tool.music.ui.impl;

import android.view.View;

public final class PanelClickListener implements View.OnClickListener {
  public PanelClickListener(MusicPlayPopup popup) {
    this.popup = popup;
  }

  @Override
  public final void onClick(View v) {
    popup.setDownloadEnabled(true);
  }

  public final MusicPlayPopup popup;
}
