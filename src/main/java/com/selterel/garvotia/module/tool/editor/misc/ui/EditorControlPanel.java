/*
 * Adds to the shared panel callback an int-based control surface for index, rotation, offset,
 * scale, zoom and selection, plus hiding and resetting.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

public interface EditorControlPanel extends EditorPanelCallback {
  void hideControls();
  void setIndex(int index);
  void setRotation(int rotation);
  void setOffset(int offset);
  void setScale(int scale);
  void setZoom(int zoom);
  int getRotation();
  int getZoom();
  void resetControls();
  void setSelected(int index);
  int getCount();
}
