/*
 * Data holder for one push: channel type, action, message id, group and extra text, plus the
 * string keys under which such values are named.
 */
package app.push;

/**
 * 推送消息。
 */
public class PushMessage {

    /** 消息ID */
    public static final String MESSAGE_ID_KEY = "unique_messageid";

    /** 消息分组 */
    public static final String GROUP_KEY = "GROUP";

    /** 推送渠道 */
    public static final String PUSH_TYPE_KEY = "PUSH_TYPE";

    /** 消息类型 */
    public static final String MESSAGE_TYPE_KEY = "message_type";

    /** 推送消息ID */
    public static final String PUSH_MSG_ID_KEY = "pushMsgID";

    /**
     * Values meant for actionType; the constructor stores whatever int it is given without
     * checking it against these three.
     */
    public static final int ACTION_NONE = 0;

    public static final int ACTION_OPEN = 1;

    public static final int ACTION_INTENT = 2;

    public int channelType;
    public int actionType;
    public String messageId;
    public String group;
    public String extra;

    public PushMessage(int type, int action, String msgID, String group, String extra) {
        this.channelType = type;
        this.actionType = action;
        this.messageId = msgID;
        this.group = group;
        this.extra = extra;
    }

}
