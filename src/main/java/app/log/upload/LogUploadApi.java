/*
 * Retrofit interface with two POST endpoints; AnalysisApiProxy passes the same path constants to
 * HttpCore.createService and the request factory, keeping the annotations and those calls matched.
 */
package app.log.upload;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogUploadApi {

    String LOG_UPLOAD_PATH = "api/rest/log/upload";
    String METRIC_LOG_PATH = "api/rest/metric/log";

    @POST(LOG_UPLOAD_PATH)
    Observable<UploadResponse> uploadLog(@Body RequestBody logBody);

    @POST(METRIC_LOG_PATH)
    Observable<UploadResponse> uploadMetricLog(@Body RequestBody requestBody);
}
