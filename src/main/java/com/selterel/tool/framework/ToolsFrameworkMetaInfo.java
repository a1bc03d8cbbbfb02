/*
 * Router map class with an empty onCreate; ToolsFrameworkServiceImpl names it as its branch.
 */
package com.selterel.tool.framework;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class ToolsFrameworkMetaInfo extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {
    }
}
