/*
 * Loads the FAQ config from FeedbackApi2 and turns it into a two-level expandable list of up to
 * two category headers, each holding its question rows. The request is built from the shared
 * serviceInfo and runs on the io scheduler. The response is mapped into the list in the same
 * chain. Every received FAQInfo is also cached in dataMap under its config id, so getConfigJson
 * can return it later as JSON. The lazily created single instance keeps that cache for the
 * process.
 */
package com.dordeno.moblie.component.feedback.faq

import android.content.Context
import android.text.TextUtils
import io.reactivex.Single
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedback.R
import com.dordeno.moblie.component.feedbackapi.model.FAQResult
import feedback.FeedbackApi2
import kotlin.LazyThreadSafetyMode
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class FaqDataCenter {

    companion object {
        val instance: FaqDataCenter by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            FaqDataCenter()
        }
    }

    /**
     * Filled only by loadFaqList's mapping step, which clears it first, so it holds the entries of
     * the last successful response.
     */
    var dataMap: MutableMap<Int, FAQResult.FAQInfo> = mutableMapOf()

    fun getConfigJson(configId: Int): String {
        // An id that is not in the map gives Gson's output for null.
        return Gson().toJson(dataMap[configId])
    }

    fun loadFaqList(ctx: Context): Single<List<MultiItemEntity>> {
        val jsonObject = JSONObject()
        val serviceInfo = FeedbackCoreSingleton.instanceLazy.serviceInfo
        // These fallback codes apply when serviceInfo leaves channel or region null.
        val questionModelCode = serviceInfo.channel ?: "62007"
        val courseModelCode = serviceInfo.region ?: "62006"
        serviceInfo.apply {
            jsonObject.put("lang", this.language)
            jsonObject.put("country", this.country)
            // Asks for the course code too only in secure mode, so the value is "A,B" there and
            // just "A" otherwise.
            jsonObject.put("modelCode", "$questionModelCode${if (secure) ",$courseModelCode" else ""}")

        }
        // subscribeOn(io) then map the response into the expandable list
        return FeedbackApi2.getFaqConfig(jsonObject).subscribeOn(Schedulers.io()).map {
            if (!it.success) {
                // Throwing inside map turns the Single into an error, so subscribers get onError
                // instead of a list.
                throw Throwable("request failed")
            }
            val entityList = mutableListOf<MultiItemEntity>()
            // 把一级目录，和二级目录添加进去

            val questionCategory = FaqCategoryItem()
            questionCategory.title = ctx.getString(R.string.qv_faq_title_question)
            questionCategory.modelCode = questionModelCode
            entityList.add(questionCategory)

            val courseCategory = FaqCategoryItem()
            courseCategory.title = ctx.getString(R.string.qv_faq_title_course)
            courseCategory.subtitle = ctx.getString(R.string.qv_faq_title_course_subtitle)
            courseCategory.modelCode = courseModelCode

            // 根据应用的安全模式，把      课程以及使用教程列表 这个分类 过滤掉
            if (serviceInfo.secure) {
                // In non-secure mode the course header is left out of the result, so any children
                // filled in below are never shown.
                entityList.add(courseCategory)
            }

            dataMap.clear()
            // 把问题id添加进子一级
            for (i in 0 until it.data.size) {
                val faqInfo = it.data[i]
                dataMap[faqInfo.vcmConfigId] = faqInfo
                val questionItem = FaqQuestionItem()
                questionItem.title = faqInfo.configTitle
                questionItem.modelCode = faqInfo.modelCode
                questionItem.configId = faqInfo.vcmConfigId

                // Items whose modelCode matches neither category are still cached in dataMap but
                // get no row.
                if (TextUtils.equals(faqInfo.modelCode, questionCategory.modelCode)) {
                    questionCategory.childNode.add(questionItem)
                } else if (TextUtils.equals(faqInfo.modelCode, courseCategory.modelCode)) {
                    courseCategory.childNode.add(questionItem)
                }
            }

            // Flags the edge rows of each category. With three questions, index 0 gets isFirst and
            // index 2 gets isLast; a single question gets both.
            if (questionCategory.childNode.isNotEmpty()) {
                (questionCategory.childNode.first() as FaqQuestionItem).isFirst = true
                (questionCategory.childNode.last() as FaqQuestionItem).isLast = true
            }
            if (courseCategory.childNode.isNotEmpty()) {
                (courseCategory.childNode.first() as FaqQuestionItem).isFirst = true
                (courseCategory.childNode.last() as FaqQuestionItem).isLast = true
            }

            entityList
        }
    }

}
