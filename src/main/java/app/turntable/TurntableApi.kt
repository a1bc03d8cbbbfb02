package app.turntable

import android.text.TextUtils
import app.activity.TemplateReporter
import app.api.BaseApi
import app.api.HttpRequests
import app.h5.H5TemplateConfigs
import com.google.gson.Gson
import com.lorlavia.mobile.common.service.BaseJsonEntity
import com.lorlavia.mobile.common.service.RetrofitCallback
import org.json.JSONException
import org.json.JSONObject

object TurntableApi : BaseApi() {
    /**
     * 提交参与转盘活动请求
     */
    @Throws(JSONException::class)
    fun requestPartake(
        channel: String,
        taskType: Int,
        callback: RetrofitCallback<BaseJsonEntity>?
    ) {

        val hashMap = HashMap<String, Any?>()
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the config
        // value.
        hashMap["activityCode"] =
            if (TextUtils.isEmpty(TemplateReporter.currentScene)) H5TemplateConfigs.getConfigValue()?.todoFrom else TemplateReporter.currentScene
        hashMap["taskType"] = taskType
        // The channel string is sent as taskDetail, next to the numeric taskType.
        hashMap["taskDetail"] = channel
        // The map is turned into a Gson string and then parsed into a JSONObject, which is where
        // the declared JSONException can come from.
        HttpRequests.request(
            "/api/rest/acc/turntable/partake/activity", JSONObject(
                Gson().toJson(
                    hashMap
                )
            ), "POST", callback
        )
    }

    /**
     * 获取转盘任务进度
     */
    @Throws(JSONException::class)
    fun requestProgress(callback: RetrofitCallback<BaseJsonEntity>?) {

        val hashMap = HashMap<String, Any?>()
        hashMap["activityCode"] =
            if (TextUtils.isEmpty(TemplateReporter.currentScene)) H5TemplateConfigs.getConfigValue()?.todoFrom else TemplateReporter.currentScene
        // This uses the same body construction and POST method as requestPartake, but only
        // activityCode is sent.
        HttpRequests.request(
            "/api/rest/acc/turntable/task/progress", JSONObject(
                Gson().toJson(
                    hashMap
                )
            ), "POST", callback
        )
    }
}
