package com.dordeno.vivashow.home.page

import android.text.TextUtils
import app.activity.TemplateReporter
import app.config3.PreferenceHelper
import com.dordeno.vivashow.utils.TodoCodeHandler
import com.dordeno.vivashow.utils.TodoParser
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import network.NetRemoteConfig
import org.json.JSONObject
import deeplink.DeepLinkEvent as DeeplinkHolder

internal class HomeFragmentDeeplinkCollector(
    private val holder: DeeplinkHolder,
    private val fragment: HomeFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val fields = TodoParser.parseTodoFields(holder.url)
        val todoCode = fields["todoCode"]
        // URL fields win; the holder's own content is only the fallback.
        val todoContent = fields["todoContent"] ?: holder.todoContent
        // Waits until a user token is available before handling the deeplink.
        while (NetRemoteConfig.getInstance().userToken.isNullOrEmpty()) {
            delay(100)
        }
        try {
            // Content that is null or not a JSON object throws here, which skips the report but
            // not the dispatch below.
            val ttid = JSONObject(todoContent!!).optString("ttid")
            if (!TextUtils.isEmpty(ttid)) {
                TemplateReporter.reportAction(
                    "Deeplink_Enter_Detail", ttid,
                    null, null
                )
                delay(700)
            }
        } catch (e: Exception) {
        }
        TodoCodeHandler.handleTodoCode(
            fragment.activity,
            todoCode?.toInt() ?: holder.todoCode!!,
            todoContent, null, holder.source ?: "deeplink"
        )
        fragment.context
        PreferenceHelper.storeFor("deeplink_uri_query")
            .remove("deeplink_uri_query")
    }
}
