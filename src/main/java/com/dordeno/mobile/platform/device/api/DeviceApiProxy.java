/*
 * Sends the device login, update, report and unbind calls. Each public method gets a Retrofit
 * service for its path from HttpCore, serializes the request object with Gson, wraps it through
 * JsonRequestFactory under the same path, and returns the call's Observable. An exception while
 * building the service or the body is not thrown; it is returned as an Observable that errors, so
 * callers handle every failure in onError.
 */
package com.dordeno.mobile.platform.device.api;

import com.dordeno.mobile.platform.device.model.DeviceRequest;
import com.dordeno.mobile.platform.device.model.ReportRequest;
import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

import device.DeviceInfoResponse;
import http.core.HttpCore;
import http.core.JsonRequestFactory;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Device calls on the HttpCore server; each request object is sent as the envelope's content.
 */
public class DeviceApiProxy {

    /**
     * Each path is used as the POST annotation and also as the argument to service and body, so
     * one constant keeps all three in step.
     */
    public interface DeviceService {
        String LOGIN_PATH = "api/rest/device/login";
        String UPDATE_PATH = "api/rest/device/update";
        String REPORT_PATH = "api/rest/device/report";
        String UNBIND_PATH = "api/rest/device/unbind";

        @POST(LOGIN_PATH)
        Observable<DeviceInfoResponse> deviceLogin(@Body RequestBody body);

        @POST(UPDATE_PATH)
        Observable<DeviceInfoResponse> updateDeviceInfo(@Body RequestBody body);

        @POST(REPORT_PATH)
        Observable<BaseResponse> reportDeviceInfo(@Body RequestBody body);

        @POST(UNBIND_PATH)
        Observable<BaseResponse> unbindDevice(@Body RequestBody body);
    }

    public static DeviceService service(String path) {
        return HttpCore.createService(DeviceService.class, path);
    }

    public static RequestBody body(String path, Object request) throws Exception {
        // Gson's JSON text is parsed back into a JSONObject because the factory takes one; a
        // request that serializes to something other than an object (a null request gives "null")
        // makes the JSONObject constructor throw, which the callers turn into an error Observable.
        return JsonRequestFactory.createJsonRequest(path, new JSONObject(new Gson().toJson(request)));
    }

    public static Observable<DeviceInfoResponse> deviceLogin(DeviceRequest request) {
        try {
            // Both service creation and body building sit inside the try; network errors arrive
            // later through the returned Observable itself.
            return service(DeviceService.LOGIN_PATH).deviceLogin(body(DeviceService.LOGIN_PATH, request));
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    public static Observable<DeviceInfoResponse> updateDeviceInfo(DeviceRequest request) {
        try {
            return service(DeviceService.UPDATE_PATH).updateDeviceInfo(body(DeviceService.UPDATE_PATH, request));
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    public static Observable<BaseResponse> reportDeviceInfo(ReportRequest request) {
        try {
            // Report and unbind answer with a plain BaseResponse, while login and update return
            // DeviceInfoResponse.
            return service(DeviceService.REPORT_PATH).reportDeviceInfo(body(DeviceService.REPORT_PATH, request));
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    public static Observable<BaseResponse> unbindDevice(DeviceRequest request) {
        try {
            return service(DeviceService.UNBIND_PATH).unbindDevice(body(DeviceService.UNBIND_PATH, request));
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
}
