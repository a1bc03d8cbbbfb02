/*
 * A router map subclass whose onCreate does nothing; SearchModuleService names it as its branch.
 */
package com.dordeno.vivashow.search;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class SearchMetaInfo extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {

    }
}
