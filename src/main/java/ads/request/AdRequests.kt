/*
 * Builds and sends the ad service's HTTP calls: banner and recommendation queries, real-time bid
 * requests, and fire-and-forget click and exposure reports. Each request method fills a JSONObject
 * body and wraps it with JsonRequestFactory or buildPostBody. It then creates an AdApi service
 * through HttpCore, subscribes on the io scheduler and passes the call through the request proxy's
 * withForegroundSingle. Query methods hand their Single back to the caller, and any failure while
 * building the request becomes Single.error instead of being thrown. The report builders are
 * private and are reached only through reportActionAsync and reportExposureAsync, whose observers
 * drop successes and print errors.
 */
package ads.request

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import com.google.gson.Gson
import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.jallarix.ads.xyads.ads.XYAds
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdInfoResp
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdRecommendInfoResp
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdxBidResp
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdxRequest
import com.dordeno.jallarix.ads.xyads.ads.common.AdLogger
import ads.AdTracker
import device.DeviceInfo
import http.core.BaseRequest2
import http.core.HttpCore
import http.core.JsonRequestFactory
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds no state of its own; every call builds a fresh body and service.
 */
object AdRequests {

    /**
     * Sends the placement id as blockNumber; the same path string both creates the service and
     * labels the request envelope, so the two must change together.
     */
    fun queryBanner(placementId: String): Single<XYAdInfoResp> {
        // The try covers only building the request; network errors reach the caller through the
        // returned Single's error signal.
        return try {
            val data = JSONObject()
            data.put("blockNumber", placementId)
            HttpCore.getRequestProxy().withForegroundSingle(
                HttpCore.createService(
                    AdApi::class.java, "/api/rest/support/advertise/v2/banner/query"
                ).queryBanner(JsonRequestFactory.createJsonRequestWithExtra(
                    "/api/rest/support/advertise/v2/banner/query", data, null
                )).subscribeOn(Schedulers.io())
            )
        } catch (e: Throwable) {
            Single.error(e)
        }
    }

    /**
     * Asks for a single recommended ad (size 1) and converts the answer to the banner response
     * type, so callers handle both queries the same way.
     */
    fun queryRecommend(
        position: Int,
        placementId: String,
        positionType: Int,
        exposeClean: Boolean
    ): Single<XYAdInfoResp> {
        return try {
            val data = JSONObject()
            data.put("adPosition", position.toString())
            data.put("adUnitId", placementId)
            data.put("adPositionType", positionType)
            data.put("size", 1)
            // When AdTracker has text for this position, it is sent as a one-element latestVisits
            // array; when it returns null the key is left out.
            val text = AdTracker.instance.getText(position)
            if (text != null) {
                val array = JSONArray()
                array.put(text)
                data.put("latestVisits", array)
            }
            data.put("exposeClean", exposeClean)
            val responseSingle = HttpCore.getRequestProxy().withForegroundSingle(
                HttpCore.createService(
                    AdApi::class.java, "/api/rest/adc/ad/recommend"
                ).recommendAd(JsonRequestFactory.createJsonRequestWithExtra(
                    "/api/rest/adc/ad/recommend", data, null
                )).subscribeOn(Schedulers.io())
            )
            // The conversion runs on the emitted value, so an empty recommendation list arrives as
            // an unsuccessful response, not as an error.
            responseSingle.map { convertRecommendToInfo(it) }
        } catch (e: Throwable) {
            Single.error(e)
        }
    }

    fun requestBid(xyAdxRequest: XYAdxRequest): Single<XYAdxBidResp> {
        return try {
            // Sets dm on the caller's own request object before it is serialised, so the caller
            // sees the change.
            xyAdxRequest.dm = DeviceInfo.getDm(XYAds.applicationContext)
            // Converting the Gson output to a JSONObject lets the bid use the same envelope path
            // as hand-built bodies; a parse failure falls into the catch.
            val data = JSONObject(Gson().toJson(xyAdxRequest))
            HttpCore.getRequestProxy().withForegroundSingle(
                HttpCore.createService(
                    AdApi::class.java, "/api/rest/adx/rtb/bid"
                ).bidRtb(JsonRequestFactory.createJsonRequestWithExtra(
                    "/api/rest/adx/rtb/bid", data, null
                )).subscribeOn(Schedulers.io())
            )
        } catch (e: Throwable) {
            Single.error(e)
        }
    }

    /**
     * Keeps only the first entry: a response with three ads yields data set to the first, with
     * success and message copied. An empty list gives success false, code -101 and a fixed
     * message.
     */
    @JvmStatic
    fun convertRecommendToInfo(recommendResp: XYAdRecommendInfoResp): XYAdInfoResp {
        val resp = XYAdInfoResp()
        if (recommendResp.data.isEmpty()) {
            resp.success = false
            resp.code = -101
            resp.message = "request success, but not fill..."
            return resp
        }
        resp.success = recommendResp.success
        resp.message = recommendResp.message
        resp.data = recommendResp.data[0]
        return resp
    }

    private fun sendActionReport(materialId: String?, debug: Boolean): SingleSource<BaseResponse> {
        val data = JSONObject()
        data.put("actionType", "Middle_Ad_click")
        data.put("rmdId", materialId)
        // Either through the platform's own host and request envelope, or posted directly to the ad report host
        return if (XYAds.debug) {
            HttpCore.getRequestProxy().withForegroundSingle(
                HttpCore.createService(
                    AdApi::class.java, "/api/rest/rs/action/report"
                ).reportAction(JsonRequestFactory.createJsonRequestWithExtra(
                    "/api/rest/rs/action/report", data, null
                )).subscribeOn(Schedulers.io())
            )
        } else HttpCore.getRequestProxy().withForegroundSingle(
            HttpCore.createService(
                AdApi::class.java, "https://api.adservice.example/api/rest/rs/action/report"
            ).reportActionUrl(buildPostBody("/api/rest/rs/action/report", data))
                .subscribeOn(Schedulers.io())
        )
    }

    /**
     * Wraps one exposure object (type 2, recommendType "7", customId set to posId as text) whose
     * dataList holds a single item carrying itemId.
     */
    private fun sendExposureReport(posId: Int, itemId: String?, debug: Boolean): SingleSource<BaseResponse> {
        val data = JSONObject()
        val exposureData = JSONArray()
        val exposureObj = JSONObject()
        exposureObj.put("type", 2)
        exposureObj.put("customId", posId.toString())
        exposureObj.put("recommendType", "7")
        val list = JSONArray()
        val itemData = JSONObject()
        itemData.put("itemId", itemId)
        list.put(itemData)
        exposureObj.put("dataList", list)
        exposureData.put(exposureObj)
        data.put("exposureData", exposureData)
        return if (XYAds.debug) {
            HttpCore.getRequestProxy().withForegroundSingle(
                HttpCore.createService(
                    AdApi::class.java, "/api/rest/rs/exposure/report"
                ).reportExposure(JsonRequestFactory.createJsonRequestWithExtra(
                    "/api/rest/rs/exposure/report", data, null
                )).subscribeOn(Schedulers.io())
            )
        } else HttpCore.getRequestProxy().withForegroundSingle(
            HttpCore.createService(
                AdApi::class.java, "https://api.adservice.example/api/rest/rs/exposure/report"
            ).reportExposureUrl(buildPostBody("/api/rest/rs/exposure/report", data))
                .subscribeOn(Schedulers.io())
        )
    }

    /**
     * Places content inside the envelope that BaseRequest2.buildRequestJson builds for this path
     * and POST, then sends the whole envelope as an application/json body.
     */
    private fun buildPostBody(url: String, content: JSONObject): RequestBody {
        val data: JSONObject = BaseRequest2.buildRequestJson(url, "POST", null)
        data.put("content", content)
        val MEDIA_TYPE_JSON: MediaType = "application/json".toMediaType()
        return data.toString().toRequestBody(MEDIA_TYPE_JSON)
    }

    /**
     * Null or empty ids are logged and nothing is sent.
     */
    fun reportActionAsync(materialId: String?) {
        if (materialId == null || materialId.length == 0) {
            AdLogger.e("reportAction failed ===> null materialId")
            return
        }
        // Starting from Single.just on the io scheduler means sendActionReport builds the request
        // off the calling thread; the result goes to ActionReportCallback.
        Single.just(true).subscribeOn(Schedulers.io()).flatMap { debug -> sendActionReport(materialId, debug) }
            .subscribe(ActionReportCallback())
    }

    /**
     * Success responses are discarded and the Disposable is not kept, so the caller gets no
     * result; errors only have their stack trace printed.
     */
    private class ActionReportCallback : SingleObserver<BaseResponse> {
        override fun onSuccess(baseResponse: BaseResponse) {}
        override fun onSubscribe(d: Disposable) {}
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }



    /**
     * Follows the same path as reportActionAsync, with the exposure body built from posId and
     * itemId.
     */
    fun reportExposureAsync(posId: Int, itemId: String?) {
        if (itemId == null || itemId.length == 0) {
            AdLogger.e("reportExposure failed ===> null materialId")
            return
        }
        Single.just(true).subscribeOn(Schedulers.io()).flatMap { debug: Boolean? ->
            sendExposureReport(posId, itemId, debug!!)
        }
            .subscribe(ExposureReportCallback())
    }

    /**
     * Mirrors ActionReportCallback: results are dropped and errors are printed.
     */
    private class ExposureReportCallback : SingleObserver<BaseResponse> {
        override fun onSuccess(baseResponse: BaseResponse) {}
        override fun onSubscribe(d: Disposable) {}
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }
}
