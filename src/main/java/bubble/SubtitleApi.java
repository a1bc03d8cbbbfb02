/*
 * Declares a subtitle-only counterpart of BubbleApi: the same handler getters and load, but a
 * SubtitleObjectApi in place of the object factory and sticker API.
 */
package bubble;

import dataapi.DataApi;
import app.subtitle.BubbleObjectApi;
import app.subtitle.GestureListener;
import app.subtitle.ObjectListener;
import app.subtitle.SubtitleObjectApi;
import app.subtitle.TouchHandler;

import com.selterel.mobile.engineapi.api.ApiContext;

public interface SubtitleApi extends ApiContext {
    GestureListener getTemplateApi();

    TouchHandler getEffectApi();

    SubtitleObjectApi getSubtitleObjectApi();

    BubbleObjectApi getBubbleApi();

    ObjectListener getDataApi();

    void load();

    interface SubtitleApiContext extends Environment2 {
        DataApi getBasicApi();
    }
}
