/*
 * Per-category buffer of template ids, with each id's trace id, kept until a caller drains them.
 * addTemplate checks a per-category id set first, so an id enters the pending list at most once
 * until that set is cleared. addCategoryTemplates appends without that check. takeTemplateIds and
 * takeTraceInfo hand back copies and empty the pending data, but they leave the id set intact.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager

import com.lorlavia.mobile.tools.service.template.VidTemplate

object TemplateCategoryCache {
    /**
     * 单个 Category 内模板去重
     */
    val templateIdsByCategory = HashMap<String, MutableSet<String>>()

    /**
     * Ids waiting to be taken, in insertion order; emptied by takeTemplateIds.
     */
    val templateListByCategory = HashMap<String, MutableList<String>>()

    /**
     * Template id to trace id for the pending ids; created together with the list entry and
     * emptied by takeTraceInfo.
     */
    val traceInfoByCategory = HashMap<String, MutableMap<String, String>>()

    fun clearAll(){
        templateIdsByCategory.clear()
        templateListByCategory.clear()
        traceInfoByCategory.clear()
    }

    /**
     * Empties the three collections for one category but keeps their map entries, so later adds
     * reuse them.
     */
    fun clearCategory(categoryId: String){
        templateIdsByCategory[categoryId]?.clear()
        templateListByCategory[categoryId]?.clear()
        traceInfoByCategory[categoryId]?.clear()
    }

    /**
     * Clears only the dedupe set, so templates already queued can be queued again while the
     * pending ids stay.
     */
    fun clearCategoryIds(categoryId: String?) {
        if (categoryId.isNullOrEmpty()) return
        if (!templateIdsByCategory[categoryId].isNullOrEmpty()) {
            templateIdsByCategory[categoryId]?.clear()
        }
    }

    fun takeTemplateIds(categoryId: String?): List<String> {
        if (categoryId.isNullOrEmpty()) return emptyList()
        if (templateListByCategory[categoryId]?.isNotEmpty() == true) {
            // The copy is required because the live list is cleared on the next line.
            val ret = ArrayList(templateListByCategory[categoryId]!!)
            templateListByCategory[categoryId]?.clear()
            return ret
        }
        return emptyList()
    }

    fun takeTraceInfo(categoryId: String?) : Map<String, String> {
        if (categoryId.isNullOrEmpty()) return emptyMap()
        if (traceInfoByCategory[categoryId]?.isNotEmpty() == true) {
            val ret = HashMap<String, String>().apply {
                putAll(traceInfoByCategory[categoryId]!!)
            }
            traceInfoByCategory[categoryId]?.clear()
            return ret
        }
        return emptyMap()
    }

    fun addCategoryTemplates(categoryId: String?, eps: Collection<String>, traceInfoMap: Map<String, String>) {
        if (categoryId.isNullOrEmpty()) return
        if (templateListByCategory[categoryId] == null) {
            templateListByCategory[categoryId] = arrayListOf()
            traceInfoByCategory[categoryId] = LinkedHashMap()
        }
        templateListByCategory[categoryId]?.addAll(eps)
        traceInfoByCategory[categoryId]?.putAll(traceInfoMap)
    }

    fun addTemplate(vidTemplate: VidTemplate?, categoryId: String?) {
        if (vidTemplate == null || categoryId.isNullOrEmpty()) return
        if (vidTemplate.ttid.isNullOrEmpty()) return
        if (templateIdsByCategory[categoryId] == null) {
            templateIdsByCategory[categoryId] = HashSet()
        }
        // HashSet.add returns false for an id already seen in this category. E.g. adding A, A, B
        // queues [A, B]; after takeTemplateIds, adding A again is still rejected.
        val success = templateIdsByCategory[categoryId]!!.add(vidTemplate.ttid)
        if(success){
            if (templateListByCategory[categoryId] == null) {
                templateListByCategory[categoryId] = arrayListOf()
                traceInfoByCategory[categoryId] = LinkedHashMap()
            }
            templateListByCategory[categoryId]?.add(vidTemplate.ttid)
            // A missing trace id is stored as an empty string, so the map holds only non-null
            // values.
            traceInfoByCategory[categoryId]?.put(vidTemplate.ttid, vidTemplate.getTraceId() ?: "")
            vidTemplate.ttid
            vidTemplate.getTraceId()
        }else{
            vidTemplate.ttid
            vidTemplate.getTraceId()
        }
    }
}
