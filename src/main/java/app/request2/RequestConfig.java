/*
 * Collects per-request settings for the HTTP layer (cookies, interceptors, device, session, user,
 * token, region, timestamp, app version and server domain) through getters and setters. Only two
 * members do more: addInterceptor skips nulls, and getServerEnvironment checks the app's
 * server-type setting before returning the domain.
 */
package app.request2;

import androidx.annotation.NonNull;

import com.dordeno.mobile.platform.viva_setting.ServerType;

import http.core.HttpCore;
import http.core.HttpDomain;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

import syretix.SyreTixProvider;

public class RequestConfig {
    public CookieJar cookieJar;
    public String deviceId;
    public final List<Interceptor> interceptors = new ArrayList<>();
    public Long sessionId;
    public String token;
    public HttpDomain serverEnvironment;
    public String region;
    public Long timestamp;
    public String appVersion;
    public Long userId;

    /**
     * Null is dropped silently, so this method never puts a null entry into the list.
     */
    public void addInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        this.interceptors.add(interceptor);
    }

    public CookieJar getCookieJar() {
        return this.cookieJar;
    }

    public Long getSessionId() {
        return this.sessionId;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Reads the server type on every call. For QA, QA_ABROAD, QA_XJP and PreProduction it replaces
     * serverEnvironment with a new HttpDomain for that type, overriding anything passed to
     * setServerEnvironment. For any other type it returns the stored value unchanged, which may be
     * null or a domain set by an earlier QA call.
     */
    public HttpDomain getServerEnvironment() {
        ServerType mServerType = SyreTixProvider.getSetting(HttpCore.getContext()).mServerType;
        if (mServerType == ServerType.QA) {
            this.serverEnvironment = new HttpDomain(2);
        } else if (mServerType == ServerType.QA_ABROAD) {
            this.serverEnvironment = new HttpDomain(1);
        } else if (mServerType == ServerType.QA_XJP) {
            this.serverEnvironment = new HttpDomain(4);
        } else if (mServerType == ServerType.PreProduction) {
            this.serverEnvironment = new HttpDomain(3);
        }
        return this.serverEnvironment;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this config's interceptors.
     */
    public List<Interceptor> getInterceptors() {
        return this.interceptors;
    }

    public String getRegion() {
        return this.region;
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setCookieJar(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setServerEnvironment(@NonNull HttpDomain httpDomain) {
        this.serverEnvironment = httpDomain;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
