/*
 * Event with no state; the int argument is ignored, so both constructors are equivalent.
 */
package com.dordeno.vivashow.eventbus;

public final class PlaceholderEvent {
    public PlaceholderEvent() {
    }

    public PlaceholderEvent(int i) {
    }
}
