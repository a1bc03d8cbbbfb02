/*
 * Listener interface with two outcome hooks, onAccept and onReject.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager;

public interface PlaybackCallback {
    void onAccept();

    void onReject();
}
