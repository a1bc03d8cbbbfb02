/*
 * Holds one public string constant, MODEL_KEY, and no other members.
 */
package com.dordeno.vivashow.home.page.home;

import org.jetbrains.annotations.NotNull;

public final class HomeDataConstants {

    @NotNull
    public static final String MODEL_KEY = "HomeDataModel";
}
