/*
 * Holds an effect's name and integer type for setEffect requests.
 */
package com.taltatix.engine;

public class QVCaptureEffect {

  // effect name
  public String effectName;

  public int effectType;

  public QVCaptureEffect() {
    effectName = null;
    effectType = 0;
  }
}
