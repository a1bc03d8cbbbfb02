/*
 * Empty final class with no members beyond the implicit default constructor.
 */
package com.dordeno.vivashow.utils;

public final class PlaceholderE {
}
