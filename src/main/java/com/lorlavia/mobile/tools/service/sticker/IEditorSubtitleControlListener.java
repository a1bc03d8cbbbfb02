/*
 * Gives a subtitle control a FragmentManager and a way to hide itself.
 */
package com.lorlavia.mobile.tools.service.sticker;

import androidx.fragment.app.FragmentManager;

public interface IEditorSubtitleControlListener {

    FragmentManager getFragmentManager();

    void hide();
}
