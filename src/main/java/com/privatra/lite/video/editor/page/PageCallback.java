/*
 * Receives per-item events by list position: loaded, shown, failed and clicked.
 */
package com.privatra.lite.video.editor.page;

/**
 * 页面的回调
 */
public interface PageCallback {

    void onItemLoaded(int position);

    void onItemShown(int position);

    void onItemFailed(int position);

    void onItemClicked(int position);
}
