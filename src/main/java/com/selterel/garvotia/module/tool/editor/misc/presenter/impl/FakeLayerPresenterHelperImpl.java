/*
 * Builds the overlay view that draws selection boxes over the editor's preview and keeps it
 * redrawn. createFakeLayer stores the context and engine, then inflates the layer with no parent,
 * so the caller must attach the returned view. It registers three kinds of listeners: a player
 * listener, one data listener shared by the bubble and cover-subtitle APIs, and one selection
 * listener shared by the same two APIs. Each listener only updates or invalidates the layer. Each
 * call registers a new set of listeners.
 */
package com.selterel.garvotia.module.tool.editor.misc.presenter.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.api.IPlayerApi;
import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;
import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;
import com.selterel.mobile.engineapi.api.subtitle.output.BubbleDataOutput;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.selectbox.FakeEngineLayer;

import player.PlayerEventListener;

import java.util.List;

import presenter.FakeLayerPresenter;

import subtitle.callback.SubtitleObjectListener;

public class FakeLayerPresenterHelperImpl implements FakeLayerPresenter {

    public static final String TAG = "FakeLayerPresenterHelperImpl";

    public FakeEngineLayer fakeEngineLayer;
    public FakeLayerRequest request;
    public Context context;
    public IEnginePro engineApi;

    public FakeLayerPresenterHelperImpl(FakeLayerRequest request) {
        this.request = request;
    }

    public FakeLayerPresenterHelperImpl() {
    }

    @Override
    public FakeEngineLayer createFakeLayer(Context context, IPlayerApi.PlayerControl playerControl, IEnginePro engineApi) {
        this.context = context;
        this.engineApi = engineApi;
        // The cast fails with ClassCastException if the layout's root view is not a
        // FakeEngineLayer. The field is set before any listener is registered, so callbacks always
        // find a layer.
        fakeEngineLayer = (FakeEngineLayer) View.inflate(context, R.layout.sticker_fake_layer,null);

        // 视频窗口变化时重绘
        engineApi.getDataApi().getPlayerApi().getOutput().register(new PlayerEventListener() {
            @Override
            public void onTotalProgressChanged(int totalProgress) {

            }

            @Override
            public void onCoverProgressChanged(int coverProgress) {

            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {

            }

            @Override
            public void onVideoWindowChanged(Rect rect) {
                // Callbacks read the fakeEngineLayer field when they fire, so after a second
                // createFakeLayer call, older listeners repaint the newest layer.
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onFrameSizeChanged(int streamWidth, int streamHeight) {

            }
        });

        // One instance serves both subtitle sources. Loads, additions, removals, updates and
        // changes of subtitles or stickers trigger a redraw, while both fake-object callbacks do
        // nothing.
        BubbleDataOutput subtitle = new BubbleDataOutput() {
            @Override
            public void onSubtitlesLoaded(List<SubtitleFObject> subtitles) {
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onFakeObjectsLoaded(List<FakeObject> fakeObjects) {
            }

            @Override
            public void onStickerAdded(StickerFObject stickerObject) {
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onSubtitleAdded(SubtitleFObject subtitle) {
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onSubtitleRemoved(SubtitleFObject subtitle) {
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onStickerRemoved(StickerFObject stickerObject) {
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onFakeObjectsUpdated(List<FakeObject> fakeObjects) {
            }

            @Override
            public void onStickersLoaded(List<StickerFObject> stickerObjects) {
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onStickerUpdated(StickerFObject stickerObject) {
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onSubtitleChanged(SubtitleFObject subtitle, SubtitleChangedContent subtitleChangedContent) {
                fakeEngineLayer.invalidate();
            }
        };

        // The same listener is registered on both APIs, so a change from either source repaints
        // the one layer.
        engineApi.getBubbleApi().getDataApi().getOutput().register(subtitle);
        engineApi.getCoverSubtitleAPI().getDataApi().getOutput().register(subtitle);

        // Selections from either API pass the newly selected object to the layer before the
        // redraw, so the new frame shows the current selection. The previous selection is ignored.
        SubtitleObjectListener objectListener = new SubtitleObjectListener() {
            @Override
            public void onObjectPair(FakeObject selectObject, FakeObject lastSelect) {
                fakeEngineLayer.setSelectObject(selectObject);
                fakeEngineLayer.invalidate();
            }
        };

        engineApi.getBubbleApi().getSelectApi().getOutput().register(objectListener);
        engineApi.getCoverSubtitleAPI().getSelectApi().getOutput().register(objectListener);

        return fakeEngineLayer;
    }
}
