/*
 * Declares the composite-file endpoints as Retrofit POST methods that each take a prebuilt
 * RequestBody and decode the reply into a model emitted through an RxJava Observable. The
 * endpoints form groups: direct file operations (make, result, list, detail, rename, delete), an
 * out pair, a video enhance submit, a pre-make pair, and a simple pair with sync and async forms.
 * The asynchronous groups pair a submit path with a result path, so callers post the make first
 * and then query its paired path.
 */
package valmevik.api;

import io.reactivex.Observable;

import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeResponse;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryListResponse;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;
import com.dordeno.mobile.platform.valmevik.model.LocalValmeVikQueryResponse;
import com.dordeno.mobile.platform.valmevik.model.SimpleValmeVikResponse;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeMakeResponse;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeQueryResponse;
import com.dordeno.mobile.platform.valmevik.model.VideoEnhanceMakeResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every method posts one JSON body to the path in its annotation and returns the parsed response.
 * Paths are relative, with no leading slash. ValmeVikClient passes the same constants to
 * createService and createJsonRequest, so changing one here changes all three uses.
 */
public interface ValmeVikApi {

    String UPDATE_TITLE_PATH = "api/rest/cfc/file/updateTitle";
    String DELETE_PATH = "api/rest/cfc/file/delete";
    String MAKE_PATH = "api/rest/cfc/file/make";
    String QUERY_RESULT_PATH = "api/rest/cfc/file/queryResult";
    String QUERY_LIST_PATH = "api/rest/cfc/file/queryList";
    String QUERY_DETAIL_PATH = "api/rest/cfc/file/queryDetail";

    /**
     * The out pair uses its own Tencent-named request and response models instead of the ValmeVik
     * ones, so its results cannot be read with the core query types.
     */
    String OUT_MAKE_PATH = "api/rest/cfc/file/out/make";
    String OUT_QUERY_RESULT_PATH = "api/rest/cfc/file/out/queryResult";

    //视频增强
    String DEVELOP_MAKE_PATH = "api/rest/cfc/file/develop/make";

    //本地生成合图
    String PRE_MAKE_MAKE_PATH = "api/rest/cfc/file/preMake/make";
    /**
     * Paired with PRE_MAKE_MAKE_PATH: the pre-make submit reuses ValmeVikMakeResponse, but its
     * result decodes to LocalValmeVikQueryResponse rather than ValmeVikQueryResponse.
     */
    String PRE_MAKE_QUERY_RESULT_PATH = "api/rest/cfc/file/preMake/queryResult";

    //简单生成合图接口，同步接口直接返回合图，异步提交任务，然后查询结果
    String SIMPLE_MAKE_SYNC_PATH = "api/rest/cfc/simple/make/sync";
    /**
     * The asynchronous simple flow reuses the core models: submitting yields ValmeVikMakeResponse
     * like MAKE_PATH, and its result query yields ValmeVikQueryResponse like QUERY_RESULT_PATH, so
     * changing either model affects both flows.
     */
    String SIMPLE_MAKE_ASYNC_PATH = "api/rest/cfc/simple/make/async";
    String SIMPLE_MAKE_ASYNC_QUERY_RESULT_PATH = "api/rest/cfc/simple/make/async/queryResult";

    //生成合图
    @POST(MAKE_PATH)
    Observable<ValmeVikMakeResponse> fileMake(@Body RequestBody content);

    //查询合图结果
    @POST(QUERY_RESULT_PATH)
    Observable<ValmeVikQueryResponse> fileQueryResult(@Body RequestBody content);

    //查询合图列表
    @POST(QUERY_LIST_PATH)
    Observable<ValmeVikQueryListResponse> fileQueryList(@Body RequestBody content);

    //查询合图明细
    @POST(QUERY_DETAIL_PATH)
    Observable<ValmeVikQueryListResponse.Data> fileQueryDetail(@Body RequestBody content);

    //对外生成合图
    @POST(OUT_MAKE_PATH)
    Observable<TencentCompositeMakeResponse> fileOutMake(@Body RequestBody content);

    //对外生成结果查询
    @POST(OUT_QUERY_RESULT_PATH)
    Observable<TencentCompositeQueryResponse> fileOutQueryResult(@Body RequestBody content);

    //视频增强
    @POST(DEVELOP_MAKE_PATH)
    Observable<VideoEnhanceMakeResponse> fileDevelopMake(@Body RequestBody content);

    //本地生成合图
    @POST(PRE_MAKE_MAKE_PATH)
    Observable<ValmeVikMakeResponse> filePreMake(@Body RequestBody content);

    //本地生成合图查询结果
    @POST(PRE_MAKE_QUERY_RESULT_PATH)
    Observable<LocalValmeVikQueryResponse> filePreMakeQueryResult(@Body RequestBody content);

    //更新文件标题
    @POST(UPDATE_TITLE_PATH)
    Observable<BaseResponse> fileUpdateTitle(@Body RequestBody content);

    //删除文件
    @POST(DELETE_PATH)
    Observable<BaseResponse> fileDelete(@Body RequestBody content);

    //简单合图，同步接口，直接返回合图结果
    @POST(SIMPLE_MAKE_SYNC_PATH)
    Observable<SimpleValmeVikResponse> simpleMakeSync(@Body RequestBody content);

    //简单合图，异步接口，提交生成任务
    @POST(SIMPLE_MAKE_ASYNC_PATH)
    Observable<ValmeVikMakeResponse> simpleMakeAsync(@Body RequestBody content);

    //简单合图，异步接口，查询合图结果
    @POST(SIMPLE_MAKE_ASYNC_QUERY_RESULT_PATH)
    Observable<ValmeVikQueryResponse> simpleMakeAsyncQueryResult(@Body RequestBody content);

}
