package com.dorrezo.space.common.util;

import android.content.ContentValues;
import android.os.Bundle;

import app.dorrezo.sdk.ContentValuesHelper;

/**
 * Turns the Bundle a caller hands to the SDK's provider into the row values to write.
 */
public final class SQLUtils {

    private SQLUtils() {
    }

    @SuppressWarnings("deprecation")
    public static ContentValues getContentValues(Bundle bundle) {
        ContentValues values = new ContentValues();
        if (bundle == null) {
            return values;
        }
        for (String key : bundle.keySet()) {
            ContentValuesHelper.putValue(values, key, bundle.get(key));
        }
        return values;
    }
}
