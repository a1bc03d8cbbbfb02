/*
 * Event with no state; the int constructor ignores its argument, so both constructors give the
 * same object.
 */
package com.dordeno.vivashow.eventbus;

public class EmptyBusEvent {
    public EmptyBusEvent() {
    }

    public EmptyBusEvent(int i) {
    }
}
