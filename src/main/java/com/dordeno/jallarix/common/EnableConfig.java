package com.dordeno.jallarix.common;

/**
 * Which analytics back-ends UserBehaviorLog.setInitParam starts. All start off.
 */
public class EnableConfig {
    public boolean enableFaceBook = false;
    public boolean enableAli = false;
    public boolean enableKakaAnalysis = false;
}
