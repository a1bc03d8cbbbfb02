package com.selterel.hybrid.biz.plugin;

import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.elnerex.mobile.h5api.api.H5ActionFilter;
import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5api.api.H5Plugin;

/**
 * Registered by HybridBizRouterMap; the first commit names it only, so it claims no page action
 * (a call meant for it gets the container's NOT_FOUND answer).
 */
@H5ActionFilterAnnotation(actions = {})
public class H5AesPlugin implements H5Plugin {

    public H5AesPlugin(int i) {
    }

    @Override
    public boolean handleEvent(H5Event h5Event) {
        return false;
    }

    @Override
    public boolean interceptEvent(H5Event h5Event) {
        return false;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void getFilter(H5ActionFilter h5ActionFilter) {
    }
}
