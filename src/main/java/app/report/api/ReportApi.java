package app.report.api;

import bs.z_2;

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

import okhttp3.f0_2;

import ry.a_2;
import ry.o_2;

/**
 * Each method sends a prebuilt body to the path in its annotation. ReportRequests uses the same
 * constants to create the service and build the body, so a path change applies to both.
 */
public interface ReportApi {
    String vcmDeeplinkPath="api/rest/report/vcmdeeplink";
    String uacPath="api/rest/report/v3/uacs2s";
    String linkRecordPath="api/rest/report/link/record";
    String sourceReportPath="api/rest/report/sourcereport";
    String drcSourceReportPath="api/rest/drc/sourceReport";
    /**
     * Despite the report prefix, this path is used to fetch channel data.
     */
    String channelPath="api/rest/report/channel";
    String crashPath="api/rest/report/crash";
    String appErrorPath="api/rest/report/app/error";
    /**
     * These three paths begin with "/", unlike those above; the same string also reaches request
     * building unchanged.
     */
    String changeDeeplinkPath="/api/rest/report/change/deeplink";
    String appsFlyerPushPath="/api/rest/report/attribution/appflyer/push";
    String drcExposePath="/api/rest/drc/expose";

    /**
     * 上报VCM
     * @param body f0_2
     * @return z_2<ReportVCMResponse>
     */
    @o_2(vcmDeeplinkPath)
    z_2<ReportVCMResponse> reportVcmDeeplink(@a_2 f0_2 body);

    /**
     * 上报UAC
     * @param body f0_2
     * @return z_2<ReportUACResponse>
     */
    @o_2(uacPath)
    z_2<ReportUACResponse> reportUac(@a_2 f0_2 body);

    /**
     * 上报link
     * @param body f0_2
     * @return z_2<ReportThirdtResponse>
     */
    @o_2(linkRecordPath)
    z_2<ReportThirdtResponse> reportLinkRecord(@a_2 f0_2 body);

    /**
     * 上报source
     * @param body f0_2
     * @return z_2<ReportSourceResponse>
     */
    @o_2(sourceReportPath)
    z_2<ReportSourceResponse> reportSource(@a_2 f0_2 body);

    /**
     * Same response model as reportSource, sent to the drc source path instead.
     */
    @o_2(drcSourceReportPath)
    z_2<ReportSourceResponse> reportDrcSource(@a_2 f0_2 body);

    /**
     * 上报crash
     * @param body f0_2
     * @return z_2<ReportCrashResponse>
     */
    @o_2(crashPath)
    z_2<ReportCrashResponse> reportCrash(@a_2 f0_2 body);

    /**
     * 上报error
     * @param body f0_2
     * @return z_2<ReportErrorResponse>
     */
    @o_2(appErrorPath)
    z_2<ReportErrorResponse> reportAppError(@a_2 f0_2 body);

    /**
     * 上报change deeplink
     * @param body f0_2
     * @return z_2<ChangeLinkResponse>
     */
    @o_2(changeDeeplinkPath)
    z_2<ChangeLinkResponse> reportChangeDeeplink(@a_2 f0_2 body);

    /**
     * 获取渠道数据
     * @param body f0_2
     * @return z_2<ReportChannelResponse>
     */
    @o_2(channelPath)
    z_2<ReportChannelResponse> reportChannel(@a_2 f0_2 body);

    /**
     * 上报AppsFlyerPush数据
     * @param body f0_2
     * @return z_2<AppsFlyerPushResponse>
     */
    @o_2(appsFlyerPushPath)
    z_2<AppsFlyerPushResponse> reportAppsFlyerPush(@a_2 f0_2 body);

    /**
     * 上报曝光数据
     * @param body f0_2
     * @return z_2<ExposeRespone>
     */
    @o_2(drcExposePath)
    z_2<ExposeRespone> reportExpose(@a_2 f0_2 body);
}
