/*
 * LinkedList whose register and unRegister add or remove one element while holding the list's own
 * monitor; other inherited methods take no lock.
 */
package com.selterel.mobile.engine;

import java.util.LinkedList;

public class Output<T> extends LinkedList<T> {
    public void register(T value) {
        synchronized (this) {
            add(value);
        }
    }

    public void unRegister(T value) {
        synchronized (this) {
            remove(value);
        }
    }
}
