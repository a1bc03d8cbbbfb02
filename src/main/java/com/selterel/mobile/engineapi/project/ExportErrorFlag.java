/*
 * Reads and writes one int counter of export attempts through PrefUtils under a single key,
 * defaulting to 0 when unset.
 */
package com.selterel.mobile.engineapi.project;

import app.crash.PrefUtils;

public class ExportErrorFlag {

    public static final String EXPORT_ERROR_KEY = "key_export_error_flag";

    public static int getExportErrorFlag() {
        return PrefUtils.getInstance().getInt(EXPORT_ERROR_KEY, 0);
    }

    public static void setExportErrorFlag(int value) {
        PrefUtils.getInstance().putInt(EXPORT_ERROR_KEY, value);
    }

}
