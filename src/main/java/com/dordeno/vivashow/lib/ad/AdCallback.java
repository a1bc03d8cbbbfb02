/*
 * A single-method callback with no arguments; AdClient.setCloseListener accepts it.
 */
package com.dordeno.vivashow.lib.ad;

public interface AdCallback {
    void onFinished();
}
