/*
 * Callback that receives each named event with its string key-value map.
 */
package com.dordeno.engine.event;

import java.util.HashMap;

public interface IQEventListener {
    void onEvent(String eventName, HashMap<String, String> map);
}
