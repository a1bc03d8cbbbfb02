/*
 * Contract for a touch layer over the preview. ShowMode selects subtitle, sticker or neither, and
 * the listener reports touches, zoom, rotation, and object removal or selection.
 */
package com.selterel.mobile.engineapi.api;

import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;

public interface IFakeLayerApi {
    enum ShowMode {
        Subtitle,
        Sticker,
        NULL;
    }
    interface FakeLayerListener{
        void onTouchDown(float curPosX, float curPosY);

        void onTouchMove(float curPosX, float curPosY, boolean byUser);

        void onZoomChanged(float nZoom, boolean byUser);

        void onRotateChanged(float nAngle, boolean byUser);

        void onObjectRemoved(FakeObject obj);

        void onObjectSelected(FakeObject obj);
    }
    void setListener(FakeLayerListener listener);

    void setShowMode(ShowMode mode);
}
