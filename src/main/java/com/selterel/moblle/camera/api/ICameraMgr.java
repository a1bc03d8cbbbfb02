/*
 * Contract for the camera manager: it reports its preview state, and it is given an ApiProvider
 * through which it obtains the beauty, filter and sticker APIs from the object that builds them.
 */
package com.selterel.moblle.camera.api;

import app.beauty.BeautyApi;
import com.selterel.moblle.camera.api.sticker.StickerAPI;
import filter.FilterApi;

public interface ICameraMgr {

    /**
     * CameraProImpl implements this by delegating to its own getters, which create each API lazily
     * on first request.
     */
    interface ApiProvider {
        BeautyApi getBeautyApi();

        FilterApi getFilterApi();

        StickerAPI getStickerApi();
    }

    enum PreviewState {
        /**
         * none state
         */
        None,
        /**
         * executing preview
         */
        Ing,
    }

    /**
     * Adds a paused state alongside none and recording.
     */
    enum RecordState {
        /**
         * none state
         */
        None,
        /**
         * recording
         */
        Ing,

        /**
         * paused
         */
        Pausing,

    }

    PreviewState getPreviewState();
}
