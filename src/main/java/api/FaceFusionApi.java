package api;

import com.garvotia.mast.bean.FaceFusionCancelResult;
import com.garvotia.mast.bean.FaceFusionQueryResult;
import com.garvotia.mast.bean.FaceFusionUploadResult;

import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The face fusion server (video face swap): a make with the uploaded face photo, the query of its
 * result and the cancel of a make, each a JSON body as JsonRequestFactory builds it.
 */
public interface FaceFusionApi {

    String MAKE_PATH = "/api/rest/cfc/file/out/make";
    String QUERY_RESULT_PATH = "/api/rest/cfc/file/out/queryResult";
    String CANCEL_MAKE_PATH = "/api/rest/cfc/file/out/cancel/make";

    @POST(MAKE_PATH)
    Single<FaceFusionUploadResult> make(@Body RequestBody content);

    @POST(QUERY_RESULT_PATH)
    Single<FaceFusionQueryResult> queryResult(@Body RequestBody content);

    @POST(CANCEL_MAKE_PATH)
    Single<FaceFusionCancelResult> cancelMake(@Body RequestBody content);
}
