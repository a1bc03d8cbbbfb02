/*
 * Extends AdvanceRouterMapXML; its constructor and its onCreate override both have empty bodies.
 */
package com.dordeno.mobile.cloud.template;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class ModuleCloudEditorRouterMap extends AdvanceRouterMapXML {

    public ModuleCloudEditorRouterMap() {

    }

    @Override
    public void onCreate() {

    }
}
