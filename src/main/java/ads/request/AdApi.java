package ads.request;

import bs.i0_2;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdInfoResp;
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdRecommendInfoResp;
import com.dordeno.jallarix.ads.xyads.ads.api.XYAdxBidResp;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import ry.a_2;
import ry.o_2;

/**
 * The constants here and in Endpoints repeat the literals in the method annotations, and the
 * annotations do not read them, so a path change must be made in all three places.
 */
public interface AdApi {

    @NotNull
    String bannerPath = "/api/rest/support/advertise/v2/banner/query";
    @NotNull
    String adxBidPath = "/api/rest/adx/rtb/bid";
    @NotNull
    String exposurePath = "/api/rest/rs/exposure/report";
    @NotNull
    String actionPath = "/api/rest/rs/action/report";
    /**
     * Exposure and action reports each come in two forms: a relative path and a full collector
     * URL.
     */
    @NotNull
    String exposureUrl = "https://collector.example/api/rest/rs/exposure/report";
    @NotNull
    String actionUrl = "https://collector.example/api/rest/rs/action/report";
    @NotNull
    String recommendPath = "/api/rest/adc/ad/recommend";
    /**
     * Same values as the fields above, reachable through one shared instance.
     */
    @NotNull
    Endpoints endpoints = Endpoints.INSTANCE;


    @o_2("/api/rest/support/advertise/v2/banner/query")
    @NotNull
    i0_2<XYAdInfoResp> queryBanner(@a_2 @NotNull
                    RequestBody paramEncryptBody);

    @o_2("/api/rest/rs/exposure/report")
    @NotNull
    i0_2<BaseResponse> reportExposure(@a_2 @NotNull
                    RequestBody paramEncryptBody);

    @o_2("/api/rest/adc/ad/recommend")
    @NotNull
    i0_2<XYAdRecommendInfoResp> recommendAd(@a_2 @NotNull
                    RequestBody paramEncryptBody);

    @o_2("/api/rest/adx/rtb/bid")
    @NotNull
    i0_2<XYAdxBidResp> bidRtb(@a_2 @org.jetbrains.annotations.NotNull
                    RequestBody paramEncryptBody);

    /**
     * Full URL instead of a relative path; this string must stay equal to exposureUrl.
     */
    @o_2("https://collector.example/api/rest/rs/exposure/report")
    @NotNull
    i0_2<BaseResponse> reportExposureUrl(@a_2 @NotNull
                    RequestBody paramEncryptBody);

    @o_2("/api/rest/rs/action/report")
    @NotNull
    i0_2<BaseResponse> reportAction(@a_2 @org.jetbrains.annotations.NotNull
                    RequestBody paramEncryptBody);

    /**
     * Full URL instead of a relative path; this string must stay equal to actionUrl.
     */
    @o_2("https://collector.example/api/rest/rs/action/report")
    @NotNull
    i0_2<BaseResponse> reportActionUrl(@a_2 @NotNull
                    RequestBody paramEncryptBody);

    /**
     * Holds its own copy of every constant; keep each one equal to the matching interface field
     * and annotation.
     */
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
