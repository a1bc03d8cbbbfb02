package com.lorlavia.mobile.tools.service.tools;

/**
 * A fragment that gets the first say on the back key of its host activity.
 */
public interface BackInterceptFragment {

    /**
     * @return true when the fragment consumed the back press
     */
    boolean onClickBack();
}
