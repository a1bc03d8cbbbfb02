package app.subtitle;

import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;
import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;

import jallarix.engine.clip.QEffect;

/** Creates subtitle and sticker objects, new or from the engine effects of a storyboard. */
public interface ObjectFactory {

    SubtitleFObject createSubtitle(String effectPath);

    StickerFObject createSticker(String effectPath);

    StickerFObject createStickerFromEffect(QEffect effect, int index);

    SubtitleFObject createSubtitleFromEffect(QEffect effect, int index);
}
