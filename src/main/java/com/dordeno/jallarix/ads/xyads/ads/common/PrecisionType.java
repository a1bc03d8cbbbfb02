/*
 * Four precision levels, from unknown and estimated up to publisher-provided and precise.
 */
package com.dordeno.jallarix.ads.xyads.ads.common;

public enum PrecisionType {
    UNKNOWN,
    ESTIMATED,
    PUBLISHER_PROVIDED,
    PRECISE
}
