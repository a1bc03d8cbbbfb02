/*
 * Retrofit declaration of four marketing endpoints, each returning an RxJava Observable of its
 * typed response. Three post a prepared request body; the attach list is a GET whose parameters go
 * in the query string. The path constants are reused by MarketingHttpClient when creating the
 * service and building requests.
 */
package app.marketing;

import com.dordeno.vivacut.marketing.model.AttachListResponse;
import com.dordeno.vivacut.marketing.model.LotteryCountResponse;
import com.dordeno.vivacut.marketing.model.PartakeActivityResponse;
import com.dordeno.vivacut.marketing.model.TaskProgressResponse;

import java.util.Map;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MarketingApi {
    String PARTAKE_ACTIVITY_PATH = "/api/rest/acc/turntable/partake/activity";
    String LOTTERY_COUNT_PATH = "/api/rest/acc/turntable/lottery/count";
    String ATTACH_LIST_PATH = "/api/rest/acc/template/attach/list";
    String TASK_PROGRESS_PATH = "/api/rest/acc/turntable/task/progress";

    @POST(LOTTERY_COUNT_PATH)
    Observable<LotteryCountResponse> lotteryCount(@Body RequestBody requestBody);

    @POST(PARTAKE_ACTIVITY_PATH)
    Observable<PartakeActivityResponse> partakeActivity(@Body RequestBody requestBody);

    /**
     * Each map entry becomes a URL query parameter instead of a body field.
     */
    @GET(ATTACH_LIST_PATH)
    Observable<AttachListResponse> attachList(@QueryMap Map<String, Object> map);

    @POST(TASK_PROGRESS_PATH)
    Observable<TaskProgressResponse> taskProgress(@Body RequestBody requestBody);
}
