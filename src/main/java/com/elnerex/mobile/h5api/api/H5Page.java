package com.elnerex.mobile.h5api.api;

import android.os.Bundle;

/**
 * One open H5 page.
 */
public interface H5Page {
    Bundle getParams();

    String getUrl();

    void loadUrl(String url);
}
