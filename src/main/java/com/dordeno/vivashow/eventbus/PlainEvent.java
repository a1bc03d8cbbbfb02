/*
 * Event with no state; create calls the int constructor, which ignores its argument.
 */
package com.dordeno.vivashow.eventbus;

/**
 * 表示不带任何值的事件
 */
public class PlainEvent {
    public PlainEvent() {
    }

    public static PlainEvent create() {
        return new PlainEvent(0);
    }

    public PlainEvent(int i) {
    }
}
