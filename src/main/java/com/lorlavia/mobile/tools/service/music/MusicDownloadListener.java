/*
 * Download callbacks for a failure message, success, and percent progress as a long.
 */
package com.lorlavia.mobile.tools.service.music;

public interface MusicDownloadListener {
        void onFailed(String msg);
        void onSuccess();
        void onPercent(long percent);
}
