/*
 * Asks Android's media scanner to index one file path, passing the MIME type that MediaScanner
 * reports for it; any exception is printed and swallowed, never thrown to the caller.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel;

import android.media.MediaScannerConnection;

import app.bgm.MediaScanner;
import appcontext.AppContextHolder;

public class MediaScanUtil {
    public static void scanMedia(String file) {
        try {
            MediaScannerConnection.scanFile(AppContextHolder.getContext(), new String[]{file}, new String[]{MediaScanner.getInstance().getMimeType(file)}, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
