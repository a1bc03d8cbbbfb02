/*
 * A Retrofit interface for link conversion. createShortLink posts to shortUrlPath and
 * resolveLongLink posts to longUrlPath. Each sends a RequestBody that the caller builds and emits
 * a ShortLinkResponse through an Observable.
 */
package shortlink;

import io.reactivex.Observable;

import com.dordeno.mobile.platform.link.model.ShortLinkResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ShortLinkApi {

    String shortUrlPath = "/api/rest/drc/shortUrl";
    String longUrlPath = "/api/rest/drc/longUrl";


    @POST(shortUrlPath)
    Observable<ShortLinkResponse> createShortLink(@Body RequestBody body);

    @POST(longUrlPath)
    Observable<ShortLinkResponse> resolveLongLink(@Body RequestBody body);

}
