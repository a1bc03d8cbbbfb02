/*
 * Event with no state; despite its name, getInstance returns a new object on every call rather
 * than a shared one.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

public class LanguageChangeEvent implements Serializable{

    private LanguageChangeEvent(){}

    public static LanguageChangeEvent getInstance(){
        return new LanguageChangeEvent();
    }
}
