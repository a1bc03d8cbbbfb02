/*
 * Sends key-value events to the user behavior service, optionally prefilled with a template's
 * fields, and lets a callback add or change entries before sending. trackEvent forwards with no
 * template, so its map starts empty.
 */
package app.h5

import appcontext.AppContextHolder
import com.dordeno.vivashow.base.BaseApp
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.template.VidTemplate

object EventTracker {

    @JvmStatic
    var isForceDebug: Boolean = false

    //本地日志控制
    var isLogEnabled: Boolean = false
        set(enabled) {
            field = enabled
            // Enabling local logging resets isForceDebug; disabling leaves it unchanged.
            if (enabled) {
                isForceDebug = false
            }
        }

    /**
     * JvmOverloads gives Java callers a two-argument form without the params callback.
     */
    @JvmOverloads
    @JvmStatic
    fun trackTemplateEventDetailed(
        template: VidTemplate?,
        eventName: String,
        params: ((HashMap<String, String?>) -> Unit)? = null
    ) {
        // A LinkedHashMap keeps the fields in this order, and values may be null.
        val map = template?.let { tmpl ->
            linkedMapOf<String, String?>(
                "template_type" to tmpl.typeName,
                "template_subtype" to tmpl.subtype,
                "template_name" to tmpl.title,
                "template_id" to tmpl.ttid,
                "traceId" to tmpl.traceId,
                "cloud2funny" to (if (tmpl.isCloud2Funny) "yes" else "no"),
                "adjusted" to (if (tmpl.isNeedCustomAdjust) "yes" else "no"),
                "category_id" to tmpl.templateCategoryId,
                "category_name" to tmpl.templateCategoryName,
                "cache" to tmpl.isCurrentCacheData.toString(),
                "pushId" to BaseApp.globalString
            ).apply {
                // pos is added only when 0 or greater, so a negative position leaves the key out.
                if (tmpl.pos >= 0) {
                    put("pos", tmpl.pos.toString())
                }
            }
        } ?: linkedMapOf()

        // The callback runs after the template fields are filled, so it can overwrite any of them.
        params?.invoke(map)
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(AppContextHolder.getContext(), eventName, map)
    }

    fun trackEvent(
        eventName: String,
        params: ((HashMap<String, String?>) -> Unit)? = null
    ) {
        trackTemplateEventDetailed(null, eventName, params)
    }
}
