/*
 * Extends VVCEditorPlayerView by wrapping the surface listener it is given, so that each
 * surfaceChanged and surfaceDestroyed callback is timed against the wall clock. The caller's
 * listener is stored in playerListener, and the superclass only ever receives the wrapper. The
 * wrapper reads that field at the moment each event arrives. Any callback that runs longer than
 * 2000 ms is reported as a dev_player_handle_slow key-value event, carrying the callback's method
 * name and its cost in milliseconds.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.dordeno.engine.component.vvc.vvcsdk.player.PlayerView;
import com.dordeno.engine.component.vvc.vvcsdk.player.VVCEditorPlayerView;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;

import java.util.HashMap;

public class MastVVCEditorPlayerView extends VVCEditorPlayerView {

    /**
     * Holds the caller's listener. The wrapper delegates to whatever this field holds when an
     * event fires, and does nothing while it is null, so reassigning the field changes later
     * callbacks without calling setIPlayerListener again.
     */
    public PlayerView.SurfaceListener playerListener;

    public MastVVCEditorPlayerView(Context context) {
        super(context);
    }

    public MastVVCEditorPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MastVVCEditorPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setIPlayerListener(PlayerView.SurfaceListener iPlayerListener) {
        this.playerListener = iPlayerListener;
        // Wraps the listener and reports callbacks that take longer than two seconds
        super.setIPlayerListener(new PlayerView.SurfaceListener() {
            @Override
            public void onSurfaceChanged() {
                if(playerListener != null) {
                    final long start = System.currentTimeMillis();
                    playerListener.onSurfaceChanged();
                    // Cost is the elapsed wall-clock time in milliseconds. For example, a callback
                    // that takes 2500 ms is reported with cost "2500", while one that takes
                    // exactly 2000 ms is not, because the test is strictly greater.
                    final long cost = System.currentTimeMillis() - start;
                    if(cost > 2000) {
                        // Reported only after the wrapped callback has returned, so a callback
                        // that throws produces no event.
                        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(getContext(), "dev_player_handle_slow", new HashMap<String, String>() {
                            {
                                put("method", "surfaceChanged");
                                put("cost", cost + "");
                            }
                        });
                    }
                }
            }

            @Override
            public void onSurfaceDestroyed() {
                if(playerListener != null) {
                    final long start = System.currentTimeMillis();
                    playerListener.onSurfaceDestroyed();
                    final long cost = System.currentTimeMillis() - start;
                    if(cost > 2000) {
                        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(getContext(), "dev_player_handle_slow", new HashMap<String, String>() {
                            {
                                put("method", "surfaceDestroyed");
                                put("cost", cost + "");
                            }
                        });
                    }
                }
            }
        });
    }
}
