/*
 * Public text, flag and label for a message; the one-argument constructor leaves enabled false and
 * label null.
 */
package com.dordeno.vivashow.eventbus;

public class ShareMessage {
    public String text;
    public boolean enabled = false;
    public String label;

    public ShareMessage(String text) {
        this.text = text;
    }

    /**
     * enabled is unboxed from Boolean, so passing null throws NullPointerException.
     */
    public ShareMessage(String text, Boolean enabled, String label) {
        this.text = text;
        this.enabled = enabled;
        this.label = label;
    }
}
