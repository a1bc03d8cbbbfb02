/*
 * Service contract that exposes each camera feature API through its own getter, plus an init that
 * takes the host Activity. In CameraProImpl, the basic, preview, focus and pip getters return null
 * until init has run.
 */
package com.selterel.moblle.camera.api;

import android.app.Activity;

import app.beauty.BeautyApi;
import app.music.editor.MusicSelection;
import app.pip.PipApi;
import camera.focus.FocusApi;

import com.dordeno.vivashow.router.IBaseKeepProguardService;
import com.selterel.moblle.camera.api.basic.BasicAPI;
import com.selterel.moblle.camera.api.preview.PreviewAPI;
import com.selterel.moblle.camera.api.record.RecordAPI;
import com.selterel.moblle.camera.api.sticker.StickerAPI;

import filter.FilterApi;
import shoot.ShootApi;

public interface ICameraPro extends IBaseKeepProguardService {
    ShootApi getShootApi();

    BeautyApi getBeautyApi();

    FocusApi getFocusApi();

    PipApi getPipApi();

    FilterApi getFilterApi();

    BasicAPI getBasicApi();

    PreviewAPI getPreviewApi();

    StickerAPI getStickerApi();

    RecordAPI getRecordApi();

    MusicSelection getMusicApi();

    /**
     * May be called more than once; CameraProImpl rebuilds basic, preview, focus and pip on each
     * call but keeps the same manager.
     */
    void init(Activity activity);

}
