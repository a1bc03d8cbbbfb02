/*
 * Declares the callbacks that the control and position panel interfaces inherit: anchor view,
 * looping, mode, muting, step index, progress display and yes/no dismissal.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.view.View;

public interface EditorPanelCallback {
  void showAnchor(View view);
  void setLooping(boolean looping);
  void setMode(int mode);
  void setTotalProgress(int max);
  void setProgress(int progress);
  void setStepIndex(int index);
  void dismissYesNo();
  void setMuted(boolean muted);
  void hideProgress();
  void showProgress();
}
