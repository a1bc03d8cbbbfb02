/*
 * Mutable boolean box that starts false; the public field and its getter and setter share one
 * value.
 */
package com.dordeno.vivashow.eventbus;

public class BooleanHolder {
    public static BooleanHolder create() {
        return new BooleanHolder();
    }

    public boolean value = false;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
