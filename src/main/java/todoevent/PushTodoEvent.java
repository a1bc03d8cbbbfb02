package todoevent;

/**
 * A push's todo, posted on the global event bus (NotificationAppMgr, todo code 630006: a shared
 * template) for the page that handles it; carries the push's id, todo code, todo content (JSON
 * text) and where it came from.
 */
public class PushTodoEvent {

    private final String pushId;
    private final int todoCode;
    private final String todoContent;
    private final String from;

    public PushTodoEvent(String pushId, int todoCode, String todoContent, String from) {
        this.pushId = pushId;
        this.todoCode = todoCode;
        this.todoContent = todoContent;
        this.from = from;
    }

    public String getPushId() {
        return pushId;
    }

    public int getTodoCode() {
        return todoCode;
    }

    public String getTodoContent() {
        return todoContent;
    }

    public String getFrom() {
        return from;
    }
}
