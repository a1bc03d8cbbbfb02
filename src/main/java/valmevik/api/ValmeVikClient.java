/*
 * Turns plain arguments or request models into JSON bodies for the ValmeVikApi endpoints and hands
 * back that endpoint's Observable. Scalar wrappers fill a JSONObject field by field, while model
 * wrappers serialize with Gson and reparse into a JSONObject, so the same logging and
 * JsonRequestFactory step fits both. Failures while building the request are caught and returned
 * as Observable.error, so callers see them through onError. Nothing is sent until the Observable
 * is subscribed, and because no observeOn is applied, results are delivered on the IO thread.
 */
package valmevik.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;

import app.core.HttpLog;

import com.google.gson.Gson;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeRequest;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeResponse;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryListResponse;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;
import com.dordeno.mobile.platform.valmevik.model.LocalValmeVikQueryResponse;
import com.dordeno.mobile.platform.valmevik.model.SimpleValmeVikMakeRequest;
import com.dordeno.mobile.platform.valmevik.model.SimpleValmeVikResponse;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeMakeRequest;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeMakeResponse;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeQueryRequest;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeQueryResponse;
import com.dordeno.mobile.platform.valmevik.model.VideoEnhanceMakeRequest;
import com.dordeno.mobile.platform.valmevik.model.VideoEnhanceMakeResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

import http.core.JsonRequestFactory;
import http.core.HttpCore;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Static wrappers over ValmeVikApi with no state between calls. Each builds a JSON body,
 * logs it, and returns an Observable whose subscription is moved to Schedulers.io().
 */
public class ValmeVikClient {
    /**
     * Prefix for every log line in this class; for deleteFile("f1") the info line reads
     * c->api/rest/cfc/file/delete->content={"fileId":"f1"}, logged under the tag DordeNoHttpCore.
     */
    public static final String TAG = "c";

    public static Observable<BaseResponse> updateTitle(String fileId, String title) {
        try {
            JSONObject jSONObject = new JSONObject();
            // JSONObject.put with a null value removes the key instead of storing JSON null, so a
            // null fileId or title is simply absent from the body.
            jSONObject.put("fileId", fileId);
            jSONObject.put("title", title);

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.UPDATE_TITLE_PATH + "->content=" + jSONObject);
            // createService and createJsonRequestWithExtra both receive the same path constant,
            // and the extra argument is null in every wrapper here; the Retrofit Observable is
            // lazy, so the POST runs on Schedulers.io() only once someone subscribes.
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.UPDATE_TITLE_PATH)
                    .fileUpdateTitle(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.UPDATE_TITLE_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            // Reached only for failures while the request is being built, such as an exception out
            // of createService or the request factory; network and decoding errors arrive later
            // through the Observable itself and are not logged here.
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.UPDATE_TITLE_PATH + "->e=" + e, e);
            return Observable.error(e);
        }
    }

    /**
     * Single-field variant of updateTitle; a null fileId yields an empty {} body because put drops
     * null values.
     */
    public static Observable<BaseResponse> deleteFile(String fileId) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("fileId", fileId);

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.DELETE_PATH + "->content=" + jSONObject);
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.DELETE_PATH)
                    .fileDelete(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.DELETE_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.DELETE_PATH + "->e=" + e, e);
            return Observable.error(e);
        }
    }

    /**
     * Queries the pre-make result path with a caller-supplied businessId; no value from preMake is
     * kept in this class, so the caller must carry the identifier between the two calls. lastQuery
     * is forwarded unchanged as a JSON boolean.
     */
    public static Observable<LocalValmeVikQueryResponse> preMakeQueryResult(String businessId, boolean lastQuery) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("businessId", businessId);
            jSONObject.put("lastQuery", lastQuery);

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.PRE_MAKE_QUERY_RESULT_PATH + "->content=" + jSONObject);
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.PRE_MAKE_QUERY_RESULT_PATH)
                    .filePreMakeQueryResult(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.PRE_MAKE_QUERY_RESULT_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.PRE_MAKE_QUERY_RESULT_PATH + "->e=" + e, e);
            return Observable.error(e);
        }
    }

    public static Observable<ValmeVikMakeResponse> preMake(@NonNull ValmeVikMakeRequest makeRequest) {
        try {
            // The model goes through Gson to text and back into a JSONObject because the log and
            // the factory take a JSONObject; Gson's default settings skip null fields, so unset
            // model fields are left out of the body.
            JSONObject jSONObject = new JSONObject(new Gson().toJson(makeRequest));

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.PRE_MAKE_MAKE_PATH + "->content=" + jSONObject);
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.PRE_MAKE_MAKE_PATH)
                    .filePreMake(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.PRE_MAKE_MAKE_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.PRE_MAKE_MAKE_PATH + "->e=" + e, e);
            return Observable.error(e);
        }
    }


    /**
     * Body building matches preMake exactly, so the same request model produces the same JSON on
     * both paths; only the endpoint and Retrofit method differ.
     */
    public static Observable<ValmeVikMakeResponse> make(@NonNull ValmeVikMakeRequest makeRequest) {
        try {
            JSONObject jSONObject = new JSONObject(new Gson().toJson(makeRequest));

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.MAKE_PATH + "->content=" + jSONObject);
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.MAKE_PATH)
                    .fileMake(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.MAKE_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.MAKE_PATH + "->e=" + e, e);
            return Observable.error(e);
        }
    }

    /**
     * The reply is decoded straight into ValmeVikQueryListResponse.Data, the same type as a list
     * entry, so a detail lookup and a list page share one item model.
     */
    public static Observable<ValmeVikQueryListResponse.Data> queryDetail(String fileId) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("fileId", fileId);

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.QUERY_DETAIL_PATH + "->content=" + jSONObject);
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.QUERY_DETAIL_PATH)
                    .fileQueryDetail(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.QUERY_DETAIL_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.QUERY_DETAIL_PATH + "->e=" + e, e);
            return Observable.error(e);
        }
    }

    /**
     * All three ints are written as JSON numbers without range checks, so zero or negative values
     * reach the server as they are.
     */
    public static Observable<ValmeVikQueryListResponse> queryList(int pageSize, int pageIndex, int fileType) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("pageSize", pageSize);
            jSONObject.put("pageIndex", pageIndex);
            jSONObject.put("fileType", fileType);

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.QUERY_LIST_PATH + "->content=" + jSONObject);
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.QUERY_LIST_PATH)
                    .fileQueryList(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.QUERY_LIST_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.QUERY_LIST_PATH + "->e=" + e, e);
            return Observable.error(e);
        }
    }

    /**
     * The body is the same businessId plus lastQuery as preMakeQueryResult and
     * simpleMakeAsyncQueryResult, but the reply decodes as ValmeVikQueryResponse; the wrapper to
     * use depends on which make path was called earlier.
     */
    public static Observable<ValmeVikQueryResponse> queryResult(String businessId, boolean lastQuery) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("businessId", businessId);
            jSONObject.put("lastQuery", lastQuery);

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.QUERY_RESULT_PATH + "->content=" + jSONObject);
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.QUERY_RESULT_PATH)
                    .fileQueryResult(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.QUERY_RESULT_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.QUERY_RESULT_PATH + "->e=" + e, e);
            return Observable.error(e);
        }
    }

    /**
     * With a null request, Gson writes the text null, which is not a JSON object, so the
     * JSONObject constructor throws and the caller gets Observable.error without any request being
     * sent.
     */
    public static Observable<ValmeVikMakeResponse> simpleMakeAsync(@Nullable SimpleValmeVikMakeRequest makeRequest) {
        try {
            JSONObject jSONObject = new JSONObject(new Gson().toJson(makeRequest));

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.SIMPLE_MAKE_ASYNC_PATH + "->content=" + jSONObject);
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.SIMPLE_MAKE_ASYNC_PATH)
                    .simpleMakeAsync(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.SIMPLE_MAKE_ASYNC_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.SIMPLE_MAKE_ASYNC_PATH + "->e=" + e, e);
            return Observable.error(e);
        }
    }

    /**
     * Takes the same request model as simpleMakeAsync but decodes to SimpleValmeVikResponse rather
     * than ValmeVikMakeResponse, so switching between the sync and async wrappers changes how the
     * caller must read the reply.
     */
    public static Observable<SimpleValmeVikResponse> simpleMakeSync(@Nullable SimpleValmeVikMakeRequest makeRequest) {
        try {
            JSONObject jSONObject = new JSONObject(new Gson().toJson(makeRequest));

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.SIMPLE_MAKE_SYNC_PATH + "->content=" + jSONObject);
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.SIMPLE_MAKE_SYNC_PATH)
                    .simpleMakeSync(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.SIMPLE_MAKE_SYNC_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.SIMPLE_MAKE_SYNC_PATH + "->e=" + e, e);
            return Observable.error(e);
        }
    }

    /**
     * Targets SIMPLE_MAKE_ASYNC_QUERY_RESULT_PATH with a body built exactly like queryResult; only
     * the path separates the two, so calling the wrong one raises no local error.
     */
    public static Observable<ValmeVikQueryResponse> simpleMakeAsyncQueryResult(String businessId, boolean lastQuery) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("businessId", businessId);
            jSONObject.put("lastQuery", lastQuery);

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.SIMPLE_MAKE_ASYNC_QUERY_RESULT_PATH + "->content=" + jSONObject);
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.SIMPLE_MAKE_ASYNC_QUERY_RESULT_PATH)
                    .simpleMakeAsyncQueryResult(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.SIMPLE_MAKE_ASYNC_QUERY_RESULT_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.SIMPLE_MAKE_ASYNC_QUERY_RESULT_PATH + "->e=" + e, e);
            return Observable.error(e);
        }
    }

    /**
     * Uses the out path pair with its own request model, so fields of ValmeVikMakeRequest are not
     * carried over; serialization follows the same Gson-then-reparse route as make.
     */
    public static Observable<TencentCompositeMakeResponse> outMake(@NonNull TencentCompositeMakeRequest makeRequest) {
        try {
            JSONObject jSONObject = new JSONObject(new Gson().toJson(makeRequest));

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.OUT_MAKE_PATH + "->content=" + jSONObject);
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.OUT_MAKE_PATH)
                    .fileOutMake(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.OUT_MAKE_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.OUT_MAKE_PATH + "->e=" + e, e);
            return Observable.error(e);
        }
    }

    /**
     * Unlike the other query wrappers, the out query takes a full request model rather than
     * businessId and lastQuery, so its body holds whatever non-null fields
     * TencentCompositeQueryRequest has; a null model fails at the reparse, as in simpleMakeAsync.
     */
    public static Observable<TencentCompositeQueryResponse> outQueryResult(@Nullable TencentCompositeQueryRequest queryRequest) {
        try {
            JSONObject jSONObject = new JSONObject(new Gson().toJson(queryRequest));

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.OUT_QUERY_RESULT_PATH + "->content=" + jSONObject);
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.OUT_QUERY_RESULT_PATH)
                    .fileOutQueryResult(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.OUT_QUERY_RESULT_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());

        } catch (Exception e) {
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.OUT_QUERY_RESULT_PATH + "->e=" + e, e);
            return Observable.error(e);
        }
    }

    public static Observable<VideoEnhanceMakeResponse> developMake(@Nullable VideoEnhanceMakeRequest makeRequest) {
        try {
            JSONObject jSONObject = new JSONObject(new Gson().toJson(makeRequest));

            HttpLog.info("DordeNoHttpCore", TAG + "->" + ValmeVikApi.DEVELOP_MAKE_PATH + "->content=" + jSONObject);
            return HttpCore.createService(ValmeVikApi.class, ValmeVikApi.DEVELOP_MAKE_PATH)
                    .fileDevelopMake(JsonRequestFactory.createJsonRequestWithExtra(ValmeVikApi.DEVELOP_MAKE_PATH, jSONObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Throwable e) {
            // This wrapper alone catches Throwable, so an Error raised while building the body
            // also becomes Observable.error instead of propagating; the message part of the log
            // uses getMessage(), which can be null, while the throwable itself is still passed as
            // the last argument.
            HttpLog.warning("DordeNoHttpCore", TAG + "->" + ValmeVikApi.DEVELOP_MAKE_PATH + "->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

}
