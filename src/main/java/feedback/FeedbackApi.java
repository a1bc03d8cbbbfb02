package feedback;

import bs.i0_2;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.dordeno.moblie.component.feedbackapi.model.FAQResult;
import com.dordeno.moblie.component.feedbackapi.model.HistoryLogResult;
import com.dordeno.moblie.component.feedbackapi.model.NewIssueResult;
import com.dordeno.moblie.component.feedbackapi.model.NewMessageStateResult;
import com.dordeno.moblie.component.feedbackapi.model.PhoneInfoResult;
import com.dordeno.moblie.component.feedbackapi.model.QuestionResult;

import okhttp3.f0_2;

import org.jetbrains.annotations.NotNull;

import ry.a_2;
import ry.o_2;

/**
 * Every path literal here is repeated in FeedbackPaths; edit both together or they will name
 * different endpoints. Unlike the other service interfaces, these paths have no leading slash.
 */
public interface FeedbackApi {

    @o_2("api/rest/workorder/getHistoryLog")
    @NotNull
    i0_2<HistoryLogResult> getHistoryLog(@a_2 @NotNull f0_2 body);

    @o_2("api/rest/support/appConfig/queryConfiguration")
    @NotNull
    i0_2<FAQResult> queryConfiguration(@a_2 @NotNull f0_2 body);

    @o_2("api/rest/workorder/checkNewMessage")
    @NotNull
    i0_2<NewMessageStateResult> checkNewMessage(@a_2 @NotNull f0_2 body);

    /**
     * Only submitFeedback and updateIssue return a bare BaseResponse, with no typed payload to
     * read.
     */
    @o_2("api/rest/workorder/feedback")
    @NotNull
    i0_2<BaseResponse> submitFeedback(@a_2 @NotNull f0_2 body);

    @o_2("api/rest/workorder/getQuestionList")
    @NotNull
    i0_2<QuestionResult> getQuestionList(@a_2 @NotNull f0_2 body);

    @o_2("api/rest/workorder/createIssue")
    @NotNull
    i0_2<NewIssueResult> createIssue(@a_2 @NotNull f0_2 body);

    @o_2("api/rest/workorder/getPhone")
    @NotNull
    i0_2<PhoneInfoResult> getPhoneInfo(@a_2 @NotNull f0_2 body);

    @o_2("api/rest/workorder/updateIssue")
    @NotNull
    i0_2<BaseResponse> updateIssue(@a_2 @NotNull f0_2 body);
}
