/*
 * Two fixed web addresses as compile-time string constants: a base address for game pages and a
 * complete page address.
 */
package com.dordeno.vivashow.config;

import org.jetbrains.annotations.NotNull;

/**
 * all mast web url constants
 */
public final class MastUrlConstants {
    @NotNull
    public static final String playGameBaseUrl = "https://games.example/";
    /**
     * The query and fragment belong to the constant and are used exactly as written.
     */
    @NotNull
    public static final String eraseWebUrl = "https://resources.example/web/vcm-cluster/mast-erase-pen/dist/index.html?__webview_options__=st=NO*bc=-16185075*ifw=YES*ttb=alway*sbi=YES#/Erase";
}
