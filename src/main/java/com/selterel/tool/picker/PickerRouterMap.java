/*
 * Router map for the picker module whose onCreate registers nothing.
 */
package com.selterel.tool.picker;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class PickerRouterMap extends AdvanceRouterMapXML {
    @Override
    public void onCreate() {
    }
}
