/*
 * A Retrofit interface for feedback, related template posts and the app configuration. The
 * form-encoded addFeedback returns a Flowable, while the other two post a raw RequestBody and
 * return Observables.
 */
package apiservice;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import com.dordeno.vivashow.entity.SpecificTemplateGroupResponseExt;
import com.dordeno.vivashow.network.AbConfigurationsResp;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;
import com.selterel.garvotia.retrofit.entity.base.BaseDataWrapper;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TemplateConfigApi {

    public final static String relationTemplatePostPath = "/api/rest/tc/getRelationTemplatePost";
    public final static String configurationPath = "/api/rest/support/appConfig/v2/configuration";

    /**
     * addFeedback takes a String map, while the two calls below take a RequestBody; callers must
     * build the argument each signature expects.
     */
    @FormUrlEncoded
    @POST("/api/rest/feedback/add")
    Flowable<BaseDataWrapper<EmptyEntity>> addFeedback(@FieldMap Map<String, String> params);

    /**
     * Unlike addFeedback, this reply is parsed straight into SpecificTemplateGroupResponseExt,
     * with no BaseDataWrapper around it.
     */
    @POST(relationTemplatePostPath)
    Observable<SpecificTemplateGroupResponseExt> getRelationTemplatePost(@Body RequestBody body);

    /**
     * The configuration reply comes wrapped in MiddleBaseDataWrapper rather than BaseDataWrapper.
     */
    @POST(configurationPath)
    Observable<MiddleBaseDataWrapper<AbConfigurationsResp>> getAppConfiguration(@Body RequestBody body);
}
