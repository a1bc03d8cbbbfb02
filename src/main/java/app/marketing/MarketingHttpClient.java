/*
 * Static wrappers that build a JSON payload keyed by activityCode, create the Retrofit service for
 * the matching path, and return an Observable set to subscribe on the io scheduler. Any exception
 * thrown while building the payload, service or request is logged and returned as an error
 * Observable instead of being thrown, so callers see every failure in onError. No request is sent
 * until the caller subscribes.
 */
package app.marketing;

import com.dordeno.vivacut.marketing.model.AttachListResponse;
import com.dordeno.vivacut.marketing.model.LotteryCountResponse;
import com.dordeno.vivacut.marketing.model.PartakeActivityResponse;
import com.dordeno.vivacut.marketing.model.TaskProgressResponse;

import app.core.HttpLog;

import http.core.HttpCore;
import http.core.JsonRequestFactory;
import http.core.RequestFactory;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class MarketingHttpClient {

    public static Observable<AttachListResponse> fetchAttachList(String actions) {
        try {
            JSONObject json = new JSONObject();
            json.put("activityCode", actions);
            MarketingApi service = HttpCore.createService(MarketingApi.class, MarketingApi.ATTACH_LIST_PATH);
            // Here RequestFactory.createRequest with false yields the map for the GET query, while
            // the other three methods build a POST body through JsonRequestFactory.
            return service.attachList(RequestFactory.createRequest(MarketingApi.ATTACH_LIST_PATH, json, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", "attachList->e=" + e.getMessage(), e);
            // Observable.error delivers the exception at subscription time, matching how network
            // failures arrive.
            return Observable.error(e);
        }
    }

    public static Observable<LotteryCountResponse> fetchLotteryCount(String actions) {
        try {
            JSONObject json = new JSONObject();
            json.put("activityCode", actions);
            MarketingApi service = HttpCore.createService(MarketingApi.class, MarketingApi.LOTTERY_COUNT_PATH);
            return service.lotteryCount(
                    JsonRequestFactory.createJsonRequestWithExtra(MarketingApi.LOTTERY_COUNT_PATH, json, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", "lotteryCount->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * appName fills taskType and appType fills taskDetail, alongside the activityCode every
     * request carries.
     */
    public static Observable<PartakeActivityResponse> partakeActivity(String actions, int appName, String appType) {
        try {
            JSONObject json = new JSONObject();
            json.put("activityCode", actions);
            json.put("taskType", appName);
            json.put("taskDetail", appType);
            MarketingApi service = HttpCore.createService(MarketingApi.class, MarketingApi.PARTAKE_ACTIVITY_PATH);
            return service.partakeActivity(
                    JsonRequestFactory.createJsonRequestWithExtra(MarketingApi.PARTAKE_ACTIVITY_PATH, json, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", "partakeActivity->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    public static Observable<TaskProgressResponse> fetchTaskProgress(String activityCode) {
        try {
            JSONObject json = new JSONObject();
            json.put("activityCode", activityCode);
            MarketingApi service = HttpCore.createService(MarketingApi.class, MarketingApi.TASK_PROGRESS_PATH);
            return service.taskProgress(
                    JsonRequestFactory.createJsonRequestWithExtra(MarketingApi.TASK_PROGRESS_PATH, json, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", "taskProgress->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

}
