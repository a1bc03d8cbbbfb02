/*
 * Turns a batch of log entities into one upload request and returns a Retrofit Observable that
 * posts it on the IO scheduler. Each entity's data goes into a JSON array, which is serialized,
 * gzipped and carried as a string field alongside a request id and the entry count. The two entry
 * points differ in endpoint, in request id form (raw client id or its MD5), in which static
 * counter supplies the id suffix, and in whether the request extra enables retry. Errors while
 * building the request are returned through Observable.error, never thrown to the caller.
 */
package app.log.upload;

import app.core.Md5Util;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.kaka.analysis.mobile.ub.db.KakaLogEntity;

import http.core.JsonRequestFactory;
import http.core.HttpCore;
import http.core.RequestExtra;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.KakaSdk;

/**
 * Builds gzipped batch uploads. Failures come back as an error value from Observable.error instead of being
 * thrown.
 */
public class AnalysisApiProxy {
    public static final String TAG = "KakaAnalysisApiProxy";
    /**
     * getAndAdd hands each call a distinct suffix starting from 0, so the first log upload id is
     * the client id followed by "_0"; the metric counter is separate, so both sequences start at
     * 0.
     */
    public static final AtomicLong uploadCounter = new AtomicLong();
    public static final AtomicLong metricCounter = new AtomicLong();

    /**
     * A null entries list throws inside the try and comes back as an error Observable; an empty
     * list still uploads the gzipped text "[]" with requestAmount 0.
     */
    public static Observable<UploadResponse> sendLogUpload(LogBatch logs) {
        try {
            long start = System.currentTimeMillis();
            JSONArray array = new JSONArray();
            for (KakaLogEntity entity : logs.entries) {
                array.put(entity.data);
            }
            JSONObject json = new JSONObject();
            String logStr = array.toString();
            long cStart = System.currentTimeMillis();
            String gzipEncode = gzipEncode(logStr, "UTF-8");
            long cEnd = System.currentTimeMillis();
            json.put("dataGzip", gzipEncode);
            String requestId = KakaSdk.getInstance().getClientId() + "_" + uploadCounter.getAndAdd(1L);
            json.put("requestId", requestId);
            json.put("requestAmount", logs.entries.size());

            // A null extra is passed here, while sendMetricLog passes one with retryEnabled set.
            final RequestBody logBody = JsonRequestFactory.createJsonRequestWithExtra(
                    LogUploadApi.LOG_UPLOAD_PATH, json, null
            );
            final LogUploadApi api =
                    HttpCore.createService(LogUploadApi.class, LogUploadApi.LOG_UPLOAD_PATH);
            // Serialization and compression have already run on the calling thread; subscribeOn
            // moves only the network call onto the IO scheduler.
            return api.uploadLog(logBody).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        } catch (OutOfMemoryError oom) {
            return Observable.error(oom);
        }
    }

    /**
     * 上报 metric 日志
     */
    public static Observable<UploadResponse> sendMetricLog(LogBatch logs) {
        try {
            long start = System.currentTimeMillis();
            JSONArray array = new JSONArray();
            for (KakaLogEntity entity : logs.entries) {
                array.put(entity.data);
            }
            JSONObject json = new JSONObject();
            String logStr = array.toString();
            long cStart = System.currentTimeMillis();
            String gzipEncode = gzipEncode(logStr, "UTF-8");

            long cEnd = System.currentTimeMillis();
            json.put("dataGzip", gzipEncode);
            // Unlike sendLogUpload, the id prefix is the MD5 of the client id rather than the raw
            // id.
            String requestId = Md5Util.md5(KakaSdk.getInstance().getClientId()) + "_" + metricCounter.getAndAdd(1L);
            json.put("requestId", requestId);
            json.put("requestAmount", logs.entries.size());

            RequestExtra extra = new RequestExtra();
            extra.retryEnabled = true;
            final RequestBody requestBody = JsonRequestFactory.createJsonRequestWithExtra(
                    LogUploadApi.METRIC_LOG_PATH, json, extra
            );
            final LogUploadApi api =
                    HttpCore.createService(LogUploadApi.class, LogUploadApi.METRIC_LOG_PATH);
            return api.uploadMetricLog(requestBody).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            return Observable.error(e);
        } catch (OutOfMemoryError oom) {
            return Observable.error(oom);
        }
    }

    /**
     * gzip 压缩
     *
     * @param content  ：压缩前字符
     * @param encoding ：编码方式
     */
    public static String gzipEncode(String content, String encoding) {
        if (content == null || content.length() == 0) {
            return "";
        }
        String gzip;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            OutputStream gout = new GZIPOutputStream(bos);
            gout.write(content.getBytes(encoding));
            gout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // ISO-8859-1 maps each byte to exactly one char from 0 to 255, so the binary gzip
            // output becomes a string without losing bytes.
            gzip = bos.toString("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            gzip = null;
        }

        return gzip;
    }
}
