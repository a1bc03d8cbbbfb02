/*
 * Name strings matching the three Vendor constants, plus a fixed placement id string.
 */
package com.dordeno.vivashow.lib.ad;

import org.jetbrains.annotations.NotNull;

public final class AdUnitConstants {

    @NotNull
    public static final String admobName = "admob";

    @NotNull
    public static final String fbanName = "fban";

    @NotNull
    public static final String maxName = "max";

    @NotNull
    public static final String fbanPlacementId = "YOUR_FBAN_PLACEMENT_ID";
}
