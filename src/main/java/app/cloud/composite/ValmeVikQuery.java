/*
 * Builds a JSON body that holds the file id. It posts that body through the Retrofit service
 * created for the query-detail path and returns the resulting Observable, subscribed on the IO
 * scheduler.
 */
package app.cloud.composite;

import io.reactivex.Observable;

import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;

import http.core.HttpCore;
import http.core.JsonRequestFactory;

import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class ValmeVikQuery {

    public static Observable<ValmeVikQueryResponse> queryValmeVikDetail(String fileId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileId", fileId);
            return HttpCore.createService(ValmeVikApi.class, "api/rest/cfc/file/queryDetail")
                    .queryDetail(JsonRequestFactory.createJsonRequestWithExtra("api/rest/cfc/file/queryDetail", jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            // An exception thrown while building the JSON or creating the service reaches
            // subscribers as an error instead of being thrown to the caller.
            return Observable.error(e);
        }
    }
}
