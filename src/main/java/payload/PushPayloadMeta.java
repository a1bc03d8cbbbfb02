package payload;

/**
 * The fields of a push message's extra JSON that the dispatcher reads.
 */
public class PushPayloadMeta {
    /** "GROUP" for a group message. */
    public String type;
    public String groupId;
    public String messageId;
}
