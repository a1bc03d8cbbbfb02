package app.log.upload;

import bs.z_2;

import okhttp3.RequestBody;

import ry.a_2;
import ry.o_2;

public interface LogUploadApi {

    /**
     * These paths are also passed to HttpCore.createService and the request factory in
     * AnalysisApiProxy.
     */
    String LOG_UPLOAD_PATH = "api/rest/log/upload";
    String METRIC_LOG_PATH = "api/rest/metric/log";

    @o_2(LOG_UPLOAD_PATH)
    z_2<UploadResponse> uploadLog(@a_2 RequestBody logBody);

    @o_2(METRIC_LOG_PATH)
    z_2<UploadResponse> uploadMetricLog(@a_2 RequestBody requestBody);
}
