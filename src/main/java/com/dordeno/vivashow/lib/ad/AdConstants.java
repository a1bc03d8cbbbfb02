/*
 * Holds a single ad count limit, fixed at nine.
 */
package com.dordeno.vivashow.lib.ad;

public final class AdConstants {
    public static final int maxAdCount = 9;
}
