package com.lorlavia.mobile.tools.service.theme.listener;

public interface ILyricThemeListener {

    /**
     * 点击 icon 的事件
     */
    void onLyricThemeClick(long groupId);

    /**
     * 在歌词主题面板可见的时候, 页面 Icon 可见情况
     *
     * @param iconId icon 的 Id
     */
    void onLyricThemeExposure(long iconId);

    /**
     * 切换歌词主题 Icon 预览
     *
     * @param iconId icon 的 Id
     */
    void onLyricThemePreview(long iconId);

    /**
     * export() sits beside the click, exposure and preview callbacks. ITemplateThemeTabListener
     * repeats all four.
     */
    void export();

}
