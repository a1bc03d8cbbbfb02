/*
 * Bridges a web page's userBehavior action to the native user behavior service. handleEvent
 * validates the event's parameters, flattens the params JSON object into a string map and logs it
 * under the seedId, then answers the page with success or INVALID_PARAM. The other H5Plugin
 * callbacks are empty, so nothing is kept between calls.
 */
package app.analytics

import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation
import com.elnerex.mobile.h5api.api.H5ActionFilter
import com.elnerex.mobile.h5api.api.H5Event
import com.elnerex.mobile.h5api.api.H5Plugin
import org.json.JSONObject
import java.util.HashMap

/**
 * This action string must stay equal to ACTION_USER_BEHAVIOR, since handleEvent compares against
 * that constant.
 */
@H5ActionFilterAnnotation(actions = ["userBehavior"])
class UserBehaviorPlugin : H5Plugin {

    companion object {
        const val ACTION_USER_BEHAVIOR = "userBehavior"

        const val KEY_SEED_ID = "seedId"
        const val KEY_PARAMS = "params"
    }

    override fun getFilter(filter: H5ActionFilter?) {
    }

    /**
     * Returns true only for this action with a non-empty seedId and a params object.
     */
    override fun handleEvent(event: H5Event?): Boolean {
        // The safe call sends a null event or any other action straight to the final return false,
        // with no reply to the page.
        if (ACTION_USER_BEHAVIOR == event?.action) {
            if (event.param == null) {
                event.sendError(H5Event.Error.INVALID_PARAM)
                return false
            }
            // optString yields an empty string for a missing key, so a missing seedId sends
            // INVALID_PARAM and falls through to return false.
            val seedId = event.param?.optString(KEY_SEED_ID)
            if (seedId.isNullOrEmpty()) {
                event.sendError(H5Event.Error.INVALID_PARAM)
            } else {
                val paramsObject = event.param?.optJSONObject(KEY_PARAMS)
                // Without a params object no event is logged and INVALID_PARAM is sent.
                if (paramsObject != null) {
                    val keys = paramsObject.keys()
                    val map = HashMap<String, String>()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // Every value is stored as its toString form; for example, the number 3
                        // becomes "3" and a nested object becomes its JSON text.
                        val value = paramsObject[key].toString()
                        map[key] = value
                    }
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                        event.activity,
                        seedId,
                        map
                    )
                    event.sendBack("result", "success")
                } else {
                    event.sendError(H5Event.Error.INVALID_PARAM)
                    return false
                }
                return true
            }
        }
        return false
    }

    override fun interceptEvent(event: H5Event?): Boolean {
        return false
    }

    override fun onRelease() {
    }

}
