/*
 * MusicSelectListener plus callbacks for skipping selection and closing.
 */
package com.lorlavia.mobile.tools.service.music;

public interface MusicSelectFragmentListener extends MusicSelectListener {
    void onSkip();
    void onClickClose();
}
