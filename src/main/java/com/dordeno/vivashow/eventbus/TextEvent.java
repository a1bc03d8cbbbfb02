/*
 * Event whose public text field can be reassigned after construction.
 */
package com.dordeno.vivashow.eventbus;

public class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
