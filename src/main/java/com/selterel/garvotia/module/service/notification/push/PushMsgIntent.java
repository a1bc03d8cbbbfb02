package com.selterel.garvotia.module.service.notification.push;

import java.io.Serializable;

public class PushMsgIntent implements Serializable {
    /**
     * A fixed serialization id, so stored or passed instances stay readable while the field layout
     * is unchanged.
     */
    private static final long serialVersionUID = 4256659857282517965L;

    /**
     * Used when the message type is known; from stays null until setFrom is called.
     */
    public PushMsgIntent(String messageType, int todoCode, String event, String todoContent, String msgId, String strXYMsgId, String msgTag) {
        this.messageType = messageType;
        this.todoCode = todoCode;
        this.event = event;
        this.todoContent = todoContent;
        this.msgId = msgId;
        this.strXYMsgId = strXYMsgId;
        this.msgTag=msgTag;
    }
    /**
     * Takes an origin label in place of a message type, so messageType stays null unless set
     * later.
     */
    public PushMsgIntent(int todoCode, String event, String todoContent, String msgId, String strXYMsgId, String msgTag,String from) {

        this.todoCode = todoCode;
        this.event = event;
        this.todoContent = todoContent;
        this.msgId = msgId;
        this.strXYMsgId = strXYMsgId;
        this.msgTag=msgTag;
        this.from = from;
    }

    private String from;
    private String event;
    private String messageType;
    private String msgId;
    private String strXYMsgId;
    private String msgTag;

    private int todoCode;

    private String todoContent;

    public String getFrom() {
        return from;
    }

    public void setFrom(String form) {
        this.from = form;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getTodoCode() {
        return todoCode;
    }

    public void setTodoCode(int todoCode) {
        this.todoCode = todoCode;
    }

    public String getTodoContent() {
        return todoContent;
    }

    public void setTodoContent(String todoContent) {
        this.todoContent = todoContent;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getStrXYMsgId() {
        return strXYMsgId;
    }

    public void setStrXYMsgId(String strXYMsgId) {
        this.strXYMsgId = strXYMsgId;
    }

    public String getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }
}
