/*
 * Callbacks keyed on a CompositeSession, reporting success, failure with code and message, or
 * progress paired with an OCVState stage.
 */
package com.dordeno.mobile.engine.composite.api;

import com.dordeno.mobile.engine.composite.constants.OCVState;
import com.dordeno.mobile.engine.composite.keep.Keep;

import composite2.CompositeSession;

@Keep
public interface IOCVCompositeListener {

    void onSuccess(CompositeSession session);

    void onFailure(CompositeSession session, int errCode, String errMsg);

    void onCompositing(CompositeSession session, int progress, OCVState state);

}
