/*
 * Control operations on a running export, each returning an int status code.
 */
package com.dordeno.mobile.engine.composite.local.export;

public interface ExportController {
    int switchToBackground();

    int switchToForeground();

    int cancel();

    int pause();

    int resume();
}
