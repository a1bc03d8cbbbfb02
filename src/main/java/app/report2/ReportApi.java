/*
 * Declares three POST endpoints for report calls, plus static helpers that build a service for
 * each path, wrap a JSON body and run the request on the io scheduler. If creating the service or
 * the request throws, the helpers return an error stream instead of throwing. Only the
 * source-report path logs its content first.
 */
package app.report2;

import io.reactivex.Single;
import io.reactivex.Observable;

import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse;

import http.core.HttpCore;
import http.core.JsonRequestFactory;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import org.json.JSONException;
import org.json.JSONObject;

public interface ReportApi {

    String LINK_RECORD_PATH = "api/rest/drc/link/record";
    String SOURCE_REPORT_PATH = "api/rest/drc/sourceReport";
    /**
     * Unlike the other two paths, this one starts with a slash, which Retrofit resolves against
     * the host root rather than the base URL's path.
     */
    String HW_PATH = "/api/rest/drc/hw";

    @POST(SOURCE_REPORT_PATH)
    Observable<ReportSourceResponse> reportSource(@Body RequestBody body);

    @POST(LINK_RECORD_PATH)
    Single<ReportThirdtResponse> reportLinkRecord(@Body RequestBody body);

    @POST(HW_PATH)
    Single<ReportSourceResponse> reportHw(@Body RequestBody body);

    /**
     * Content of a source report: the source's key with its origin, or empty when key is null.
     */
    static JSONObject buildParams(String key, String origin) {
        // For example, buildParams("k", null) gives {"k":"null"}, and a null key gives {}.
        JSONObject content = new JSONObject();
        if (key != null) {
            try {
                content.put(key, origin == null ? "null" : origin);
            } catch (JSONException ignored) {
            }
        }
        return content;
    }

    static Observable<ReportSourceResponse> reportSource(JSONObject content) {
        // Logs a line like "ReportApi->api/rest/drc/sourceReport->content={...}" before building
        // the request.
        ReportLogger.log(new StringBuilder(), "ReportApi", "->" + SOURCE_REPORT_PATH + "->content=", content, "DordeNoHttpCore");
        try {
            return HttpCore.createService(ReportApi.class, SOURCE_REPORT_PATH)
                    .reportSource(JsonRequestFactory.createJsonRequest(SOURCE_REPORT_PATH, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            return Observable.error(ex);
        }
    }

    /**
     * Shortcut that builds the single-entry content with buildParams and sends it through
     * reportSource.
     */
    static Observable<ReportSourceResponse> sourceReport(String key, String origin) {
        return reportSource(buildParams(key, origin));
    }

    static Single<ReportThirdtResponse> thirdLinkRecord(JSONObject content) {
        try {
            return HttpCore.createService(ReportApi.class, LINK_RECORD_PATH)
                    .reportLinkRecord(JsonRequestFactory.createJsonRequest(LINK_RECORD_PATH, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            return Single.error(ex);
        }
    }

    /**
     * Sends the body to HW_PATH; like thirdLinkRecord, it does not log the content first.
     */
    static Single<ReportSourceResponse> reportJson(JSONObject content) {
        try {
            return HttpCore.createService(ReportApi.class, HW_PATH)
                    .reportHw(JsonRequestFactory.createJsonRequest(HW_PATH, content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            return Single.error(ex);
        }
    }
}
