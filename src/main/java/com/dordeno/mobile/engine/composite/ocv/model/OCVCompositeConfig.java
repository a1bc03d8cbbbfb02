/*
 * Holds an integer clipMinDuration and an isRepeatBGM flag behind getters and setters. The
 * no-argument constructor starts clipMinDuration at -1 instead of 0, while both constructors leave
 * the flag false unless it is passed in.
 */
package com.dordeno.mobile.engine.composite.ocv.model;

import com.dordeno.mobile.engine.composite.keep.Keep;

@Keep
public class OCVCompositeConfig {
    private int clipMinDuration;
    private boolean isRepeatBGM;

    public OCVCompositeConfig(int clipMinDuration, boolean isRepeatBGM) {
        this.clipMinDuration = clipMinDuration;
        this.isRepeatBGM = isRepeatBGM;
    }

    /**
     * isRepeatBGM keeps its default false here; only clipMinDuration is given the value -1.
     */
    public OCVCompositeConfig() {
        this.clipMinDuration = -1;
    }

    public int getClipMinDuration() {
        return clipMinDuration;
    }

    public boolean isRepeatBGM() {
        return isRepeatBGM;
    }

    public void setClipMinDuration(int clipMinDuration) {
        this.clipMinDuration = clipMinDuration;
    }

    public void setRepeatBGM(boolean repeatBGM) {
        isRepeatBGM = repeatBGM;
    }
}
