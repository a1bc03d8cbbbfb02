/*
 * Router map for the personal module whose creation hook only writes a log line.
 */
package com.dordeno.vivashow.personal;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

import app.log.Logger;

public class RouterMapPersonal extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {
        Logger.log("AdvanceRouterMapXMLV2", "init personal");
    }
}
