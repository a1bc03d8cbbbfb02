/*
 * Callback reporting whether feedback has a new state, as a boxed Boolean.
 */
package com.selterel.garvotia.module.service.setting;

public interface FeedbackNewStateListener {
    public void onHasNewStateChange(Boolean hasNewState);
}
