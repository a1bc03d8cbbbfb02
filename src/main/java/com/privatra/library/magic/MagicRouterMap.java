/*
 * Router map subclass whose onCreate override is empty, adding no behaviour of its own.
 */
package com.privatra.library.magic;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public final class MagicRouterMap extends AdvanceRouterMapXML {
    public MagicRouterMap() {
        super();
    }

    @Override
    public void onCreate() {
    }
}
