/*
 * Sends report and channel requests through the ReportApi service, one static method per endpoint.
 * Each method uses the same path constant twice, once to create the service and once to build the
 * JSON request, so both uses and the @POST value have to stay in step. The methods differ only in
 * what they log and in which exceptions become Observable.error; no state is shared between calls
 * apart from the log tag.
 */
package app.report.api;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import com.dordeno.mobile.platform.report.api.model.AppsFlyerPushResponse;
import com.dordeno.mobile.platform.report.api.model.ChangeLinkResponse;
import com.dordeno.mobile.platform.report.api.model.ExposeRespone;
import com.dordeno.mobile.platform.report.api.model.ReportChannelResponse;
import com.dordeno.mobile.platform.report.api.model.ReportCrashResponse;
import com.dordeno.mobile.platform.report.api.model.ReportErrorResponse;
import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse;
import com.dordeno.mobile.platform.report.api.model.ReportUACResponse;
import com.dordeno.mobile.platform.report.api.model.ReportVCMResponse;

import app.core.HttpLog;
import app.report2.ReportLogger;
import http.core.HttpCore;
import http.core.JsonRequestFactory;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method logs, then inside a try creates the service for its path, builds a JSON body with
 * the same path and no extra, and subscribes on Schedulers.io(). A caught failure is returned
 * through Observable.error, not thrown.
 */
public class ReportRequests {
    /**
     * Set in the static block and passed as the tag argument to ReportLogger.log.
     */
    public static final String logTag;

    static {
        logTag = "b";
    }

    /**
     * 上报vcm
     *
     * @param content jsonObject
     * @return Observable
     */
    public static Observable<ReportVCMResponse> sendVcmDeeplink(@NonNull JSONObject content) {
        //request
        ReportLogger.log(new StringBuilder(), logTag, "->" + ReportApi.vcmDeeplinkPath + "->content=", content, "DordeNoHttpCore");
        // The log call sits outside the try, so a failure while logging is not turned into Observable.error.
        try {
            // subscribeOn(Schedulers.io()) runs the subscription on the I/O pool rather than the
            // subscriber's thread, so a caller that subscribes on the main thread does not block.
            return HttpCore.createService(ReportApi.class, ReportApi.vcmDeeplinkPath)
                    .reportVcmDeeplink(JsonRequestFactory.createJsonRequestWithExtra(ReportApi.vcmDeeplinkPath, content, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            ex.getMessage();
            return Observable.error(ex);
        }
    }

    /**
     * 上报uac
     *
     * @param content jsonObject
     * @return Observable
     */
    public static Observable<ReportUACResponse> sendUac(@NonNull JSONObject content) {
        //request
        ReportLogger.log(new StringBuilder(), logTag, "->" + ReportApi.uacPath + "->content=", content, "DordeNoHttpCore");
        // As in sendVcmDeeplink, the whole content object is logged before the request is built,
        // so anything in it shows up in the log.
        try {
            return HttpCore.createService(ReportApi.class, ReportApi.uacPath)
                    .reportUac(JsonRequestFactory.createJsonRequestWithExtra(ReportApi.uacPath, content, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            ex.getMessage();
            return Observable.error(ex);
        }
    }

    /**
     * 上报link
     *
     * @param content jsonObject
     * @return Observable
     */
    public static Observable<ReportThirdtResponse> sendLinkRecord(@NonNull JSONObject content) {
        //request
        ReportLogger.log(new StringBuilder(), logTag, "->" + ReportApi.linkRecordPath + "->content=", content, "DordeNoHttpCore");
        // Answers with ReportThirdtResponse, which is the type that reportLinkRecord declares.
        try {
            return HttpCore.createService(ReportApi.class, ReportApi.linkRecordPath)
                    .reportLinkRecord(JsonRequestFactory.createJsonRequestWithExtra(ReportApi.linkRecordPath, content, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            ex.getMessage();
            return Observable.error(ex);
        }
    }

    /**
     * 上报source
     *
     * @param content jsonObject
     * @return Observable
     */
    public static Observable<ReportSourceResponse> sendSource(@NonNull JSONObject content) {
        //request
        ReportLogger.log(new StringBuilder(), logTag, "->" + ReportApi.sourceReportPath + "->content=", content, "DordeNoHttpCore");
        // Posts to the sourcereport path; sendDrcSource below posts the same kind of body to the
        // drc path and gets the same response type.
        try {
            return HttpCore.createService(ReportApi.class, ReportApi.sourceReportPath)
                    .reportSource(JsonRequestFactory.createJsonRequestWithExtra(ReportApi.sourceReportPath, content, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            ex.getMessage();
            return Observable.error(ex);
        }
    }

    /**
     * Follows the same log, build and error steps as sendSource, but with drcSourceReportPath in
     * all three places.
     */
    public static Observable<ReportSourceResponse> sendDrcSource(@NonNull JSONObject content) {
        ReportLogger.log(new StringBuilder(), logTag, "->" + ReportApi.drcSourceReportPath + "->content=", content, "DordeNoHttpCore");
        try {
            return HttpCore.createService(ReportApi.class, ReportApi.drcSourceReportPath)
                    .reportDrcSource(JsonRequestFactory.createJsonRequestWithExtra(ReportApi.drcSourceReportPath, content, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            ex.getMessage();
            return Observable.error(ex);
        }
    }

    /**
     * 上报crash
     *
     * @param content jsonObject
     * @return Observable
     */
    public static Observable<ReportCrashResponse> sendCrash(JSONObject content) {
        //request
        HttpLog.info("DordeNoHttpCore", "[crash]");
        // Only a fixed label is logged here and not the content. This is unlike the earlier
        // methods, and content has no @NonNull annotation.
        try {
            return HttpCore.createService(ReportApi.class, ReportApi.crashPath)
                    .reportCrash(JsonRequestFactory.createJsonRequestWithExtra(ReportApi.crashPath, content, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            return Observable.error(ex);
        }
    }

    /**
     * 上报error
     *
     * @param content jsonObject
     * @return Observable
     */
    public static Observable<ReportErrorResponse> sendError(JSONObject content) {
        //request
        HttpLog.info("DordeNoHttpCore", "[error]");
        // Builds the request the same way as sendCrash, but posts it to the app error path.
        try {
            return HttpCore.createService(ReportApi.class, ReportApi.appErrorPath)
                    .reportAppError(JsonRequestFactory.createJsonRequestWithExtra(ReportApi.appErrorPath, content, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            return Observable.error(ex);
        }
    }

    /**
     * 上报change deeplink
     *
     * @param content jsonObject
     * @return Observable
     */
    public static Observable<ChangeLinkResponse> sendChangeDeeplink(JSONObject content) {
        //request
        HttpLog.info("DordeNoHttpCore", "[changeDeepLink]");
        // changeDeeplinkPath starts with "/", so this request goes to the host root path rather
        // than below the base URL's path.
        try {
            return HttpCore.createService(ReportApi.class, ReportApi.changeDeeplinkPath)
                    .reportChangeDeeplink(JsonRequestFactory.createJsonRequestWithExtra(ReportApi.changeDeeplinkPath, content, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            return Observable.error(ex);
        }
    }

    /**
     * 获取渠道数据
     *
     * @return Observable
     */
    public static Observable<ReportChannelResponse> fetchChannel() {
        //request
        HttpLog.info("DordeNoHttpCore", "MediaSourceApiProxy->channel->content=");
        // Has no input, so the JSON factory gets null content and only the path goes into the
        // request.
        try {
            return HttpCore.createService(ReportApi.class, ReportApi.channelPath)
                    .reportChannel(JsonRequestFactory.createJsonRequestWithExtra(ReportApi.channelPath, null, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            ex.getMessage();
            return Observable.error(ex);
        }
    }

    /**
     * 上报push数据
     *
     * @param content jsonObject
     * @return Observable
     */
    public static Observable<AppsFlyerPushResponse> fetchAppsFlyerPush(JSONObject content) {
        //request
        HttpLog.info("DordeNoHttpCore", "[getAppsFlyerPushData]");
        // Posts the caller's content to the absolute AppsFlyer push path and returns the push
        // response.
        try {
            return HttpCore.createService(ReportApi.class, ReportApi.appsFlyerPushPath)
                    .reportAppsFlyerPush(JsonRequestFactory.createJsonRequestWithExtra(ReportApi.appsFlyerPushPath, content, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            return Observable.error(ex);
        }
    }

    /**
     * 上报曝光
     *
     * @param content jsonObject
     * @return Observable
     */
    public static Observable<ExposeRespone> sendExpose(JSONObject content) {
        //request
        HttpLog.info("DordeNoHttpCore", "[expose]");
        // Only JSONException is caught here; any other exception from these calls reaches the
        // caller instead of Observable.error, unlike the other methods.
        try {
            return HttpCore.createService(ReportApi.class, ReportApi.drcExposePath)
                    .reportExpose(JsonRequestFactory.createJsonRequestWithExtra(ReportApi.drcExposePath, content, null))
                    .subscribeOn(Schedulers.io());
        } catch (JSONException ex) {
            // The catch compiles only because a call in the try declares the checked
            // JSONException, so request building can fail that way and the failure is returned as
            // an error Observable.
            return Observable.error(ex);
        }
    }
}
