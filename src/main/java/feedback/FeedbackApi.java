/*
 * A Retrofit interface for the work-order support service. Each method POSTs a RequestBody that
 * the caller builds and emits one parsed result as an RxJava Single. The paths have no leading
 * slash, so Retrofit resolves them against the base URL's path rather than the host root.
 */
package feedback;

import io.reactivex.Single;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.moblie.component.feedbackapi.model.FAQResult;
import com.dordeno.moblie.component.feedbackapi.model.HistoryLogResult;
import com.dordeno.moblie.component.feedbackapi.model.NewIssueResult;
import com.dordeno.moblie.component.feedbackapi.model.NewMessageStateResult;
import com.dordeno.moblie.component.feedbackapi.model.PhoneInfoResult;
import com.dordeno.moblie.component.feedbackapi.model.QuestionResult;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FeedbackApi {

    /**
     * The same path strings are repeated as constants in FeedbackPaths. These annotations use
     * their own literals, so changing one place does not change the other.
     */
    @POST("api/rest/workorder/getHistoryLog")
    @NotNull
    Single<HistoryLogResult> getHistoryLog(@Body @NotNull RequestBody body);

    @POST("api/rest/support/appConfig/queryConfiguration")
    @NotNull
    Single<FAQResult> queryConfiguration(@Body @NotNull RequestBody body);

    @POST("api/rest/workorder/checkNewMessage")
    @NotNull
    Single<NewMessageStateResult> checkNewMessage(@Body @NotNull RequestBody body);

    /**
     * Returns only the bare BaseResponse, so the caller learns the status but gets no typed
     * payload; updateIssue below works the same way.
     */
    @POST("api/rest/workorder/feedback")
    @NotNull
    Single<BaseResponse> submitFeedback(@Body @NotNull RequestBody body);

    @POST("api/rest/workorder/getQuestionList")
    @NotNull
    Single<QuestionResult> getQuestionList(@Body @NotNull RequestBody body);

    @POST("api/rest/workorder/createIssue")
    @NotNull
    Single<NewIssueResult> createIssue(@Body @NotNull RequestBody body);

    @POST("api/rest/workorder/getPhone")
    @NotNull
    Single<PhoneInfoResult> getPhoneInfo(@Body @NotNull RequestBody body);

    @POST("api/rest/workorder/updateIssue")
    @NotNull
    Single<BaseResponse> updateIssue(@Body @NotNull RequestBody body);
}
