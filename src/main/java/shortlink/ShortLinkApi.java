package shortlink;

import bs.z_2;

import com.dordeno.mobile.platform.link.model.ShortLinkResponse;

import okhttp3.f0_2;

import ry.a_2;
import ry.o_2;

/**
 * Both calls return ShortLinkResponse, so callers can tell the results apart only by which method
 * they called.
 */
public interface ShortLinkApi {

    String shortUrlPath = "/api/rest/drc/shortUrl";
    String longUrlPath = "/api/rest/drc/longUrl";


    @o_2(shortUrlPath)
    z_2<ShortLinkResponse> createShortLink(@a_2 f0_2 body);

    @o_2(longUrlPath)
    z_2<ShortLinkResponse> resolveLongLink(@a_2 f0_2 body);

}
