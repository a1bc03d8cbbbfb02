/*
 * Declares a Retrofit service for ad traffic: a banner query, an ad recommendation request, a
 * real-time bid request, and exposure and action reports. Each method posts a RequestBody built by
 * the caller and returns an RxJava Single, which emits the parsed response or an error once it is
 * subscribed. The route strings also exist as constants, both as interface fields and in the
 * nested Endpoints holder, so other code can refer to them without reading the annotations.
 */
package ads.request;

import io.reactivex.Single;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdInfoResp;
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdRecommendInfoResp;
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdxBidResp;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdApi {

    @NotNull
    String bannerPath = "/api/rest/support/advertise/v2/banner/query";
    @NotNull
    String adxBidPath = "/api/rest/adx/rtb/bid";
    @NotNull
    String exposurePath = "/api/rest/rs/exposure/report";
    @NotNull
    String actionPath = "/api/rest/rs/action/report";
    @NotNull
    String exposureUrl = "https://collector.example/api/rest/rs/exposure/report";
    @NotNull
    String actionUrl = "https://collector.example/api/rest/rs/action/report";
    @NotNull
    String recommendPath = "/api/rest/adc/ad/recommend";
    /**
     * Exposes the Endpoints holder through the interface, which holds the same constants a second
     * time.
     */
    @NotNull
    Endpoints endpoints = Endpoints.INSTANCE;


    @POST("/api/rest/support/advertise/v2/banner/query")
    @NotNull
    Single<XYAdInfoResp> queryBanner(@Body @NotNull
                    RequestBody paramEncryptBody);

    @POST("/api/rest/rs/exposure/report")
    @NotNull
    Single<BaseResponse> reportExposure(@Body @NotNull
                    RequestBody paramEncryptBody);

    @POST("/api/rest/adc/ad/recommend")
    @NotNull
    Single<XYAdRecommendInfoResp> recommendAd(@Body @NotNull
                    RequestBody paramEncryptBody);

    @POST("/api/rest/adx/rtb/bid")
    @NotNull
    Single<XYAdxBidResp> bidRtb(@Body @org.jetbrains.annotations.NotNull
                    RequestBody paramEncryptBody);

    /**
     * This route is an absolute URL, so Retrofit sends it there instead of resolving it against
     * the client's base URL. reportExposure posts the same path relative to that base.
     */
    @POST("https://collector.example/api/rest/rs/exposure/report")
    @NotNull
    Single<BaseResponse> reportExposureUrl(@Body @NotNull
                    RequestBody paramEncryptBody);

    @POST("/api/rest/rs/action/report")
    @NotNull
    Single<BaseResponse> reportAction(@Body @org.jetbrains.annotations.NotNull
                    RequestBody paramEncryptBody);

    /**
     * Same split as the exposure pair: reportAction uses the base URL, and this method uses the
     * fixed absolute host.
     */
    @POST("https://collector.example/api/rest/rs/action/report")
    @NotNull
    Single<BaseResponse> reportActionUrl(@Body @NotNull
                    RequestBody paramEncryptBody);

    final class Endpoints {
        @org.jetbrains.annotations.NotNull
        public static final String actionPath = "/api/rest/rs/action/report";
        @org.jetbrains.annotations.NotNull
        public static final String actionUrl =
                "https://collector.example/api/rest/rs/action/report";
        @org.jetbrains.annotations.NotNull
        public static final String adxBidPath = "/api/rest/adx/rtb/bid";
        @org.jetbrains.annotations.NotNull
        public static final String bannerPath = "/api/rest/support/advertise/v2/banner/query";
        @org.jetbrains.annotations.NotNull
        public static final String exposurePath = "/api/rest/rs/exposure/report";
        @org.jetbrains.annotations.NotNull
        public static final String exposureUrl =
                "https://collector.example/api/rest/rs/exposure/report";
        @org.jetbrains.annotations.NotNull
        public static final Endpoints INSTANCE = new Endpoints();
        @org.jetbrains.annotations.NotNull
        public static final String recommendPath = "/api/rest/adc/ad/recommend";

        public Endpoints() {
        }
    }
}
