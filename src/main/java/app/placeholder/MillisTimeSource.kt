/*
 * Supplies the current time as a Kotlin Instant built from System.currentTimeMillis(), so
 * precision is whole milliseconds.
 */
package app.placeholder

import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * 基于[System.currentTimeMillis]的时钟。
 */
@OptIn(ExperimentalTime::class)
internal class MillisTimeSource : Clock {
    override fun now(): Instant = Instant.fromEpochMilliseconds(System.currentTimeMillis())
}
