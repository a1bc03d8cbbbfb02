/*
 * Callbacks for an audio operation: integer progress updates, then a finishing call with an error
 * code and message.
 */
package com.dordeno.mobile.engine.composite.api;

import com.dordeno.mobile.engine.composite.keep.Keep;

@Keep
public interface IAudioDotListener {

    void onProgress(int progress);

    void onFinish(int errorCode, String message);

}
