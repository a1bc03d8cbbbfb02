package app.plugin

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element carrying the name of a plugin.
 */
internal data class PluginName(val pluginName: String) : AbstractCoroutineContextElement(Key2) {

    /**
     * Lookup key, so context[PluginName] returns this element.
     */
    companion object Key2 : CoroutineContext.Key<PluginName>

    override fun toString(): String = "PluginName($pluginName)"
}
