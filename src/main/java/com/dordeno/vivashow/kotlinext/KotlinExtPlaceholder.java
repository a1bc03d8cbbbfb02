/*
 * An empty final class with no members or behavior of its own.
 */
package com.dordeno.vivashow.kotlinext;

public final class KotlinExtPlaceholder {
}
