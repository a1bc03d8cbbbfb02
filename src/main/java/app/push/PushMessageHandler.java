/*
 * Callback taking a Context and PushMessage; PushManager.init passes it to setTokenCallback.
 */
package app.push;

import android.content.Context;

/**
 * 该接口是通知回调。
 */
public interface PushMessageHandler {
    void onMessage(Context context, PushMessage pushMessage);

}
