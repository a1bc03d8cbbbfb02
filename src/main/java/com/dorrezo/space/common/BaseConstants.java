package com.dorrezo.space.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Constants shared by the offerwall's requests and stores.
 */
public final class BaseConstants {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private BaseConstants() {
    }
}
