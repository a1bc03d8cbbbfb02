// Stand-in for the TopOn/AnyThink ad SDK (com.anythink.*, served only from AnyThink's own repository): splash dismiss info.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    private int dismissType;

    public int getDismissType() { return dismissType; }
}
