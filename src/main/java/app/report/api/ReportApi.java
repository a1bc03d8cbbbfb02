/*
 * Declares the Retrofit service for report and channel endpoints, one POST method per path
 * constant. Each method takes a prepared request body and returns an Observable of its typed
 * response. The path constants are also used outside the annotations, so a path changed here must
 * stay valid wherever it is passed as a plain string.
 */
package app.report.api;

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

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportApi {
    String vcmDeeplinkPath="api/rest/report/vcmdeeplink";
    String uacPath="api/rest/report/v3/uacs2s";
    String linkRecordPath="api/rest/report/link/record";
    String sourceReportPath="api/rest/report/sourcereport";
    String drcSourceReportPath="api/rest/drc/sourceReport";
    String channelPath="api/rest/report/channel";
    String crashPath="api/rest/report/crash";
    String appErrorPath="api/rest/report/app/error";
    /**
     * These three paths start with "/", so Retrofit resolves them from the host root and drops any
     * path in the base URL. The relative paths above are appended to the base URL's path instead.
     */
    String changeDeeplinkPath="/api/rest/report/change/deeplink";
    String appsFlyerPushPath="/api/rest/report/attribution/appflyer/push";
    String drcExposePath="/api/rest/drc/expose";

    /**
     * 上报VCM
     * @param body RequestBody
     * @return Observable<ReportVCMResponse>
     */
    @POST(vcmDeeplinkPath)
    Observable<ReportVCMResponse> reportVcmDeeplink(@Body RequestBody body);

    /**
     * 上报UAC
     * @param body RequestBody
     * @return Observable<ReportUACResponse>
     */
    @POST(uacPath)
    Observable<ReportUACResponse> reportUac(@Body RequestBody body);

    /**
     * 上报link
     * @param body RequestBody
     * @return Observable<ReportThirdtResponse>
     */
    @POST(linkRecordPath)
    Observable<ReportThirdtResponse> reportLinkRecord(@Body RequestBody body);

    /**
     * 上报source
     * @param body RequestBody
     * @return Observable<ReportSourceResponse>
     */
    @POST(sourceReportPath)
    Observable<ReportSourceResponse> reportSource(@Body RequestBody body);

    /**
     * Uses the same response type as reportSource, so both endpoints must return the same JSON
     * shape.
     */
    @POST(drcSourceReportPath)
    Observable<ReportSourceResponse> reportDrcSource(@Body RequestBody body);

    /**
     * 上报crash
     * @param body RequestBody
     * @return Observable<ReportCrashResponse>
     */
    @POST(crashPath)
    Observable<ReportCrashResponse> reportCrash(@Body RequestBody body);

    /**
     * 上报error
     * @param body RequestBody
     * @return Observable<ReportErrorResponse>
     */
    @POST(appErrorPath)
    Observable<ReportErrorResponse> reportAppError(@Body RequestBody body);

    /**
     * 上报change deeplink
     * @param body RequestBody
     * @return Observable<ChangeLinkResponse>
     */
    @POST(changeDeeplinkPath)
    Observable<ChangeLinkResponse> reportChangeDeeplink(@Body RequestBody body);

    /**
     * 获取渠道数据
     * @param body RequestBody
     * @return Observable<ReportChannelResponse>
     */
    @POST(channelPath)
    Observable<ReportChannelResponse> reportChannel(@Body RequestBody body);

    /**
     * 上报AppsFlyerPush数据
     * @param body RequestBody
     * @return Observable<AppsFlyerPushResponse>
     */
    @POST(appsFlyerPushPath)
    Observable<AppsFlyerPushResponse> reportAppsFlyerPush(@Body RequestBody body);

    /**
     * 上报曝光数据
     * @param body RequestBody
     * @return Observable<ExposeRespone>
     */
    @POST(drcExposePath)
    Observable<ExposeRespone> reportExpose(@Body RequestBody body);
}
