/*
 * Extends the shared panel callback with int start, end and position marks, plus a duration that
 * can be set and read back.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

public interface EditorPositionControl extends EditorPanelCallback {
  void setStart(int progress);
  void setEnd(int progress);
  void setPosition(int progress);
  int getDuration();
  void setDuration(int duration);
  int getPosition();
}
