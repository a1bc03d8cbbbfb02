/*
 * Mutable record of one HTTP call for monitoring. It holds request details copied from an OkHttp
 * Call, nanosecond and wall-clock timings, byte counts, error data, network context, monitor type
 * and the current step. The status code falls back to the step's code when no client code is set.
 * Timing counts as valid only when both start and end times are present and non-negative.
 */
package monitor3;

import androidx.annotation.Nullable;

import com.dordeno.mobile.platform.monitor.model.HttpEventStep;
import com.dordeno.mobile.platform.monitor.model.MonitorType;

import okhttp3.Call;

public class HttpEventRecord {

    public String spanId;
    public String eventId;
    /**
     * 追踪Id
     */
    public String traceId;

    /**
     * 开始时的纳秒数
     */
    public long startNanos;

    /**
     * 结束时的纳秒数
     */
    public long endNanos;

    /**
     * 目标URL的协议
     */
    @Nullable
    public String scheme;
    /**
     * 目标URL的主机
     */
    @Nullable
    public String host;

    /**
     * 请求协议
     */
    @Nullable
    public String protocol;
    /**
     * 请求失败的错误码
     */
    @Nullable
    public String errorCode;
    /**
     * 错误信息
     */
    @Nullable
    public String errorMessage;
    /**
     * HTTP请求方法
     */
    @Nullable
    public String method;
    /**
     * 目标URL的路径
     */
    @Nullable
    public String path;
    /**
     * 目标URL的端口
     */
    @Nullable
    public String port;
    /**
     * 请求IP地址
     */
    @Nullable
    public String ipAddress;
    public long requestBytes;
    public long responseBytes;
    /**
     * 请求开始时间
     */
    @Nullable
    public Long startTime;
    /**
     * 请求结束时间
     */
    @Nullable
    public Long endTime;
    /**
     * 客户端响应错误码，为空时获取默认错误码
     */
    @Nullable
    public Integer clientStatusCode;
    /**
     * 网络类型
     */
    @Nullable
    public String networkType;
    /**
     * 运营商
     */
    @Nullable
    public String carrier;
    /**
     * 用户地区
     */
    @Nullable
    public String region;
    /**
     * 事件类型
     */
    public HttpEventStep step = HttpEventStep.begin;

    public MonitorType monitorType = MonitorType.Unknown;


    /**
     * 请求中断重试次数
     */
    public int retryCount;

    /**
     * A null or negative value counts as absent, while 0 counts as present.
     */
    public boolean hasEndTime() {
        return endTime != null && endTime >= 0;
    }

    public boolean hasStartTime() {
        return startTime != null && startTime >= 0;
    }

    /**
     * A null or zero clientStatusCode is replaced by step.getClientStatusCode(). For example, 404
     * gives "404", while null with the default step begin gives begin's client code as a string.
     */
    public String getResolvedStatusCode() {
        int statusCode = (clientStatusCode == null || clientStatusCode == 0)
                ? step.getClientStatusCode()
                : clientStatusCode;
        return String.valueOf(statusCode);
    }

    public boolean hasValidTiming() {
        return hasStartTime() && hasEndTime();
    }

    /**
     * Reads the request from the call on each line. port is assigned the whole URL string from
     * url().toString().
     */
    public void captureRequest(Call call) {
        scheme = call.request().url().scheme();
        host = call.request().url().host();
        method = call.request().method();
        path = call.request().url().encodedPath();
        port = call.request().url().toString();
    }
}
