/*
 * Callback interface with one no-argument, void method, onComplete.
 */
package com.dordeno.mediasource.link;

public interface CompletionListener {
    void onComplete();
}
