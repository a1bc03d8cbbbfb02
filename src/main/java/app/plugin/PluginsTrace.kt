/*
 * Coroutine context element that carries a mutable list of plugin trace events. Code finds it in a
 * context through the Key2 companion, and toString joins the recorded events in insertion order.
 */
package app.plugin

import io.ktor.util.debug.plugins.PluginTraceElement
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element holding plugin trace events in order.
 */
internal data class PluginsTrace(
    val eventOrder: MutableList<PluginTraceElement> = mutableListOf()
) : AbstractCoroutineContextElement(Key2) {
    companion object Key2 : CoroutineContext.Key<PluginsTrace>

    override fun toString(): String = "PluginsTrace(${eventOrder.joinToString()})"
}
