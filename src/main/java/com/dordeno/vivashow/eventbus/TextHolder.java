/*
 * Mutable text box whose text field is public; both constructors, and create, leave text null
 * because the int argument is ignored.
 */
package com.dordeno.vivashow.eventbus;

public class TextHolder {

    public static TextHolder create() {
        return new TextHolder(0);
    }

    public TextHolder() {
    }

    public TextHolder(int i) {
    }

    public String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
