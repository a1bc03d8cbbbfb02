package com.dordeno.vivashow.home.page

import com.dordeno.vivashow.eventbus.EmptyBusEvent
import com.dordeno.vivashow.eventbus.EventBusModules
import kotlinx.coroutines.delay

// Posts the load-more event on the global bus after a short delay.
suspend fun loadMoreDataDelay() {
    // If the coroutine is cancelled during this 10 ms wait, nothing is posted.
    delay(10)
    EventBusModules.getGlobalBus().post(EmptyBusEvent(0))
}
