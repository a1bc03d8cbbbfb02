/*
 * Adapter that hands every ValueAnimator frame to a LyricsViewStrategy. Both fields are final, so
 * one instance stays bound to one strategy for all frames.
 */
package com.selterel.garvotia.module.tool.music.ui.impl;

import android.animation.ValueAnimator;

/**
 * Forwards each animation frame to applyBottomMarginFloor. The stored index is not passed on.
 */
public final class ClipSelectionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * There is no null check on this, so a listener built with a null strategy throws on its first
     * frame.
     */
    public final TopMusicSelectFragment.LyricsViewStrategy strategy;
    public final int index;

    public ClipSelectionUpdateListener(TopMusicSelectFragment.LyricsViewStrategy strategy, int index) {
        this.strategy = strategy;
        this.index = index;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.strategy.applyBottomMarginFloor(valueAnimator);
    }
}
