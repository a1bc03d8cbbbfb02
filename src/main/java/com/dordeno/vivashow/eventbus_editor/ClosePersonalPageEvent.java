/*
 * Carries no data and is serializable; instances come only from newInstance, since the constructor
 * is private.
 */
package com.dordeno.vivashow.eventbus_editor;

import java.io.Serializable;

/**
 * 关闭个人页面活动
 */

public class ClosePersonalPageEvent implements Serializable {
    private ClosePersonalPageEvent(){}

    public static ClosePersonalPageEvent newInstance(){
        return new ClosePersonalPageEvent();
    }
}
