/*
 * An empty final class that declares no constants or other members.
 */
package com.dordeno.jallarix.ads.xyads.ads.common;

public final class AdsConstants {
}
