/*
 * Supplies the current time as a Kotlin Instant by reading java.time.Instant.now() and converting
 * it through InstantConversions.
 */
package app.placeholder

import app.placeholder2.InstantConversions
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * 基于 [java.time.Instant] 的时钟。
 */
@OptIn(ExperimentalTime::class)
internal class JavaTimeSource : Clock {
    override fun now(): Instant {
        val instant = java.time.Instant.now()
        return InstantConversions.toKotlinInstant(instant)
    }
}
