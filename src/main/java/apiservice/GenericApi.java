/*
 * A Retrofit interface whose two methods both send form-encoded POSTs and return the parsed reply
 * as a Flowable wrapped in BaseDataWrapper.
 */
package apiservice;

import io.reactivex.Flowable;

import com.google.gson.internal.LinkedTreeMap;
import com.selterel.garvotia.module.service.multivideo.MaterialInfoBean;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface GenericApi {

    /**
     * Because encoded is true, Retrofit puts apiName into the path without escaping it. For
     * example "support/templateinfo" becomes /api/rest/support/templateinfo, with its slash kept
     * as a path separator. The reply stays an untyped LinkedTreeMap for the caller to read.
     */
    @FormUrlEncoded
    @POST("/api/rest/{api}")
    Flowable<BaseDataWrapper<LinkedTreeMap>> getApi(@Path(encoded = true, value = "api") String apiName, @FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/api/rest/support/templateinfo")
    Flowable<BaseDataWrapper<List<MaterialInfoBean>>> getTemplateInfo(@FieldMap Map<String, String> params);
}
