package com.selterel.garvotia.module.service.notification.push;

import android.text.TextUtils;

import org.json.JSONObject;

import app.log.Logger;

public class NotificationMessage {

    private static String TAG = "NotificationMessage";

    private String mXYMsgId;

    /**
     * The original payload string, assigned before parsing, so it is kept even when parsing fails.
     */
    private String rawData;
    /**
     * 推送类型
     */
    private String mStrPushType;
    private String mStrMsgTitle;
    private String mStrMsgId;

    private String mStrMsgTag;
    private String mStrMsgType;
    private String mStrMsgContent;
    private String mStrMsgEvent;
    /**
     * Event code, which stays 0 when no event is present or parsing stops before it is read.
     */
    private int mStrEventTodoCodo;
    private String mStrEventTodoContent;
    /**
     * Set to "FCM" or "MIPUSH" by the parsing constructors. It stays null with the no-arg
     * constructor or when an exception ends parsing before it is assigned.
     */
    private String mPushChannel;


    @Override
    public String toString() {
        return "NotificationMessage{" +
                "rawData='" + rawData + '\'' +
                ", mStrPushType='" + mStrPushType + '\'' +
                ", mStrMsgId='" + mStrMsgId + '\'' +
                ", mStrMsgType='" + mStrMsgType + '\'' +
                ", mStrMsgTitle='" + mStrMsgTitle + '\'' +
                ", mStrMsgContent='" + mStrMsgContent + '\'' +
                ", mStrMsgEvent='" + mStrMsgEvent + '\'' +
                ", mStrEventTodoCodo=" + mStrEventTodoCodo +
                ", mStrEventTodoContent='" + mStrEventTodoContent + '\'' +
                ", mXYMsgId='" + mXYMsgId + '\'' +
                ", mMsgStyle=" + mMsgStyle +
                ", mStrImageUrl='" + mStrImageUrl + '\'' +
                ", mStrThumbUrl='" + mStrThumbUrl + '\'' +
                '}';
    }

    private int mMsgStyle;
    private String mStrImageUrl;//大图
    private String mStrThumbUrl;//小图

    public NotificationMessage() {
        super();
    }

    /**
     * Reads the top-level fields and then, if an event string exists, parses it as nested JSON
     * holding an int "a" and a string "b". For example, event {"a":3,"b":"x"} gives code 3 and
     * content "x".
     */
    public NotificationMessage(String pushMsgId, String strNotifyMsg) {
        rawData = strNotifyMsg;
        Logger.log(TAG, strNotifyMsg);
        try {
            JSONObject json = new JSONObject(rawData);
            mStrPushType = json.optString("PUSH_TYPE");
            mStrMsgId = json.optString("messageId");

            mStrMsgType = json.optString("message_type");
            mStrMsgTitle = json.optString("title");
            mStrMsgContent = json.optString("content");
            mStrMsgEvent = json.optString("event");
            mStrMsgTag=json.optString("tag");

            mXYMsgId=json.optString("unique_messageid");

            mPushChannel="FCM";
            // Overwrites the messageId read above, so the caller's pushMsgId is the one kept
            // whenever parsing gets this far.
            mStrMsgId=pushMsgId;

            // optString returns an empty string for a missing key, so a payload without an event
            // ends here with code 0 and null event content.
            if(TextUtils.isEmpty(mStrMsgEvent)){
                return;
            }
            JSONObject object = new JSONObject(mStrMsgEvent);

            // getInt throws if "a" is missing or not numeric. The catch then leaves the event
            // content null, while the fields read earlier stay set.
            mStrEventTodoCodo = object.getInt("a");
            mStrEventTodoContent = object.optString("b");

        } catch (Exception e) {
            Logger.log(TAG, "Unexpected: extras is not a valid json");
            return;
        }
    }

    public NotificationMessage(String xiaoMiMsg) {
        rawData = xiaoMiMsg;
        try {
            JSONObject json = new JSONObject(rawData);
            mXYMsgId=json.optString("unique_messageid");
            mStrMsgId = "-1";

            mStrMsgType = json.optString("message_type");

            // Maps the numeric type strings: "0" becomes notification_msg, "1" becomes data_msg,
            // and any other value is kept unchanged.
            if("0".equals(mStrMsgType)){
                mStrMsgType="notification_msg";
            }else if("1".equals(mStrMsgType)){
                mStrMsgType="data_msg";
            }

            mStrMsgTitle = json.optString("title");
            mStrMsgContent = json.optString("content");
            mStrEventTodoCodo = json.getInt("todoCode");
            mStrEventTodoContent = json.optString("todoEvent");

            mPushChannel="MIPUSH";

        } catch (Exception e) {
            Logger.log(TAG, "Unexpected: extras is not a valid json");
            return;
        }
    }

    /**
     * Title and body come from the arguments. The JSON supplies only unique_messageid, pushMsgID
     * and the optional event.
     */
    public NotificationMessage( int messageType,int pushChannel,String title,String msg,String notifyStr){
        rawData = notifyStr;
        try {
            JSONObject json = new JSONObject(rawData);
            mXYMsgId=json.optString("unique_messageid");
            mStrMsgId = json.optString("pushMsgID");

            // This mapping is the reverse of the string-based constructor: int 0 gives data_msg,
            // and any other value gives notification_msg.
            if(messageType==0){
                mStrMsgType = "data_msg";
            }else{
                mStrMsgType = "notification_msg";
            }

            mStrMsgTitle = title;
            mStrMsgContent = msg;



            // Channel code 4 means MIPUSH, and every other value falls back to FCM.
            if(pushChannel==4){
                mPushChannel="MIPUSH";
            }else{
                mPushChannel="FCM";
            }

            mStrMsgEvent = json.optString("event");

            // An empty or missing event ends parsing with code 0 and null event content, after the
            // title, body and channel have already been set.
            if(TextUtils.isEmpty(mStrMsgEvent)){
                return;
            }
            JSONObject object = new JSONObject(mStrMsgEvent);

            mStrEventTodoCodo = object.getInt("a");
            mStrEventTodoContent = object.optString("b");

        } catch (Exception e) {
            Logger.log(TAG, "Unexpected: extras is not a valid json");
            return;
        }

    }


    public String getStrImageUrl() {
        return mStrImageUrl;
    }

    public void setStrImageUrl(String mStrImageUrl) {
        this.mStrImageUrl = mStrImageUrl;
    }

    public String getStrThumbUrl() {
        return mStrThumbUrl;
    }

    public void setStrThumbUrl(String mStrThumbUrl) {
        this.mStrThumbUrl = mStrThumbUrl;
    }

    public String getRawData() {
        return rawData;
    }

    public String getPushType() {
        return mStrPushType;
    }

    public String getId() {
        return mStrMsgId;
    }

    public String getType() {
        return mStrMsgType;
    }

    public String getTitle() {
        return mStrMsgTitle;
    }

    public void setmStrMsgTitle(String content) {
        this.mStrMsgTitle = content;
    }

    public String getContent() {
        return mStrMsgContent;
    }

    public void setmStrMsgContent(String content) {
        this.mStrMsgContent = content;
    }

    public String getEvent() {
        return mStrMsgEvent;
    }

    public String getmStrMsgTag() {
        return mStrMsgTag;
    }

    public int getEventTodoCodo() {
        return mStrEventTodoCodo;
    }

    public String getEventTodoContent() {
        return mStrEventTodoContent;
    }

    public int getMsgStyle() {
        return mMsgStyle;
    }

    public void setMsgStyle(int msgStyle) {
        this.mMsgStyle = msgStyle;
    }

    public String getXYMsgId() {
        return mXYMsgId;
    }

    public String getPushChannel() {
        return mPushChannel;
    }
}
