/*
 * Adds selection-cleared and dialog-dismissed callbacks to MusicSelectListener.
 */
package com.lorlavia.mobile.tools.service.music;

public interface MusicDialogSelectionListener extends MusicSelectListener {
    /**
     * 清除选择
     */
    void onSelectionClear();
    /**
     * 音乐选择窗口消失
     */
    void onDismiss();
}
