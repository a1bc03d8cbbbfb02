/*
 * Picks one random rule for a cloud template and stores it on the template. updateRandomRule
 * drives the flow: getMultiRulesJsonUrl reads the first rule-file URL from the template's extend
 * JSON, fetchMultiRulesJson downloads that file under a time limit, and the downloaded JSON array
 * is parsed so one object can be chosen at random and passed to setTemplateRule. Each failing step
 * ends the flow quietly and leaves the template's rule unchanged.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.ResponseBody
import retrofit2.Response
import android.text.TextUtils
import android.util.Log
import com.google.gson.JsonParser
import com.lorlavia.mobile.tools.service.template.TemplateListType
import com.lorlavia.mobile.tools.service.template.VidTemplate
import http.core.HttpCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.random.Random

object MultiRulesMgr {
    /**
     * Runs on the IO dispatcher and returns null unless subtype equals the cloud template subtcid
     * as a string.
     */
    suspend fun getMultiRulesJsonUrl(template: VidTemplate): String? = withContext(Dispatchers.IO) {
        if (!TextUtils.equals(
                template.subtype,
                TemplateListType.CloudTemplate.subtcid.toString()
            )
        ) return@withContext null
        // A missing key, an empty array or a non-string element throws here, is printed, and
        // yields null.
        val rulesUrl = runCatching {
            JsonParser.parseString(template.templateExtend).asJsonObject
                .get("templateRuleFileList").asJsonArray[0].asString
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()
        // Only non-empty values starting with http pass, which also admits https.
        return@withContext if (!TextUtils.isEmpty(rulesUrl) && rulesUrl!!.startsWith("http")) rulesUrl else null
    }

    private suspend fun fetchMultiRulesJson(url: String): Result<String> {
        return try {
            // The 3000 ms limit covers service creation, the request and reading the body.
            withTimeout(3000L) {
                val service = HttpCore.createService(TemplateApi::class.java, url)
                val response = suspendCoroutineUninterceptedOrReturn<Response<ResponseBody>> { service.fetchContent(url, it) }
                if (response.isSuccessful) {
                    // A null body becomes an empty string, which updateRandomRule treats as
                    // nothing to apply.
                    val jsonStr = response.body()?.string() ?: ""
                    Result.success(jsonStr)
                } else {
                    Result.failure(Exception("HTTP Error: ${response.message()}"))
                }
            }
        } catch (e: TimeoutCancellationException) {
            // This catch must come before the generic one, because the timeout exception is itself
            // an Exception.
            Result.failure(Exception("request timeout"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun updateRandomRule(template: VidTemplate?) {
        template ?: return

        val url = getMultiRulesJsonUrl(template)
        if (url.isNullOrEmpty()) {
            return
        }

        val ruleJsonResult = fetchMultiRulesJson(url)
        if (!ruleJsonResult.isSuccess) {
            Log.d("LDD", ruleJsonResult.exceptionOrNull()?.message ?: "")
            return
        }

        val ruleJsonStr = ruleJsonResult.getOrNull()
        if (ruleJsonStr.isNullOrEmpty()) {
            return
        }
        // 解析 JSON 数组并随机选择一个对象
        val randomRuleJsonObjStr = runCatching {
            withContext(Dispatchers.IO) {
                val jsonArray = JsonParser.parseString(ruleJsonStr)?.asJsonArray
                if (jsonArray == null || jsonArray.isEmpty) return@withContext null

                // Kotlin 标准库的随机数方法
                val randomIndex = Random.nextInt(jsonArray.size())
                // A non-object element throws, and runCatching turns that into null, so the
                // template is left alone.
                val selectedObj = jsonArray[randomIndex]?.asJsonObject
                selectedObj?.toString() // 直接返回对象的 JSON 字符串
            }
        }.getOrNull()

        if (!randomRuleJsonObjStr.isNullOrEmpty()) {
            template.setTemplateRule(randomRuleJsonObjStr)
        }
    }
}
