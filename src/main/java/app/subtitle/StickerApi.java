package app.subtitle;

import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;

import java.util.LinkedList;

/** Edits of the selected sticker, with save and restore of sticker states. */
public interface StickerApi {

    void setEffectPath(String effectPath);

    void setOpenAnim(boolean openAnim);

    void restoreSticker(StickerFObject sticker);

    void applyOpenAnim(boolean openAnim, StickerFObject sticker);

    LinkedList<StickerFObject> getStickers();

    void saveSticker(StickerFObject sticker);

    void clearSaveState(StickerFObject sticker);
}
