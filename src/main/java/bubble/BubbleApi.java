/*
 * Declares the facade a bubble component offers on top of ApiContext, which BubbleApiImpl
 * implements: getters hand out its gesture, touch, object and sticker handlers, load fills it from
 * existing data, and a nested context adds a DataApi.
 */
package bubble;

import dataapi.DataApi;
import app.subtitle.BubbleObjectApi;
import app.subtitle.GestureListener;
import app.subtitle.ObjectFactory;
import app.subtitle.ObjectListener;
import app.subtitle.StickerApi;
import app.subtitle.TouchHandler;

import com.selterel.mobile.engineapi.api.ApiContext;

public interface BubbleApi extends ApiContext {
    GestureListener getTemplateApi();

    TouchHandler getEffectApi();

    ObjectFactory getObjectApi();

    BubbleObjectApi getBubbleApi();

    ObjectListener getDataApi();

    StickerApi getStickerApi();

    void load();

    interface BubbleApiContext extends Environment2 {
        DataApi getBasicApi();
    }
}
