/*
 * One callback, toSelectMusic, asks the implementer to start music selection.
 */
package com.lorlavia.mobile.tools.service.music;

public interface MusicFragmentListener {
    void toSelectMusic();
}
