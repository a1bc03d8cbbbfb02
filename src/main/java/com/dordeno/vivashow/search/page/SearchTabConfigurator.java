/*
 * Supplies tab titles to a TabLayoutMediator by passing each tab and its position to a static
 * method on the search view holder.
 */
package com.dordeno.vivashow.search.page;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class SearchTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public SearchTabConfigurator() {}

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        SearchActivity.SearchViewHolder.setTabTitleStatic(tab, position);
    }

    /**
     * The int argument is ignored, so this behaves the same as the no-argument constructor.
     */
    public SearchTabConfigurator(int i) {}
}
