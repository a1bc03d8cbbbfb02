/*
 * Integer codes for feedback history messages: content type, which side sent a message, the state
 * of the message's issue, and why an issue was closed. Most codes are derived from a neighbour by
 * adding or subtracting one.
 */
package com.dordeno.moblie.component.feedbackapi.model;

import androidx.annotation.Keep;

@Keep
public final class HistoryLogConst {

    public static final HistoryLogConst INSTANCE = new HistoryLogConst();

    /**
     * 内容类型 （ 0 text 1 image 2 video 3 rich text 4 file）
     */
    public static final int CONTENT_TYPE_TEXT = 0;
    /**
     * Each type adds one to the last, giving 1 image, 2 video, 3 rich text and 4 file.
     */
    public static final int CONTENT_TYPE_IMG = CONTENT_TYPE_TEXT + 1;
    public static final int CONTENT_TYPE_VIDEO = CONTENT_TYPE_IMG + 1;
    public static final int CONTENT_TYPE_RICH_TEXT = CONTENT_TYPE_VIDEO + 1;
    public static final int CONTENT_TYPE_FILE = CONTENT_TYPE_RICH_TEXT + 1;

    /**
     * 需求处理人
     * 0-来自用户
     * 1-来自客服
     */
    public static final int FROM_USER = 0;
    public static final int FROM_US = FROM_USER + 1;

    /**
     * 消息所属工单的状态
     * 2/处理中 3/已完成（客服关闭）4/已完成（系统关闭）
     */
    public static final int ISSUE_STATE_CUSTOM_FINISH = 3;
    /**
     * Auto finish (4) and handling (2) both derive from 3, so changing that value shifts all three
     * states.
     */
    public static final int ISSUE_STATE_AUTO_FINISH = ISSUE_STATE_CUSTOM_FINISH + 1;
    public static final int ISSUE_STATE_HANDLING = ISSUE_STATE_CUSTOM_FINISH - 1;

    /**
     * 问题最终关闭（完结）原因类型
     */
    public static final int COMPLETE_REASON_UNKNOW = 0;
    /**
     * Reasons count up from 0: custom 1, SUP 2, auto 3.
     */
    public static final int COMPLETE_REASON_CUSTOM = COMPLETE_REASON_UNKNOW + 1;
    public static final int COMPLETE_REASON_SUP = COMPLETE_REASON_CUSTOM + 1;
    public static final int COMPLETE_REASON_AUTO = COMPLETE_REASON_SUP + 1;

    private HistoryLogConst() {
    }

}
