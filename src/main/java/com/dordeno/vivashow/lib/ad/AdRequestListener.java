package com.dordeno.vivashow.lib.ad;

/**
 * Listener a client takes through {@link AdClient#setRequestListener}; the clients keep none yet.
 */
public interface AdRequestListener {
}
