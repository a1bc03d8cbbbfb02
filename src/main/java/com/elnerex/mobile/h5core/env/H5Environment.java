package com.elnerex.mobile.h5core.env;

import android.content.Context;

/**
 * The application context the container works in; set when the first page starts.
 */
public final class H5Environment {
    private static Context context;

    private H5Environment() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }
}
