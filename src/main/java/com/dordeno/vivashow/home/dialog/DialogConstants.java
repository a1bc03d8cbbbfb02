/*
 * Holds two int constants naming dialog kinds: default is 0 and alternate is 1.
 */
package com.dordeno.vivashow.home.dialog;

public final class DialogConstants {

    public static final int KIND_DEFAULT = 0;
    public static final int KIND_ALTERNATE = 1;

}
