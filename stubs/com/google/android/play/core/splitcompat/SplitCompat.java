// Stand-in for Play Core's com.google.android.play.core.splitcompat.SplitCompat (Google Maven only).
// No split APKs are installed here, so there is nothing to add to the class loader.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public class SplitCompat {
    public static boolean install(Context context) {
        return true;
    }
}
