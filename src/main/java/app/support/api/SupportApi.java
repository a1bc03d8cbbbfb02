/*
 * Declares the Retrofit endpoints of the support service. Each method POSTs a prebuilt JSON
 * RequestBody to one path constant and returns the parsed response, as an Observable or, for page
 * elements, as a Single. The path constants also act as lookup keys. SupportRequests and
 * CachedSupportRequests pass the same constant to HttpCore.createService and to
 * JsonRequestFactory, and appInfoPath also selects the server config used in the efficacy cache
 * key.
 */
package app.support.api;

import io.reactivex.Observable;
import io.reactivex.Single;

import category.CategoryResponse;

import com.dordeno.mobile.platform.support.api.model.AlgoModelResponse;
import com.dordeno.mobile.platform.support.api.model.AlgoModelV2Response;
import com.dordeno.mobile.platform.support.api.model.AppConfigResponse;
import com.dordeno.mobile.platform.support.api.model.AppContentResponse;
import com.dordeno.mobile.platform.support.api.model.AppDialogResponse;
import com.dordeno.mobile.platform.support.api.model.AppInfoResponse;
import com.dordeno.mobile.platform.support.api.model.BannerConfig;
import com.dordeno.mobile.platform.support.api.model.HDConfigResponse;
import com.dordeno.mobile.platform.support.api.model.PageElementResp;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SupportApi {
    String appInfoPath = "/api/rest/support/efficacy/queryEfficacy";
    /**
     * Holds the queryBanner path; queryBanner and buildBannerRequest post to it.
     */
    String algoModelPath = "/api/rest/support/appConfig/queryBanner";
    String brandConfigPath = "/api/rest/support/appConfig/queryBrand";
    /**
     * Holds the content/release path, which queryContentRelease and buildContentReleaseRequest
     * use.
     */
    String efficacyPath = "/api/rest/support/content/release";
    String pageElementPath = "/api/rest/support/app_page_info/query_element";
    String hdConfigPath = "/api/rest/support/appConfig/queryHdConfig";
    String versionInfoPath = "/api/rest/support/versionInfo/queryAppInfo";
    String dialogPath = "/api/rest/support/appConfig/queryDialog";
    /**
     * Holds the algoModel/query path that queryAlgoModel posts to.
     */
    String contentReleasePath = "/api/rest/support/algoModel/query";
    /**
     * The V2 path is used for service creation, for body creation and in the annotation below.
     */
    String algoModelV2Path = "/api/rest/support/algoModel/v2/query";

    @POST(versionInfoPath)
    Observable<AppInfoResponse> queryAppInfo(@Body RequestBody body);

    @POST(contentReleasePath)
    Observable<AlgoModelResponse> queryAlgoModel(@Body RequestBody body);

    @POST(brandConfigPath)
    Observable<CategoryResponse> queryBrandConfig(@Body RequestBody body);

    @POST(appInfoPath)
    Observable<AppConfigResponse> queryEfficacy(@Body RequestBody body);

    /**
     * This is the only method here that returns a Single, so SupportRequests uses Single's
     * subscribeOn and error for it.
     */
    @POST(pageElementPath)
    Single<PageElementResp> queryPageElements(@Body RequestBody body);

    @POST(dialogPath)
    Observable<AppDialogResponse> queryDialog(@Body RequestBody body);

    @POST(algoModelPath)
    Observable<BannerConfig> queryBanner(@Body RequestBody body);

    @POST(hdConfigPath)
    Observable<HDConfigResponse> queryHdConfig(@Body RequestBody body);

    @POST(efficacyPath)
    Observable<AppContentResponse> queryContentRelease(@Body RequestBody body);

    @POST(algoModelV2Path)
    Observable<AlgoModelV2Response> queryAlgoModelV2(@Body RequestBody body);
}
