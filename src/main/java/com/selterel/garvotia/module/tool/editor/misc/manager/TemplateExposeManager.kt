/*
 * Buffers template exposure records and posts them in batches to the template service.
 * recordExposure adds a record and its group key, then flushIfFull decides whether to post.
 * flushExposures turns the buffer into grouped JSON and then empties both sets. Identical records
 * collapse in the set, but the same template at another position or with another trace id counts
 * as a separate record.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager

import app.config3.AppConfig
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.lorlavia.mobile.tools.service.template.VidTemplate
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object TemplateExposeManager {

    const val DEFAULT_REC_TYPE = 1
    const val REC_TYPE_ALT = 2
    const val REC_TYPE_LIMIT = 5

    val exposedItems = HashSet<ExposeBean>()

    /**
     * Distinct categoryId_type_recommendType group keys currently buffered; its size drives the
     * first flush threshold.
     */
    val exposedKeys = HashSet<String>()


    fun flushIfFull() {
        // Eight groups trigger a flush whatever the item count. Otherwise the item limit is 10
        // when debugEnabled or fromNotification is set and 20 if not; e.g. a 20th distinct record
        // in normal mode posts all 20.
        if (exposedKeys.size >= 8) {
            flushExposures()
            return
        }
        if (exposedItems.size >= if (AppConfig.debugEnabled || AppConfig.fromNotification) 10 else 20) {
            flushExposures()
        }
    }

    fun clearExposures(){
        exposedItems.clear()
        exposedKeys.clear()
    }

    fun buildKey(data: ExposeBean) = "${data.categoryId}_${data.type}_${data.recommendType}"

    fun recordExposure(vidTemplate: VidTemplate?, categoryId: String?, pos: Int, recType: Int = DEFAULT_REC_TYPE) {
        if (vidTemplate != null && !categoryId.isNullOrEmpty()) {

            val exposeData = ExposeBean(
                categoryId,
                vidTemplate.ttid,
                vidTemplate.getTraceId() ?: "",
                pos,
                recommendType = recType
            )
            val key = buildKey(exposeData)
            // The key is added before the threshold check, so the current record counts toward it
            // and goes out in the same flush.
            exposedKeys.add(key)

            if (exposedItems.add(exposeData)) {
                vidTemplate.ttid
                vidTemplate.getTraceId()
            } else {
                vidTemplate.ttid
                vidTemplate.getTraceId()
            }

            flushIfFull()
        }
    }


    fun buildExposureJson(): JSONObject {
        val list = HashMap<String, MutableList<ExposeBean>>()
        for (item in exposedItems) {
            val key = buildKey(item)
            if (list[key] == null) {
                list[key] = mutableListOf()
            }
            list[key]!!.add(item)
        }
        val json = JSONObject()
        try {
            val exposureData = JSONArray()
            list.keys.forEach { key ->
                val itemObj = JSONObject()
                // Group fields come from splitting the key, so type and recommendType are sent as
                // strings; key "12_0_1" gives customId "12", type "0" and recommendType "1".
                itemObj.put("customId", key.split("_")[0])
                itemObj.put("type", key.split("_")[1])
                itemObj.put("recommendType", key.split("_")[2])
                val dataList = JSONArray()
                list[key]?.forEach { templateExposeData ->
                    val itemData = JSONObject()
                    itemData.put("itemId", templateExposeData.ttid)
                    itemData.put("pos", templateExposeData.pos)
                    itemData.put("recTrace", templateExposeData.traceId)
                    dataList.put(itemData)
                }
                itemObj.put("dataList", dataList)
                exposureData.put(itemObj)
            }
            json.put("exposureData", exposureData)

        } catch (e: JSONException) {
            // After a JSON error the stack trace is printed and the returned object lacks
            // exposureData, which is only put at the end.
            e.printStackTrace()
        }
        return json
    }

    fun flushExposures() {
        if(exposedItems.isNotEmpty()){
            val templateService = ModuleServiceMgr.getService(ITemplateService2::class.java)
            templateService?.postTemplateExpose(buildExposureJson())
        }
        // Both sets are emptied even when nothing was posted because the service lookup returned
        // null.
        clearExposures()
    }
}
