/*
 * Exposes the feedback and support endpoints as RxJava Single calls. Every method follows the same
 * steps: it asks HttpCore.createService for a FeedbackApi bound to its endpoint path, wraps the
 * JSON parameters with JsonRequestFactory using that same path, and returns the Single from the
 * matching service method. Any exception thrown while building the service or the body is caught
 * and returned as Single.error. Callers therefore see failures only through the Single's error
 * path, never as a synchronous throw. The object keeps no state of its own, so calls need no
 * particular order.
 */
package feedback

import io.reactivex.Single
import com.google.gson.Gson
import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.moblie.component.feedbackapi.model.FAQResult
import com.dordeno.moblie.component.feedbackapi.model.HistoryLogResult
import com.dordeno.moblie.component.feedbackapi.model.NewIssueRequest
import com.dordeno.moblie.component.feedbackapi.model.NewIssueResult
import com.dordeno.moblie.component.feedbackapi.model.NewMessageStateResult
import com.dordeno.moblie.component.feedbackapi.model.PhoneInfoResult
import com.dordeno.moblie.component.feedbackapi.model.QuestionResult
import http.core.HttpCore
import http.core.JsonRequestFactory
import org.json.JSONObject

object FeedbackApi2{

    fun checkNewMessage(requestParam: JSONObject): Single<NewMessageStateResult> {
        return try {
            // Each method passes one path string to both createService and
            // createJsonRequestWithExtra, always with null as the third argument.
            val feedbackApi = HttpCore.createService(FeedbackApi::class.java, "api/rest/workorder/checkNewMessage")
            val requestBody = JsonRequestFactory.createJsonRequestWithExtra("api/rest/workorder/checkNewMessage", requestParam, null)
            feedbackApi.checkNewMessage(requestBody)
        } catch (e: Exception) {
            Single.error(e)
        }
    }

    fun createIssue(newIssueRequest: NewIssueRequest): Single<NewIssueResult> {
        return try {
            // createIssue alone takes a typed request: Gson turns it into JSON text that is parsed
            // back into a JSONObject. Fields that are null are left out, since Gson skips nulls by
            // default. A failure at this step also becomes Single.error.
            val requestParam = JSONObject(Gson().toJson(newIssueRequest))
            val feedbackApi = HttpCore.createService(FeedbackApi::class.java, "api/rest/workorder/createIssue")
            val requestBody = JsonRequestFactory.createJsonRequestWithExtra("api/rest/workorder/createIssue", requestParam, null)
            feedbackApi.createIssue(requestBody)
        } catch (e: Exception) {
            Single.error(e)
        }
    }

    /**
     * submitFeedback and updateIssue return only a BaseResponse, with no typed payload beyond it.
     */
    fun submitFeedback(requestParam: JSONObject): Single<BaseResponse> {
        return try {
            val feedbackApi = HttpCore.createService(FeedbackApi::class.java, "api/rest/workorder/feedback")
            val requestBody = JsonRequestFactory.createJsonRequestWithExtra("api/rest/workorder/feedback", requestParam, null)
            feedbackApi.submitFeedback(requestBody)
        } catch (e: Exception) {
            Single.error(e)
        }
    }

    fun getPhoneInfo(requestParam: JSONObject): Single<PhoneInfoResult> {
        return try {
            val feedbackApi = HttpCore.createService(FeedbackApi::class.java, "api/rest/workorder/getPhone")
            val requestBody = JsonRequestFactory.createJsonRequestWithExtra("api/rest/workorder/getPhone", requestParam, null)
            feedbackApi.getPhoneInfo(requestBody)
        } catch (e: Exception) {
            Single.error(e)
        }
    }

    fun getFaqConfig(requestParam: JSONObject): Single<FAQResult> {
        return try {
            // getFaqConfig targets a support configuration endpoint rather than a workorder one,
            // and calls queryConfiguration on the service instead of a method named after itself.
            val feedbackApi = HttpCore.createService(FeedbackApi::class.java, "api/rest/support/appConfig/queryConfiguration")
            val requestBody = JsonRequestFactory.createJsonRequestWithExtra("api/rest/support/appConfig/queryConfiguration", requestParam, null)
            feedbackApi.queryConfiguration(requestBody)
        } catch (e: Exception) {
            Single.error(e)
        }
    }

    fun getHistoryLog(requestParam: JSONObject): Single<HistoryLogResult> {
        return try {
            val feedbackApi = HttpCore.createService(FeedbackApi::class.java, "api/rest/workorder/getHistoryLog")
            val requestBody = JsonRequestFactory.createJsonRequestWithExtra("api/rest/workorder/getHistoryLog", requestParam, null)
            feedbackApi.getHistoryLog(requestBody)
        } catch (e: Exception) {
            Single.error(e)
        }
    }

    fun getQuestionList(requestParam: JSONObject): Single<QuestionResult> {
        return try {
            val feedbackApi = HttpCore.createService(FeedbackApi::class.java, "api/rest/workorder/getQuestionList")
            val requestBody = JsonRequestFactory.createJsonRequestWithExtra("api/rest/workorder/getQuestionList", requestParam, null)
            feedbackApi.getQuestionList(requestBody)
        } catch (e: Exception) {
             Single.error(e)
        }
    }

    fun updateIssue(requestParam: JSONObject): Single<BaseResponse> {
        return try {
            val feedbackApi = HttpCore.createService(FeedbackApi::class.java, "api/rest/workorder/updateIssue")
            val requestBody = JsonRequestFactory.createJsonRequestWithExtra("api/rest/workorder/updateIssue", requestParam, null)
            feedbackApi.updateIssue(requestBody)
        } catch (e: Exception) {
            Single.error(e)
        }
    }
}
