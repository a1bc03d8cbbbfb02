/*
 * Posts an EmptyBusEvent built with 0 to the global event bus.
 */
package com.dordeno.vivashow.home.page

import com.dordeno.vivashow.eventbus.EmptyBusEvent
import com.dordeno.vivashow.eventbus.EventBusModules

fun HomeFragment.postGlobalEmptyEvent() {
    EventBusModules.getGlobalBus().post(EmptyBusEvent(0))
}
