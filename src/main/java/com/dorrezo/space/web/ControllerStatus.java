/*
 * States a web controller passes through; BaseWebController starts at INVISIBLE and ends at
 * DESTROY.
 */
package com.dorrezo.space.web;

import androidx.annotation.Keep;

@Keep
public enum ControllerStatus {
    INVISIBLE,
    RESUME,
    PAUSE,
    PAGER_ERROR,
    DESTROY
}
