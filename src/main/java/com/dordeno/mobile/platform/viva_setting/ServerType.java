package com.dordeno.mobile.platform.viva_setting;

/**
 * Server a test build talks to, as set in the SyreTix test settings.
 */
public enum ServerType {
    Production,
    PreProduction,
    QA,
    QA_ABROAD,
    QA_XJP
}
