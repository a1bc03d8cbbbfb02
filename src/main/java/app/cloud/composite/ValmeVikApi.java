package app.cloud.composite;

import reactive.Observable2;

import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;

import okhttp3.RequestBody;

import rest.HttpBody;
import rest.HttpPost;

public interface ValmeVikApi {

    String URL_QUERY_DETAIL = "/api/rest/cfc/file/queryDetail";

    /**
     * 查询详情
     */
    @HttpPost(URL_QUERY_DETAIL)
    Observable2<ValmeVikQueryResponse> queryDetail(@HttpBody RequestBody body);

}
