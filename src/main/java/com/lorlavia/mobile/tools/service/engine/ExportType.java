/*
 * Output kinds an export can target: normal, audio, jpeg or gif.
 */
package com.lorlavia.mobile.tools.service.engine;

public enum ExportType {
    normal,
    audio,
    jpeg,
    gif
}
