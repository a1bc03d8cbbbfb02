package com.lorlavia.mobile.tools.service.sticker;

/**
 * 贴纸界面按钮回调接口
 */

public interface StickerEditorTabListener {
    /**
     * 点击 icon 的事件
     */
    void onStickerClick(long groupId, String filePath);

    /**
     * 在贴纸面板可见的时候, 页面 Icon 可见情况
     *
     * @param iconId icon 的 Id
     */
    void onStickerExposure(long iconId);

    /**
     * 切换贴纸 Icon 预览
     *
     * @param iconId icon 的 Id
     */
    void onStickerPreview(long iconId);
}
