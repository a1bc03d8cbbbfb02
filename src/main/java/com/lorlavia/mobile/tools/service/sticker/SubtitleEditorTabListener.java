package com.lorlavia.mobile.tools.service.sticker;

import androidx.fragment.app.FragmentManager;

/**
 * Same click, exposure and preview callbacks as the sticker tab, plus the host hooks
 * getFragmentManager and hide.
 */
public interface SubtitleEditorTabListener {

    /**
     * 点击 icon 的事件
     */
    void onSubtitleClick(long groupId, String filePath);

    /**
     * 在字幕面板可见的时候, 页面 Icon 可见情况
     *
     * @param iconId icon 的 Id
     */
    void onSubtitleExposure(long iconId);

    /**
     * 切换字幕 Icon 预览
     *
     * @param iconId icon 的 Id
     */
    void onSubtitlePreview(long iconId);

    FragmentManager getFragmentManager();

    void hide();
}
