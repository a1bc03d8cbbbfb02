// Local server endpoints of customer support (part of the local stand-in of the app's server, see
// LocalServer): the support conversation of api/rest/workorder/* (FeedbackApi2) and the FAQ
// configurations, and the messages of the feedback form (api/rest/feedback/add). Issues, chat
// messages and feedback messages are kept from the requests that create them; the support side's
// first answer to a new issue, the question categories, the support phone numbers and the FAQ
// entries come from stubs/data/feedback.json.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class FeedbackEndpoints {

    private static final String ISSUES = "workorder.issues";
    private static final String MESSAGES = "workorder.messages";
    /** What the feedback form sent (api/rest/feedback/add). */
    static final String FEEDBACK = "feedback.added";
    /** User messages have type 0, the support side's type 1. */
    private static final int FROM_USER = 0;
    private static final int FROM_SUPPORT = 1;

    static void register(LocalServer server) {
        // FeedbackApi2.createIssue: a new open issue (state 2) of the given question category.
        server.route("/api/rest/workorder/createIssue", request -> {
            JsonObject issue = new JsonObject();
            long issueId;
            synchronized (server) {
                issueId = server.stored(ISSUES).size() + 1;
                issue.addProperty("issueId", issueId);
                issue.addProperty("issueTypeId", request.integer("issueTypeId", 0));
                issue.addProperty("issueState", 2);
                issue.addProperty("completeReason", 0);
                issue.addProperty("lang", request.string("lang", ""));
                server.store(ISSUES, issue);
            }
            JsonObject data = new JsonObject();
            data.addProperty("issueId", issueId);
            data.addProperty("type", 1);
            return LocalServer.platformOk(data);
        });

        // FeedbackApi2.submitFeedback: one user message of an open issue; the first one of an
        // issue gets the support side's answer for its category.
        server.route("/api/rest/workorder/feedback", request -> {
            long issueId = request.integer("issueReportId", 0);
            JsonObject issue = issue(server, issueId);
            if (issue == null) {
                return LocalServer.platformError(404, "no issue " + issueId);
            }
            if (closed(issue)) {
                return LocalServer.platformError(409, "issue " + issueId + " is closed");
            }
            synchronized (server) {
                boolean first = messagesOf(server, issueId).isEmpty();
                addMessage(server, issueId, FROM_USER, request.integer("chatLogType", 0), request.string("content", ""));
                if (first) {
                    addMessage(server, issueId, FROM_SUPPORT, 0, reply(server, issue.get("issueTypeId").getAsInt()));
                }
            }
            return LocalServer.platformOk(null);
        });

        // FeedbackApi2.getHistoryLog: every message, newest first, one page of pageSize; with the
        // state of the latest issue.
        server.route("/api/rest/workorder/getHistoryLog", request -> {
            int pageSize = Math.max(1, request.integer("pageSize", 20));
            int pageNo = Math.max(1, request.integer("pageNo", 1));
            List<JsonElement> all = server.stored(MESSAGES);
            JsonArray page = new JsonArray();
            for (int i = all.size() - 1 - (pageNo - 1) * pageSize, n = 0; i >= 0 && n < pageSize; i--, n++) {
                page.add(all.get(i));
            }
            List<JsonElement> issues = server.stored(ISSUES);
            JsonObject latest = issues.isEmpty() ? null : issues.get(issues.size() - 1).getAsJsonObject();
            JsonObject data = new JsonObject();
            data.add("chatLogList", page);
            data.addProperty("type", 1);
            data.addProperty("issueState", latest == null ? 2 : latest.get("issueState").getAsInt());
            data.addProperty("completeReason", latest == null ? 0 : latest.get("completeReason").getAsInt());
            return LocalServer.platformOk(data);
        });

        // FeedbackApi2.updateIssue: a new state (3 closed, 4 resolved) with its reason, or
        // isNew=2, which marks the support answers of the issue as read.
        server.route("/api/rest/workorder/updateIssue", request -> {
            long issueId = request.integer("issueId", 0);
            JsonObject issue = issue(server, issueId);
            if (issue == null) {
                return LocalServer.platformError(404, "no issue " + issueId);
            }
            synchronized (server) {
                if (request.content().has("issueState")) {
                    issue.addProperty("issueState", request.integer("issueState", 2));
                    issue.addProperty("completeReason", request.integer("completeReason", 0));
                }
                if (request.integer("isNew", 0) == 2) {
                    for (JsonObject message : messagesOf(server, issueId)) {
                        message.addProperty("read", true);
                    }
                }
            }
            return LocalServer.platformOk(null);
        });

        // FeedbackApi2.checkNewMessage: whether a support answer has not been read yet.
        server.route("/api/rest/workorder/checkNewMessage", request -> {
            boolean isNew = false;
            for (JsonElement element : server.stored(MESSAGES)) {
                JsonObject message = element.getAsJsonObject();
                isNew |= message.get("type").getAsInt() == FROM_SUPPORT && !message.get("read").getAsBoolean();
            }
            JsonObject data = new JsonObject();
            data.addProperty("isNew", isNew);
            return LocalServer.platformOk(data);
        });

        // FeedbackApi2.getQuestionList: the question categories in the request's language, else
        // the default ones.
        server.route("/api/rest/workorder/getQuestionList", request -> {
            JsonObject questions = section(server, "questions");
            String lang = request.string("lang", "");
            JsonElement list = questions.has(lang) ? questions.get(lang) : questions.get("default");
            return LocalServer.platformOk(list == null ? new JsonArray() : list);
        });

        // FeedbackApi2.getPhoneInfo: the support phone number of the request's country.
        server.route("/api/rest/workorder/getPhone", request -> {
            JsonObject phones = section(server, "phones");
            String country = request.string("countryCode", request.string("country", ""));
            JsonElement phone = phones.has(country) ? phones.get(country) : phones.get("default");
            return LocalServer.platformOk(phone);
        });

        // FeedbackApi2.getFaqConfig: the FAQ entries of the requested model codes, in the
        // request's language where an entry names one.
        server.route("/api/rest/support/appConfig/queryConfiguration", request -> {
            List<String> codes = List.of(request.string("modelCode", "").split(","));
            String lang = request.string("lang", "");
            JsonArray found = new JsonArray();
            JsonElement faq = section(server, "faq").get("entries");
            for (JsonElement element : faq == null ? new JsonArray() : faq.getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                String entryLang = SearchEndpoints.text(entry, "lang");
                if (codes.contains(SearchEndpoints.text(entry, "modelCode")) && (entryLang.isEmpty() || entryLang.equals(lang))) {
                    found.add(entry);
                }
            }
            return LocalServer.platformOk(found);
        });

        // FeedbackSubmitter.submitFeedback (the feedback form): the contact, the description and
        // the sender's device info, kept as sent; an empty contact or description is refused.
        server.route("/api/rest/feedback/add", request -> {
            String contact = request.string("contact", "");
            String description = request.string("description", "");
            if (contact.isEmpty() || description.isEmpty()) {
                return LocalServer.apiError(400, "contact and description are required");
            }
            JsonObject feedback = new JsonObject();
            synchronized (server) {
                feedback.addProperty("id", server.stored(FEEDBACK).size() + 1);
                feedback.addProperty("contact", contact);
                feedback.addProperty("description", description);
                feedback.addProperty("info", request.string("info", ""));
                feedback.addProperty("time", System.currentTimeMillis());
                server.store(FEEDBACK, feedback);
            }
            return LocalServer.apiOk(null);
        });
    }

    private static JsonObject section(LocalServer server, String name) throws java.io.IOException {
        JsonElement data = server.data("feedback.json");
        JsonElement section = data.isJsonObject() ? data.getAsJsonObject().get(name) : null;
        return section != null && section.isJsonObject() ? section.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject issue(LocalServer server, long issueId) {
        for (JsonElement element : server.stored(ISSUES)) {
            if (element.getAsJsonObject().get("issueId").getAsLong() == issueId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean closed(JsonObject issue) {
        int state = issue.get("issueState").getAsInt();
        return state == 3 || state == 4;
    }

    private static List<JsonObject> messagesOf(LocalServer server, long issueId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.stored(MESSAGES)) {
            if (element.getAsJsonObject().get("issueReportId").getAsLong() == issueId) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static void addMessage(LocalServer server, long issueId, int type, int chatLogType, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", server.stored(MESSAGES).size() + 1);
        message.addProperty("issueReportId", issueId);
        message.addProperty("chatLogType", chatLogType);
        message.addProperty("content", content);
        message.addProperty("type", type);
        message.addProperty("gmtCreate", System.currentTimeMillis());
        message.addProperty("read", type == FROM_USER);
        server.store(MESSAGES, message);
    }

    private static String reply(LocalServer server, int issueTypeId) throws java.io.IOException {
        JsonObject replies = section(server, "replies");
        JsonElement reply = replies.has(String.valueOf(issueTypeId)) ? replies.get(String.valueOf(issueTypeId)) : replies.get("default");
        return reply == null ? "" : reply.getAsString();
    }
}
