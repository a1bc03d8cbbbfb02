/*
 * Groups two nested contracts. Callback reports success with a result, failure with a message, and
 * finish. Environment2 supplies the storyboard, engine holder, player API and handler.
 */
package com.selterel.mobile.engineapi.api;

import android.os.Handler;

import app.media3.EngineHolder;

import jallarix.engine.storyboard.QStoryboard;

public interface ApiContext {

    interface Callback<T> {
        void onSuccess(T result);
        void onFinish();
        void onFailed(String error);
    }


    interface Environment2 {
        QStoryboard getStoryboard();
        EngineHolder getAppContext();
        IPlayerApi getPlayerApi();
        Handler getHandler();
    }
}
