/*
 * Declares an empty final class with no members.
 */
package com.dordeno.engine.event;

public final class EventUtils {
}
