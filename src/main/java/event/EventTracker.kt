package event

import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton

/**
 * Events of the feedback screens. The feedback component reports nothing itself: each event goes
 * to the host app (FeedbackHost.onEvent), and is dropped while no host is attached.
 */
object EventTracker {

    @JvmStatic
    fun onEvent(event: String, params: HashMap<String, String>?) {
        FeedbackCoreSingleton.instanceLazy.host?.onEvent(event, params)
    }
}
