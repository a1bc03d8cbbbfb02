/*
 * Router map with an empty onCreate; RecommendServiceImpl's annotation names it as its branch.
 */
package com.selterel.garvotia.module.tool.editor.misc;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class ModuleToolEditorRouterMap extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {

    }
}
