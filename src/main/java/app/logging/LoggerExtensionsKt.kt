package app.logging

import ky.a_2

/**
 * Whether trace level logging is enabled.
 */
fun a_2.isTraceLevelEnabled(): Boolean = isTraceEnabled
