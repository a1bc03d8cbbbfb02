package app.support.api;

import bs.i0_2;
import bs.z_2;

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

import ry.a_2;
import ry.o_2;

public interface SupportApi {
    /**
     * The constant names do not match the paths they hold; for example, appInfoPath holds the
     * efficacy endpoint. The annotations below pick their endpoint by these values, so check the
     * string, not the name, when changing a binding.
     */
    String appInfoPath = "/api/rest/support/efficacy/queryEfficacy";
    String algoModelPath = "/api/rest/support/appConfig/queryBanner";
    String brandConfigPath = "/api/rest/support/appConfig/queryBrand";
    String efficacyPath = "/api/rest/support/content/release";
    String pageElementPath = "/api/rest/support/app_page_info/query_element";
    String hdConfigPath = "/api/rest/support/appConfig/queryHdConfig";
    String versionInfoPath = "/api/rest/support/versionInfo/queryAppInfo";
    String dialogPath = "/api/rest/support/appConfig/queryDialog";
    String contentReleasePath = "/api/rest/support/algoModel/query";
    String algoModelV2Path = "/api/rest/support/algoModel/v2/query";

    @o_2(versionInfoPath)
    z_2<AppInfoResponse> queryAppInfo(@a_2 RequestBody body);

    @o_2(contentReleasePath)
    z_2<AlgoModelResponse> queryAlgoModel(@a_2 RequestBody body);

    @o_2(brandConfigPath)
    z_2<CategoryResponse> queryBrandConfig(@a_2 RequestBody body);

    @o_2(appInfoPath)
    z_2<AppConfigResponse> queryEfficacy(@a_2 RequestBody body);

    /**
     * This is the only method here that returns i0_2, so SupportRequests uses c1 and i0_2.X for it
     * instead of G5 and z_2.c2.
     */
    @o_2(pageElementPath)
    i0_2<PageElementResp> queryPageElements(@a_2 RequestBody body);

    @o_2(dialogPath)
    z_2<AppDialogResponse> queryDialog(@a_2 RequestBody body);

    @o_2(algoModelPath)
    z_2<BannerConfig> queryBanner(@a_2 RequestBody body);

    @o_2(hdConfigPath)
    z_2<HDConfigResponse> queryHdConfig(@a_2 RequestBody body);

    @o_2(efficacyPath)
    z_2<AppContentResponse> queryContentRelease(@a_2 RequestBody body);

    @o_2(algoModelV2Path)
    z_2<AlgoModelV2Response> queryAlgoModelV2(@a_2 RequestBody body);
}
