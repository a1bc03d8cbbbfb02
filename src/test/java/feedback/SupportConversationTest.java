/*
 * Runs a support conversation against the local server, mostly through FeedbackApi2's blocking
 * calls, plus two on-device cases for the chat page. One case creates an issue, posts a message,
 * checks and clears the new-message flag, reads the history and resolves the issue. Another drives
 * FeedbackChatPresenter to create an issue, then polls the server's history until its follow-up
 * shows up. The server is started once and shared, so issues and messages from one case remain for
 * the next. Name order runs the conversation case before the follow-up case; the timestamp and
 * draft-list cases touch only the formatter and the chat page.
 */
package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.request.ApiParams;
import app.request.FeedbackConfig;
import app.util.TimeFormatter;
import appcontext.AppContextHolder;

import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton;
import com.dordeno.moblie.component.feedback.FeedbackHost;
import com.dordeno.moblie.component.feedback.FeedbackProvider;
import com.dordeno.moblie.component.feedback.detail.ChatMessage;
import com.dordeno.moblie.component.feedback.detail.FeedbackChatPresenter;
import com.dordeno.moblie.component.feedback.detail.FeedbackDetailAct;
import com.dordeno.moblie.component.feedback.detail.FeedbackDetailView;
import com.dordeno.moblie.component.feedbackapi.model.HistoryLogResult;
import com.dordeno.moblie.component.feedbackapi.model.NewIssueRequest;
import com.dordeno.moblie.component.feedbackapi.model.NewIssueResult;
import com.dordeno.vivashow.setting.FeedbackHelper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import localserver.LocalServer;
import testsetup.AppSetup;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Server side: a support conversation through FeedbackApi2 on the local
 * server - a new issue, the user's message and the support answer, the red dot until it is read,
 * and no more messages once the issue is resolved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the first case reads the whole history, before the second adds to it
public class SupportConversationTest {

    /**
     * One server for the whole class; nothing here clears its records between cases.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void conversationKeepsMessagesAndStopsOnResolve() throws Exception {
        // Robolectric gives each test a fresh Application, so each case that calls the API sets
        // the app context itself first.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        NewIssueResult issue = FeedbackApi2.INSTANCE.createIssue(new NewIssueRequest("digest", 0, 1)).blockingGet();
        assertTrue(issue.success);
        // The issue id ties the message and both updates below to this issue.
        long issueId = issue.getData().getIssueId();

        // The same message object is sent again at the end, to show that a resolved issue refuses
        // it.
        JSONObject message = new JSONObject().put("issueReportId", issueId).put("content", "export fails").put("chatLogType", 0);
        assertTrue(FeedbackApi2.INSTANCE.submitFeedback(message).blockingGet().success);
        assertTrue(FeedbackApi2.INSTANCE.checkNewMessage(new JSONObject()).blockingGet().getData().isNew());

        HistoryLogResult history = FeedbackApi2.INSTANCE.getHistoryLog(new JSONObject().put("pageSize", 10).put("pageNo", "1")).blockingGet();
        // Two entries: the first has type 1 and the second carries the user's text, so the server
        // answers into the log ahead of the user's message.
        assertEquals(2, history.getData().getChatLogList().size());
        assertEquals(1, history.getData().getChatLogList().get(0).getType());
        assertEquals("export fails", history.getData().getChatLogList().get(1).getContent());
        assertEquals(2, history.getData().getIssueState());

        // Setting isNew to 2 for the issue marks it read; the next check must then report nothing
        // new.
        FeedbackApi2.INSTANCE.updateIssue(new JSONObject().put("isNew", 2).put("issueId", issueId)).blockingGet();
        assertFalse(FeedbackApi2.INSTANCE.checkNewMessage(new JSONObject()).blockingGet().getData().isNew());

        // Moving the issue to state 4 with a completeReason: the history then reports state 4, and
        // resending the message fails.
        FeedbackApi2.INSTANCE.updateIssue(new JSONObject().put("issueState", 4).put("issueId", issueId).put("completeReason", "1")).blockingGet();
        assertEquals(4, FeedbackApi2.INSTANCE.getHistoryLog(new JSONObject().put("pageSize", 10).put("pageNo", "1")).blockingGet().getData().getIssueState());
        assertFalse(FeedbackApi2.INSTANCE.submitFeedback(message).blockingGet().success);
    }

    @Test
    public void followUpAfterANewIssueReachesThatIssue() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Set by either setItems or showError, so the wait ends however the presenter's first load
        // turns out.
        AtomicBoolean loaded = new AtomicBoolean();
        FeedbackChatPresenter chat = new FeedbackChatPresenter(new FeedbackDetailView() {
            @Override public void setItems(List<ChatMessage> items, boolean isFaq) { loaded.set(true); }
            @Override public void addItem(ChatMessage item) { }
            @Override public void appendItem(ChatMessage item) { }
            @Override public void updateItem(int index, ChatMessage item) { }
            @Override public void showEmpty() { }
            @Override public void showError(String errorMsg) { loaded.set(true); }
            @Override public void clear() { }
        });
        AppSetup.idleUntil(loaded::get, 20000);

        // the user picks a question, then writes to support about it
        chat.submitNewIssue("My export stops", 0, 1);
        // The follow-up waits until the presenter's latest item carries a server issue id; sent
        // earlier, it would have no issue to reach.
        AppSetup.idleUntil(() -> chat.getLatestItem().getIssueId() > 0, 5000); // the issue is created
        chat.sendFollowUpMessage("it stops at 50 percent");

        boolean[] arrived = new boolean[1];
        // The assignment keeps the last poll's answer, so the assertion checks the final state
        // rather than calling the server again.
        AppSetup.idleUntil(() -> arrived[0] = historyHas("it stops at 50 percent"), 10000);
        assertTrue(arrived[0]);
    }

    /**
     * Reads the first page of up to 50 entries; any failure, from the request or the JSON, counts
     * as not found so the polling simply retries.
     */
    private static boolean historyHas(String content) {
        try {
            for (HistoryLogResult.HistoryLogInfo log : FeedbackApi2.INSTANCE.getHistoryLog(
                    new JSONObject().put("pageSize", 50).put("pageNo", "1")).blockingGet().getData().getChatLogList()) {
                if (content.equals(log.getContent())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void aMessageFromOverAYearAgoShowsItsYear() {
        // The chat shows each message's time through TimeFormatter.
        Calendar sent = Calendar.getInstance();
        // 370 days back is more than a year back, so the year printed must be an earlier year than
        // the current one.
        sent.add(Calendar.DAY_OF_YEAR, -370);
        String shown = TimeFormatter.INSTANCE.formatTimestamp(RuntimeEnvironment.getApplication(), sent.getTimeInMillis());
        assertTrue(shown, shown.contains(String.valueOf(sent.get(Calendar.YEAR))));
    }

    @Test
    public void turningTheChatWhileTheDraftListShowsDropsTheList() {
        // Unlike the API cases, this one builds the chat page, so it needs the fuller local-server
        // setup.
        AppSetup.initForLocalServer(RuntimeEnvironment.getApplication());
        FeedbackConfig config = new FeedbackConfig();
        config.setShowDraft(true); // a host that offers its drafts in the upload menu
        // Attached before the activity is built, so the chat page is created with this config and
        // its draft button.
        FeedbackCoreSingleton.Companion.getInstanceLazy().attachProvider(new FeedbackProvider() {
            @Override public FeedbackConfig getConfig() { return config; }
            @Override public FeedbackHost getHost() { return FeedbackHelper.newFeedbackCallback(); }
            @Override public ApiParams getServiceInfo() { return new ApiParams(); }
        });
        ActivityController<FeedbackDetailAct> chat = Robolectric.buildActivity(FeedbackDetailAct.class).setup();
        chat.get().uploadMenu.showAnimated();
        chat.get().binding.layoutUploadMenu.btnDraft.performClick();
        // Idling the main looper lets the dialog's fragment transaction commit before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(chat.get().getSupportFragmentManager().findFragmentByTag("fbk_file_selector_dialog"));

        chat.recreate(); // as a rotation does
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the draft list dialog is not restored, so no fragment with that tag
        // remains.
        assertNull(chat.get().getSupportFragmentManager().findFragmentByTag("fbk_file_selector_dialog"));
    }
}
