package com.lorlavia.module.logupload;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.log.Logger;

/**
 * Writes an export error of the engine into the app log, so the day's uploaded log carries it.
 */
public class UploadEngineInfoHelper {
    public static final String TAG = "UploadEngineInfo";

    public static void saveExportError(Date date, String path, String msg) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
        Logger.error(TAG, "export error at " + time + ", path=" + path + ", msg=" + msg);
    }
}
