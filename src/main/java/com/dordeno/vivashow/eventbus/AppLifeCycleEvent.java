/*
 * Immutable event with exactly two kinds, made only through its two static factories.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

/**
 * Description :  应用的前后台切换事件
 * <p>
 */

public class AppLifeCycleEvent implements Serializable {

    /** 应用切换到后台事件类型 */
    public final static int EVENT_TYPE_ON_MOVE_TO_BACKGROUND = 1;

    /** 应用切换到前台事件类型 */
    public final static int EVENT_TYPE_ON_MOVE_TO_FOREGROUND = 2;

    /**
     * Holds 1 or 2, because the private constructor is reachable only from the two factories.
     */
    private int    eventType;

    private AppLifeCycleEvent(int eventType){
        this.eventType = eventType;
    }

    public static AppLifeCycleEvent newMoveToBackgroundInstance(){
        return new AppLifeCycleEvent(EVENT_TYPE_ON_MOVE_TO_BACKGROUND);
    }

    public static AppLifeCycleEvent newMoveToforegroundInstance(){
        return new AppLifeCycleEvent(EVENT_TYPE_ON_MOVE_TO_FOREGROUND);
    }

    /**
     * Because only two kinds exist, false here means a move to the foreground.
     */
    public boolean isMoveToBackground() {
        return EVENT_TYPE_ON_MOVE_TO_BACKGROUND == eventType;
    }

    @Override
    public String toString() {
        return "AppLifeCycleEvent{" +
                "eventType=" + eventType +
                '}';
    }
}
