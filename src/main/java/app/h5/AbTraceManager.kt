/*
 * Keeps a concurrent map from a type-and-ids key to trace lists and, after each addAbTrace,
 * rebuilds one comma-joined string of every non-null trace and sets it as the ab_trace common
 * parameter on the user behavior service. Each add changes only its own key, but the published
 * string covers all keys.
 */
package app.h5

import com.privatra.lite.video.editor.helper.AdLogHelper
import com.dordeno.vivashow.entity.Traces
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import app.log.Logger
import java.util.concurrent.ConcurrentHashMap

object AbTraceManager {

    private val traceMap = ConcurrentHashMap<String, List<String?>>()

    const val TYPE_BANNER = "banner"
    const val TYPE_AD = "ad"
    const val TYPE_CONFIG = "config"

    const val TYPE_AB_TRACE = "ab_trace"

    // 添加AB 标记
    fun addAbTrace(typeStr: String, typeIds: List<String>?, traces: List<Traces?>?) {
        //for example banner-1 ad-1 ad-2
        //add
        val key = buildTraceKey(typeStr, typeIds)
        AdLogHelper.logWithPrefix("add abTraceList key = ", key, "OkHttp")
        val traceList = traces?.map { it?.trace }
        // A null or empty traces list clears this key; a list holding only nulls is still stored,
        // and its nulls are dropped when joining.
        if (traceList.isNullOrEmpty()) {
            traceMap.remove(key)
        } else {
            traceMap[key] = traceList
        }
        updateCommonParam()
    }

    /**
     * Appends each id after a dash, so "ad" with ["1","2"] gives "ad-1-2"; null ids leave just the
     * type.
     */
    private fun buildTraceKey(typeStr: String, typeIds: List<String>?): String {
        var key = typeStr
        typeIds?.forEach {
            key += "-$it"
        }
        return key
    }

    private fun updateCommonParam() {
        var searchTraceStr = ""

        // Join order follows the map's iteration order, not the order of adds, and an empty map
        // publishes an empty string.
        traceMap.forEach { (_, value) ->
            value.filterNotNull().takeIf { it.isNotEmpty() }?.forEach { traceStr ->
                searchTraceStr = if (searchTraceStr.isEmpty()) {
                    traceStr
                } else {
                    "$searchTraceStr,$traceStr"
                }
            }
        }
        searchTraceStr.let {
            //update base.class userBehavior param
            Logger.d("OkHttp", "update abTrace = $it")
            UserBehaviorServiceHolder.getUserBehaviorService()
                .addCommonParam(TYPE_AB_TRACE, it)
        }
    }


}
