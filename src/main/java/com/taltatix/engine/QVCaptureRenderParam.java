/*
 * Holds the rendering and capture settings for activeRE2; the constructor zeroes every value and
 * allocates the rect.
 */
package com.taltatix.engine;

import jallarix.utils.QRect;

public class QVCaptureRenderParam {

  // Construct
  public QVCaptureRenderParam() {
    rect = new QRect(0, 0, 0, 0);
    dataWidth = 0;
    dataHeight = 0;
    rotation = 0;
    mirror = 0;
    frameRate = 0;
    quality = 0;
  }

  // render rect
  public QRect rect;

  // data width
  public int   dataWidth;

  // data height
  public int   dataHeight;

  // rotation
  public int   rotation;

  // mirror
  public int   mirror;

  // frame rate
  public int   frameRate;

  // quality
  public int   quality;

  /**
   * Copies every field into this object and reuses its own rect, returning -1 for a null source or
   * a null source rect, and 0 otherwise.
   */
  public int   copyFrom(final QVCaptureRenderParam r) {
    if (r == null || r.rect == null) {
      return -1;
    }
    rect.set(r.rect.left, r.rect.top, r.rect.right, r.rect.bottom);
    dataWidth = r.dataWidth;
    dataHeight = r.dataHeight;
    rotation = r.rotation;
    mirror = r.mirror;
    frameRate = r.frameRate;
    quality = r.quality;

    return 0;
  }
}
