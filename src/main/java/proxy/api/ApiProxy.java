package proxy.api;

import android.text.TextUtils;

import androidx.compose.ui.text.font.f_2;

import bs.z_2;

import com.dordeno.mobile.platform.api.MethodType;

import http.core.HttpCore;
import http.core.JsonRequestFactory;
import http.core.QueryParamsFactory;

import ns.b_2;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiProxy {
    public static z_2<String> request(MethodType methodType, String relativeUrl, JSONObject params){
        return  requestInternal(methodType,relativeUrl,false, params);
    }

    public static z_2<String> requestInternal(MethodType methodType, String relativeUrl, boolean isEncoded, JSONObject params) {
        if (TextUtils.isEmpty(relativeUrl)) {
            throw new NullPointerException("ProxyApiProxy parameter Null,"
                    + "method = " + methodType + ", relativeUrl = " + relativeUrl );
        }

        String domain = HttpCore.getEnvironment().getUrlEnvHelper(relativeUrl).getDomain().getUrl();
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        if (!relativeUrl.startsWith("/")) {
            relativeUrl = "" + relativeUrl;
        }
        String fullUrl = f_2.a(domain, relativeUrl);
        if (methodType == MethodType.GET) {
            try {
                return  HttpCore.createService(ApiService.class, relativeUrl, false).get(
                        fullUrl,QueryParamsFactory.createQueryParams(relativeUrl, params, true))
                        .G5(b_2.d());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (methodType == MethodType.POST) {
            try {
                if (isEncoded) {
                    return HttpCore.createService(ApiService.class, relativeUrl, false).postEncoded(
                            fullUrl,
                            JsonRequestFactory.createJsonRequestWithExtra(relativeUrl, params, null))
                            .G5(b_2.d());
                } else {
                    return HttpCore.createService(ApiService.class, relativeUrl, false).post(
                            fullUrl,
                            JsonRequestFactory.createJsonRequestWithExtra(relativeUrl, params, null))
                            .G5(b_2.d());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return  z_2.c2(new Throwable("MethodType wrong"));


    }
}
