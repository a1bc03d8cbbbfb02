/*
 * Holds int constants: negative codes for unknown and timeout errors, and positive codes for
 * loading, loaded and shown states.
 */
package com.dordeno.vivashow.lib.ad.admob;

public final class AdStateCodes {
    public static final int ERROR_UNKNOWN = -99;

    public static final int ERROR_TIMEOUT = -999;
   public static final int STATE_LOADING = 1;
   public static final int STATE_LOADED = 2;
   public static final int STATE_SHOWN = 4;
}
