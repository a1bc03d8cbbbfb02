/*
 * A class with two empty constructors and no other members.
 */
package com.dordeno.vivashow.lib.ad;

public class AdPlaceholder {
    public AdPlaceholder() {
    }

    public AdPlaceholder(int i) {
    }
}
