package com.lorlavia.mobile.tools.service.filter.listener;

/**
 * Filter tab events, all keyed by filter id; only the click also passes the name.
 */
public interface IFilterTabListener {

    /**
     * Callback when the filter element exposure.
     */
    void onFilterExposure(long filterId);

    /**
     * Callback when user click the filter.
     */
    void onFilterPreview(long filterId);

    /**
     * Callback when user click the filter download button .
     */
    void onFilterClick(long filterId,String name);
}
