package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.util.TimeFormatter;
import appcontext.AppContextHolder;

import com.dordeno.moblie.component.feedbackapi.model.HistoryLogResult;
import com.dordeno.moblie.component.feedbackapi.model.NewIssueRequest;
import com.dordeno.moblie.component.feedbackapi.model.NewIssueResult;

import java.util.Calendar;

import localserver.LocalServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 3 of issue 12 (server side): a support conversation through FeedbackApi2 on the local
 * server - a new issue, the user's message and the support answer, the red dot until it is read,
 * and no more messages once the issue is resolved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupportConversationTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void conversationKeepsMessagesAndStopsOnResolve() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        NewIssueResult issue = FeedbackApi2.INSTANCE.createIssue(new NewIssueRequest("digest", 0, 1)).blockingGet();
        assertTrue(issue.success);
        long issueId = issue.getData().getIssueId();

        JSONObject message = new JSONObject().put("issueReportId", issueId).put("content", "export fails").put("chatLogType", 0);
        assertTrue(FeedbackApi2.INSTANCE.submitFeedback(message).blockingGet().success);
        assertTrue(FeedbackApi2.INSTANCE.checkNewMessage(new JSONObject()).blockingGet().getData().isNew());

        HistoryLogResult history = FeedbackApi2.INSTANCE.getHistoryLog(new JSONObject().put("pageSize", 10).put("pageNo", "1")).blockingGet();
        assertEquals(2, history.getData().getChatLogList().size());
        assertEquals(1, history.getData().getChatLogList().get(0).getType());
        assertEquals("export fails", history.getData().getChatLogList().get(1).getContent());
        assertEquals(2, history.getData().getIssueState());

        FeedbackApi2.INSTANCE.updateIssue(new JSONObject().put("isNew", 2).put("issueId", issueId)).blockingGet();
        assertFalse(FeedbackApi2.INSTANCE.checkNewMessage(new JSONObject()).blockingGet().getData().isNew());

        FeedbackApi2.INSTANCE.updateIssue(new JSONObject().put("issueState", 4).put("issueId", issueId).put("completeReason", "1")).blockingGet();
        assertEquals(4, FeedbackApi2.INSTANCE.getHistoryLog(new JSONObject().put("pageSize", 10).put("pageNo", "1")).blockingGet().getData().getIssueState());
        assertFalse(FeedbackApi2.INSTANCE.submitFeedback(message).blockingGet().success);
    }

    @Test
    public void aMessageFromOverAYearAgoShowsItsYear() {
        // The chat shows each message's time through TimeFormatter.
        Calendar sent = Calendar.getInstance();
        sent.add(Calendar.DAY_OF_YEAR, -370);
        String shown = TimeFormatter.INSTANCE.formatTimestamp(RuntimeEnvironment.getApplication(), sent.getTimeInMillis());
        assertTrue(shown, shown.contains(String.valueOf(sent.get(Calendar.YEAR))));
    }
}
