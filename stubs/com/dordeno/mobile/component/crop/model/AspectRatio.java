// Stand-in for uCrop's AspectRatio model (the crop library is not served by Maven Central): a
// titled x:y ratio, as AspectRatioTextView shows it. Only the members the app calls.
package com.dordeno.mobile.component.crop.model;

import androidx.annotation.Nullable;

public class AspectRatio {

    @Nullable
    private final String aspectRatioTitle;
    private final float aspectRatioX;
    private final float aspectRatioY;

    public AspectRatio(@Nullable String aspectRatioTitle, float aspectRatioX, float aspectRatioY) {
        this.aspectRatioTitle = aspectRatioTitle;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    @Nullable
    public String getAspectRatioTitle() {
        return aspectRatioTitle;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }
}
