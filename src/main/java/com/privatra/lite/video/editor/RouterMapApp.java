/*
 * A router map subclass whose onCreate override is empty and adds nothing to the parent.
 */
package com.privatra.lite.video.editor;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;

public class RouterMapApp extends AdvanceRouterMapXML {

    @Override
    public void onCreate() {
    }
}
