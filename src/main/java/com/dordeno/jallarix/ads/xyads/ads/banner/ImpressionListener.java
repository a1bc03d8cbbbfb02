/*
 * Receives each change of an impression state, together with a flag saying whether the ad is shown
 * full screen.
 */
package com.dordeno.jallarix.ads.xyads.ads.banner;

import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdBaseView;

import org.jetbrains.annotations.NotNull;

public interface ImpressionListener {
    void onImpressionStateChanged(@NotNull XYAdBaseView.ImpressionState state, boolean fullScreen);
}
