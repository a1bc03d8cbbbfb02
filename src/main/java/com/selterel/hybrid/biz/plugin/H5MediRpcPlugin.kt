/*
 * Serves the "medi_rpc" and "medi_rpc_mast" actions by turning a web page's JSON request into an
 * HTTP call and sending the result back on the same event. The two actions are handled the same
 * way, because handleEvent does not look at the action. handleEvent checks the params and the
 * method, then takes one of two paths. The feedback URL goes through AbConfigManager with a flat
 * string map, and every other URL goes through performRequest, which builds a plain or encrypted
 * GET or POST on an ApiService. Both paths end in sendSuccessResponse or sendErrorResponse, which
 * wrap the payload with buildResponse.
 */
package com.selterel.hybrid.biz.plugin

import app.json.GsonUtils
import com.dordeno.vivashow.kotlinext.logDebug
import com.dordeno.vivashow.network.AbConfigManager
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.selterel.garvotia.retrofit.entity.EmptyEntity
import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation
import com.elnerex.mobile.h5api.api.H5ActionFilter
import com.elnerex.mobile.h5api.api.H5Event
import com.elnerex.mobile.h5api.api.H5Plugin
import io.reactivex.Observer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import http.core.JsonRequestFactory
import http.core.HttpCore
import http.MapRequestFactory
import io.reactivex.disposables.Disposable
import api.ApiService
import org.json.JSONException
import org.json.JSONObject
import result.ApiResult
import java.util.HashMap

@H5ActionFilterAnnotation(actions = ["medi_rpc", "medi_rpc_mast"])
class H5MediRpcPlugin : H5Plugin {
    val METHOD_GET: String = "get"
    val METHOD_POST: String = "post"

    override fun handleEvent(h5Event: H5Event): Boolean {
        "h5Event getAction = ${h5Event?.action}".logDebug("HybridMediRpcPlugin")
        val paramJson: JSONObject? = h5Event?.param
        "h5Event paramJson = $paramJson".logDebug("HybridMediRpcPlugin")
        if (paramJson == null) {
            h5Event?.sendBack(buildResponse(CODE_REQUEST_ERROR, "params null", null))
            return false
        }

        val operationUrl = paramJson?.optString("operationUrl")
        val operationMethod = paramJson?.optString("method")
        // The method is matched without regard to case, so "GET" or "Post" pass. A missing key
        // gives an empty string, which fails here.
        if (!operationMethod.equals(METHOD_GET, ignoreCase = true)
                && !operationMethod.equals(METHOD_POST, ignoreCase = true)) {
            h5Event?.sendBack(buildResponse(CODE_REQUEST_ERROR, "method params error", null))
            return true
        }

        // Feedback submissions skip performRequest. Their requestData is flattened into a string
        // map, and a fixed contact value replaces any contact the page sent.
        if (operationUrl.equals("/api/rest/feedback/add", true)) {
            // 直接使用service增加异常处理
            val request = paramJson.optJSONObject("requestData")
            val hashMap = parseRequestData(request.toString())
            hashMap["contact"] = "support@mail.example"
            AbConfigManager.instance.submitConfig(hashMap, object: RetrofitCallback<EmptyEntity>() {
                override fun onSuccess(data: EmptyEntity?) {
                    this@H5MediRpcPlugin.sendSuccessResponse(h5Event, GsonUtils.toJson(data))
                }

                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    // The callback's message is wrapped in a Throwable so the same error reply
                    // path can be used, and a null message leaves errorMsg out.
                    this@H5MediRpcPlugin.sendErrorResponse(h5Event, Throwable(message))
                }

            })
        } else {
            // The non-null assertions hold because optString falls back to an empty string rather
            // than null. The request runs on the IO scheduler and its reply is delivered on the
            // main thread.
            performRequest(operationMethod!!, operationUrl!!, paramJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResult> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: ApiResult) {
                        // The whole ApiResult is serialized to JSON and sent to the page as the
                        // data string.
                        this@H5MediRpcPlugin.sendSuccessResponse(h5Event, GsonUtils.toJson(t))
                    }

                    override fun onError(e: Throwable) {
                        this@H5MediRpcPlugin.sendErrorResponse(h5Event, e)
                    }

                    override fun onComplete() {
                    }

                })
        }

        return true
    }

    fun performRequest(operationMethod: String, operationUrl: String, paramJson: JSONObject)
    : Observable<ApiResult> {
        val requestData = paramJson.optJSONObject("requestData")
        // An absent needAes reads as false, which picks the plain get or post call.
        val needAes = paramJson.optBoolean("needAes")

        // A new service is created on every call, using the operation URL.
        val service = HttpCore.createService(ApiService::class.java, operationUrl)

        return when {
            METHOD_GET.equals(operationMethod, ignoreCase = true) -> {
                // For GET, requestData becomes a parameter map, and the result is cast to
                // HashMap<String, String> for the service call.
                val params = MapRequestFactory.createRequestParams(operationUrl, requestData, false) as HashMap<String, String>
                if (!needAes) {
                    service.get(operationUrl, params, null)
                } else {
                    service.getEncrypted(operationUrl, params, null)
                }
            }
            else -> {
                // Any method other than "get" reaches this branch, but handleEvent lets only
                // "post" through. No extra fields are passed to the JSON body.
                val params = JsonRequestFactory.createJsonRequestWithExtra(operationUrl, requestData, null)
                if (!needAes) {
                    service.post(operationUrl, params!!, null)
                } else {
                    service.postEncrypted(operationUrl, params!!, null)
                }
            }
        }
    }

    /**
     * For CODE_OK only data is written. For example, (0, "request OK", "{}") gives {"data":"{}"},
     * while (2, "timeout", null) gives {"errorCode":2,"errorMsg":"timeout"}. The data is put in as
     * a string, so the page receives JSON text rather than a nested object.
     */
    fun buildResponse(errorCode: Int, errorMsg: String?, data: String?): JSONObject? {
        var res = JSONObject()
        if (errorCode != CODE_OK) {
            res.put("errorCode", errorCode)
            errorMsg?.let { res.put("errorMsg", errorMsg) }
        }

        data?.let { res.put("data", data) }

        return res
    }

    /**
     * Flattens the top level of a JSON object into string values. Strings are kept as they are,
     * while nested objects, numbers and booleans go through toString, so {"a":1,"b":"x"} becomes
     * {a="1", b="x"}.
     */
    fun parseRequestData(jsonStr: String?): HashMap<String, String> {
        try {
            val obj = JSONObject(jsonStr)
            val keys = obj.keys()
            var value = ""
            val map = HashMap<String, String>()
            while (keys.hasNext()) {
                val key = keys.next()
                if (obj.get(key) is String) {
                    value = obj.get(key) as String
                } else if (obj.get(key) is JSONObject || obj.get(key) is Number || obj.get(key) is Boolean) {
                    value = obj.get(key).toString()
                }

                map[key] = value
            }
            return map
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return HashMap()
    }

    override fun getFilter(h5ActionFilter: H5ActionFilter?) {

    }

    override fun onRelease() {

    }

    override fun interceptEvent(h5Event: H5Event?): Boolean {
        return false
    }

    /**
     * The "request OK" message is dropped by buildResponse because the code is CODE_OK, so only
     * the result string reaches the page.
     */
    fun sendSuccessResponse(h5Event: H5Event?, result: String?) {
        h5Event?.let {
            try {
                it.sendBack(buildResponse(CODE_OK, "request OK", result))
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }
    }

    fun sendErrorResponse(h5Event: H5Event?, ex: Throwable) {
        h5Event?.let {
            try {
                // The throwable's message becomes errorMsg, and a null message leaves that key
                // out.
                it.sendBack(buildResponse(CODE_REQUEST_ERROR, ex.message, null))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        const val ACTION_MEDI_RPC = "medi_rpc"
        const val ACTION_MEDI_RPC_MAST = "medi_rpc_mast"
        /**
         * CODE_OK suppresses errorCode and errorMsg in buildResponse, and CODE_REQUEST_ERROR marks
         * every failure reply in this class.
         */
        const val CODE_OK = 0
        const val CODE_WARNING = 1
        const val CODE_REQUEST_ERROR = 2
    }
}
