package app.bgm;

import android.os.Message;

/**
 * 界面显示回调MessageCallback
 */
public interface MessageCallback {

    /**
     * 回调消息
     */
    void onMessage(Message msg);
}
