/*
 * Implements MusicFavoriteHelper.Callback with no behaviour: neither constructor stores anything,
 * and onFavoriteChanged ignores the list it receives.
 */
package com.selterel.garvotia.module.tool.music.presenter.impl;

import com.selterel.garvotia.module.tool.music.module.MusicFavoriteHelper;

import java.util.List;

public final class NoopMusicListener
        implements MusicFavoriteHelper.Callback {
    public NoopMusicListener() {
    }

    @Override
    public final void onFavoriteChanged(final List list) {

    }

    public NoopMusicListener(int i) {
    }
}
