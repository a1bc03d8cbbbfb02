/*
 * Wraps one CameraStickerObject built from a sticker's name, id, path and new flag.
 */
package app.sticker;

import com.lorlavia.mobile.tools.service.camera.bean.CameraStickerObject;

/**
 * 贴图相关数据包装类
 */
public class CameraStickerHolder {
    /**
     * Public and mutable, so callers may replace it; getSticker then returns the replacement.
     */
    public CameraStickerObject sticker;

    /**
     * Builds the sticker object once, passing the arguments through in the same order.
     */
    public CameraStickerHolder(String stickerName, long stickerId, String path, boolean hasNew) {
        sticker = new CameraStickerObject(stickerName, stickerId, path, hasNew);
    }

    public CameraStickerObject getSticker() {
        return sticker;
    }
}
