/*
 * Sends a GET or POST through a Retrofit ApiService and returns the response as a String
 * Observable subscribed on the io scheduler. The full URL joins the server address that HttpCore
 * resolves for the relative path with that path. GET parameters come from RequestFactory as a
 * query map, and POST bodies come from JsonRequestFactory. request is the plain entry point, while
 * requestInternal also lets POST pick the encoded variant.
 */
package proxy.api;

import android.text.TextUtils;


import com.dordeno.mobile.platform.api.MethodType;

import http.core.HttpCore;
import http.core.JsonRequestFactory;
import http.core.RequestFactory;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiProxy {
    public static Observable<String> request(MethodType methodType, String relativeUrl, JSONObject params){
        return  requestInternal(methodType,relativeUrl,false, params);
    }

    public static Observable<String> requestInternal(MethodType methodType, String relativeUrl, boolean isEncoded, JSONObject params) {
        // A null or empty path throws at call time instead of returning an error Observable, so
        // callers must guard against it themselves.
        if (TextUtils.isEmpty(relativeUrl)) {
            throw new NullPointerException("ProxyApiProxy parameter Null,"
                    + "method = " + methodType + ", relativeUrl = " + relativeUrl );
        }

        String domain = HttpCore.getEnvironment().getServerConfig(relativeUrl).getUrl();
        // Both sides are normalised so exactly one slash joins them. For example, "host/" with
        // "v1/x" becomes "host/v1/x".
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        if (!relativeUrl.startsWith("/")) {
            relativeUrl = "/" + relativeUrl;
        }
        String fullUrl = domain + relativeUrl;
        if (methodType == MethodType.GET) {
            try {
                // The normalised relative path, not fullUrl, is what selects the service and
                // builds the request parameters.
                return  HttpCore.createService(ApiService.class, relativeUrl, false).get(
                        fullUrl,RequestFactory.createRequest(relativeUrl, params, true))
                        .subscribeOn(Schedulers.io());
            } catch (JSONException e) {
                // The JSONException is only printed; control then falls through to the error
                // Observable at the end.
                e.printStackTrace();
            }
        } else if (methodType == MethodType.POST) {
            try {
                if (isEncoded) {
                    return HttpCore.createService(ApiService.class, relativeUrl, false).postEncoded(
                            fullUrl,
                            JsonRequestFactory.createJsonRequestWithExtra(relativeUrl, params, null))
                            .subscribeOn(Schedulers.io());
                } else {
                    return HttpCore.createService(ApiService.class, relativeUrl, false).post(
                            fullUrl,
                            JsonRequestFactory.createJsonRequestWithExtra(relativeUrl, params, null))
                            .subscribeOn(Schedulers.io());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached for any method other than GET or POST, and after a request-building
        // JSONException.
        return  Observable.error(new Throwable("MethodType wrong"));


    }
}
