/*
 * Turns long URLs into short ones through the shortening service, with an optional cache in front.
 * init or initialize stores the configuration in static fields and also hands the base URL to
 * ShortLinkClient; shortenLink refuses to run before that. A cache hit answers the callback at
 * once, on the calling thread. Otherwise an AsyncTask posts the request in the background and
 * reports on the main thread through onResult, onError or onFailure, saving successful results to
 * the cache.
 */
package com.selterel.uclink;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

import shortlink.ShortLinkCallback;

public class VivaSLink {
    public static final String defaultBaseUrl = "https://short-link.example";
    public static String appKey;
    public static String sign;
    public static ShortUrlCache cache;
    public static boolean initialized;

    public static String getAppKey() {
        return appKey;
    }

    public static String getSign() {
        return sign;
    }

    public static ShortUrlCache getCache() {
        return cache;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(ShortLinkConfig shortLinkConfig) {
        // A null baseUrl in the config falls back to the default; an empty one reaches initialize
        // and is rejected there.
        initialize(shortLinkConfig.baseUrl == null ? defaultBaseUrl : shortLinkConfig.baseUrl, shortLinkConfig.appKey, shortLinkConfig.sign, shortLinkConfig.cache);
    }

    /**
     * Validation happens before any field is written, so a rejected call leaves earlier settings
     * in place.
     */
    public static void initialize(String baseUrl, String key, String sign, ShortUrlCache cache) {
        if (TextUtils.isEmpty(baseUrl))
            throw new RuntimeException("baseUrl cannot be empty!");
        // URLUtil.isNetworkUrl accepts only http and https URLs.
        if (!URLUtil.isNetworkUrl(baseUrl))
            throw new RuntimeException("baseUrl is not a isNetworkUrl!");
        if (TextUtils.isEmpty(key))
            throw new RuntimeException("key cannot be empty!");
        if (TextUtils.isEmpty(sign))
            throw new RuntimeException("sign cannot be empty!");

        // ShortLinkClient reads this only when it first builds its Retrofit, so calling initialize
        // again after a request does not change the host used.
        ShortLinkClient.baseUrl = baseUrl;
        VivaSLink.appKey = key;
        VivaSLink.sign = sign;
        VivaSLink.cache = cache;
        VivaSLink.initialized = true;
    }

    public static void shortenLink(@NonNull final String url, @NonNull final ShortLinkCallback callback) {
        if (!initialized)
            throw new RuntimeException("VivaSLink has not be init!");

        if (cache != null) {
            // An empty or null cached value counts as a miss.
            String value = cache.getCachedLink(url);
            if (!TextUtils.isEmpty(value)) {
                // The true flag marks a result served from the cache; network results pass false.
                callback.onResult(true, ShortResponse.ShortResponseItem.newSuccessInstance(url, value));
                return;
            }
        }

        new AsyncTask<String, Integer, Response<List<ShortResponse.ShortResponseItem>>>() {

            @Override
            public Response<List<ShortResponse.ShortResponseItem>> doInBackground(String... inputUrl) {
                try {
                    // A network IOException is printed and turned into a null result, which
                    // onPostExecute reports as an error.
                    return ShortLinkClient.getService().shortenUrl(ShortRequestBody.newInstance(inputUrl[0]), appKey, sign).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Response<List<ShortResponse.ShortResponseItem>> result) {
                super.onPostExecute(result);
                if (result == null) {
                    callback.onError(new RuntimeException("response is NULL"));
                } else if (result.body() == null || result.body().size() == 0) {
                    callback.onError(new RuntimeException("response is EMPTY"));
                } else {
                    // Only the first item is read, which matches the single URL sent.
                    ShortResponse.ShortResponseItem item = result.body().get(0);
                    if (item.getSuccess()) {
                        // The callback runs before the cache write, and only successful items are
                        // cached, keyed by the original long URL.
                        callback.onResult(false, item);
                        if (cache != null) {
                            cache.saveLink(url, item.getUrl_short());
                        }
                    } else {
                        // A failure reported by the service passes on the error code, the message
                        // and the whole item.
                        callback.onFailure(item.getError_code(), item.getError_mes(), item);
                    }
                }
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }

            @Override
            public void onCancelled(Response<List<ShortResponse.ShortResponseItem>> result) {
                super.onCancelled(result);
            }
        }.execute(url);
    }

    /**
     * Holds init settings: create fills in the key and sign, baseUrl starts at the default, and
     * setCache returns the same config for chaining.
     */
    public static class ShortLinkConfig {
        public String baseUrl = defaultBaseUrl;
        public String appKey;
        public String sign;
        public ShortUrlCache cache;

        public static String getBaseUrl(ShortLinkConfig config) {
            return config.baseUrl;
        }

        public static String getAppKey(ShortLinkConfig config) {
            return config.appKey;
        }

        public static String getSign(ShortLinkConfig config) {
            return config.sign;
        }

        public static ShortLinkConfig create(String key, String sign) {
            ShortLinkConfig config = new ShortLinkConfig();
            config.appKey = key;
            config.sign = sign;
            return config;
        }

        public ShortLinkConfig setCache(ShortUrlCache cache) {
            this.cache = cache;
            return this;
        }

    }

    public interface ShortUrlCache {
        void saveLink(String longLink, String shortLink);

        String getCachedLink(String longLink);
    }
}
