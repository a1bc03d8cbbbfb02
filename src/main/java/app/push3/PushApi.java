/*
 * Retrofit service that posts a push-token report as a raw request body and emits the parsed
 * response through an RxJava Observable.
 */
package app.push3;

import com.dordeno.vivashow.home.push.PushClientResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushApi {

    String PATH = "api/rest/mc/push/reportToken/v2";

    /**
     * Reports the push token.
     */
    @POST(PATH)
    Observable<PushClientResponse> reportToken(@Body RequestBody body);
}
