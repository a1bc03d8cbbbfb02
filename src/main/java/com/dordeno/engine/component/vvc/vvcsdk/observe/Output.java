/*
 * Registry of inputs built on CopyOnWriteArrayList, so iteration sees a snapshot while other
 * threads register or unregister. register locks the list so that its contains-then-add step is
 * atomic and adds no duplicates, and it calls onAdd only for new entries.
 */
package com.dordeno.engine.component.vvc.vvcsdk.observe;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 输出观察者，可同时管理多个输入源
 *
 */
public class Output<T> extends CopyOnWriteArrayList<T> {
    private static final long serialVersionUID = 2556291474519582517L;

    /**
     * 注册输入
     *
     * @param input 输入源
     */
    public void register(T input) {
        synchronized (this) {
            if (!contains(input)) {
                add(input);
                onAdd(input);
            }
        }
    }

    /**
     * Empty hook for subclasses, which runs while register still holds the lock.
     */
    public void onAdd(T input) {
    }

    /**
     * 取消注册某个输入
     *
     * @param input 要解除的输入
     */
    public void unRegister(T input) {
        synchronized (this) {
            remove(input);
        }
    }

    /**
     * 取消注册所有的输入
     */
    public void unRegisterAll() {
        synchronized (this) {
            clear();
        }
    }
}
