package com.dordeno.vivashow.eventbus

import java.io.Serializable

/**
 * @Package com.dordeno.vivashow.eventbus
 */
data class NeedScrollToTemplateEvent(
    val ttid: String
) : Serializable
