/*
 * Holds the work-order endpoint paths as compile-time string constants, each equal to the literal
 * in the matching FeedbackApi annotation. It also has a static instance created once, when the
 * class is initialized.
 */
package feedback;

import org.jetbrains.annotations.NotNull;

public final class FeedbackPaths {
    @NotNull
    public static final String questionListPath = "api/rest/workorder/getQuestionList";

    @NotNull
    public static final String feedbackPath = "api/rest/workorder/feedback";

    @NotNull
    public static final String configurationPath = "api/rest/support/appConfig/queryConfiguration";

    @NotNull
    public static final String historyLogPath = "api/rest/workorder/getHistoryLog";

    @NotNull
    public static final String phonePath = "api/rest/workorder/getPhone";

    @NotNull
    public static final String createIssuePath = "api/rest/workorder/createIssue";

    @NotNull
    public static final String checkNewMessagePath = "api/rest/workorder/checkNewMessage";

    @NotNull
    public static final String updateIssuePath = "api/rest/workorder/updateIssue";

    /**
     * Created in the static block during class initialization. The class keeps its implicit public
     * constructor, so this is not the only possible instance.
     */
    public static final FeedbackPaths instance;

    static {
        instance = new FeedbackPaths();
    }
}
