package app.cloud.composite;

import reactive.Observable2;

import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;

import http.core.HttpCore;
import http.core.JsonRequestFactory;

import scheduling.SchedulerFactory;

import org.json.JSONObject;

public class ValmeVikQuery {

    public static Observable2<ValmeVikQueryResponse> queryValmeVikDetail(String fileId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fileId", fileId);
            return HttpCore.createService(ValmeVikApi.class, "api/rest/cfc/file/queryDetail")
                    .queryDetail(JsonRequestFactory.createJsonRequestWithExtra("api/rest/cfc/file/queryDetail", jsonObject, null))
                    .subscribeOn(SchedulerFactory.background());
        } catch (Exception e) {
            return Observable2.error(e);
        }
    }
}
