/*
 * The ad vendors that each proxy's createClient switches on.
 */
package com.dordeno.vivashow.lib.ad;

public enum Vendor {
    ADMOB,
    FBAN,
    MAX
}
