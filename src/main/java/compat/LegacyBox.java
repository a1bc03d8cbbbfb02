package compat;

import kotlin.Deprecated;
import kotlin.y0_2;

/**
 * Legacy box class.
 *
 * @param <T> not used at all
 */
@Deprecated(message = "Will be removed")
@y0_2
public class LegacyBox<T> {}
