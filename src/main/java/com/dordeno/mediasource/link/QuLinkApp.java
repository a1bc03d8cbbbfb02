package com.dordeno.mediasource.link;

/**
 * The app-link component: holds the listener that its link shows, clicks and redirect outcomes
 * are reported to.
 */
public class QuLinkApp {

    private static final QuLinkApp INSTANCE = new QuLinkApp();

    public EventListener listener;

    public static QuLinkApp getInstance() {
        return INSTANCE;
    }
}
