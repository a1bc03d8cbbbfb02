/*
 * Enum with two constants, APP_LINK and CHANGE, and no fields or methods.
 */
package com.dordeno.mediasource.link.import_;

public enum LinkType {
    APP_LINK,
    CHANGE
}
