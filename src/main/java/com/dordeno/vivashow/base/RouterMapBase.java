/*
 * Extends the XML router map with an onCreate that does nothing.
 */
package com.dordeno.vivashow.base;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class RouterMapBase extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {
    }
}
