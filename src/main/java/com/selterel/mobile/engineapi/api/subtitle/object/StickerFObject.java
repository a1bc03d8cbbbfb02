/*
 * Sticker overlay whose default size is the host's measured size of its effect path. Drawing and
 * the extra save hooks are empty, so save and restore cover only the base fields. Both
 * constructors bind a StickerParam as param and differ only in whether the effect index comes from
 * the host or from the caller.
 */
package com.selterel.mobile.engineapi.api.subtitle.object;

import android.graphics.Canvas;
import android.os.Bundle;

import java.io.Serializable;

public class StickerFObject extends FakeObject {

    public StickerParam stickerParam;

    public StickerFObject(FakeObjectHost host) {
        super(host);
        stickerParam = new StickerParam();
        param = stickerParam;
        stickerParam.effectIndex = host.getStickerEffectIndex();
    }

    @Override
    public void restoreExtra(Bundle bundle) {

    }

    @Override
    public void saveExtra(Bundle bundle) {

    }

    @Override
    public void updateSize() {
        int[] wh = host.getEffectSize(param.effectPath);
        // Index 0 of the host result is the width and index 1 the height.
        defaultWidth = wh[0];
        defaultHeight = wh[1];
    }

    @Override
    public void draw(Canvas canvas) {

    }

    public void fitToWidth(int width) {
        updateSize();
        // Steps size from 0.05 by 0.01 until getWidthRatio reaches 99% of width, which is in the
        // same ten-thousandths. For defaultWidth 200, screen 1000 and width 5000, the target 4950
        // needs size 2.475, so the loop stops at 2.48; if no step below 10 qualifies, the last
        // step stays.
        for (float f = 0.05f; f < 10; f += 0.01f) {
            setSize(f);
            if (getWidthRatio() >= 0.99f * width) {
                break;
            }
        }
    }

    @Override
    public BaseParam getParam() {
        return stickerParam;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public StickerFObject(FakeObjectHost host, int effectIndex) {
        super(host);
        stickerParam = new StickerParam();
        param = stickerParam;
        stickerParam.effectIndex = effectIndex;
    }

    public static class StickerParam extends BaseParam implements Serializable {

    }
}
