/*
 * Peeks at each response body and parses it with Gson as a BaseDataWrapper. When its result flag
 * is false, it reports the request URL, error code and message to the listener.
 */
package app.api;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;

public final class ErrorResponseInterceptor implements Interceptor {

    public Gson gson = new Gson();

    public ErrorListener errorListener;

    public static ErrorResponseInterceptor create(@NonNull ErrorListener listener) {
        return new ErrorResponseInterceptor(listener);
    }

    public ErrorResponseInterceptor(@NonNull ErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        Response response = chain.proceed(request);

        try {
            BufferedSource source = response.body().source();

            // Without this request the buffer could hold only the bytes read so far rather than
            // the full payload.
            source.request(Long.MAX_VALUE); // buffer the entire body

            // Reading a clone leaves the buffered bytes unconsumed, so the body can still be read
            // downstream.
            String result = source.getBuffer().clone().readString(Charset.forName("UTF-8"));

            BaseDataWrapper dataWrapper = gson.fromJson(result, BaseDataWrapper.class);
            if (!dataWrapper.isResult() && errorListener != null) {
                errorListener.onError(request.url().toString(), dataWrapper.getErrCode(), dataWrapper.getErrMsg());
            }
        } catch (Exception e) {

        }
        // Any failure while peeking, such as a body that is not JSON, is swallowed, so the
        // response is still returned.
        return response;
    }


    public interface ErrorListener {
        void onError(String reqUrl, int errCode, String errMsg);
    }
}
