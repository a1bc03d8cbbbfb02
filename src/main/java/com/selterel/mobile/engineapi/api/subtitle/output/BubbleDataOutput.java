/*
 * Callback interface for subtitle, sticker and fake-object changes. Bulk loads and fake-object
 * updates deliver whole lists, while single additions, removals and updates deliver one object.
 * Subtitle edits also carry a SubtitleChangedContent value naming the property that changed.
 */
package com.selterel.mobile.engineapi.api.subtitle.output;

import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;
import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;

import java.util.List;

public interface BubbleDataOutput {

    enum SubtitleChangedContent {
        All, Text, Location, Rotation, Color, Size, Effect, Time, OpenAnim
    }
    void onSubtitlesLoaded(List<SubtitleFObject> subtitles);


    void onFakeObjectsLoaded(List<FakeObject> fakeObjects);


    void onStickerAdded(StickerFObject sub);

    void onSubtitleAdded(SubtitleFObject sub);

    void onSubtitleRemoved(SubtitleFObject sub);

    void onSubtitleChanged(SubtitleFObject sub, SubtitleChangedContent change);

    void onStickerRemoved(StickerFObject sticker);


    /**
     * Unlike the sticker callbacks, this delivers the full updated list rather than the one
     * changed object.
     */
    void onFakeObjectsUpdated(List<FakeObject> sticker);


    void onStickersLoaded(List<StickerFObject> stickers);

    void onStickerUpdated(StickerFObject sticker);
}
