// Stand-in for the AI component SDK's "not initialised" error (com.dordeno.mobile.component.common.AINoInitException,
// native AI libraries, not served by Maven Central).
package com.dordeno.mobile.component.common;

public class AINoInitException extends RuntimeException {

    public AINoInitException() {
        super("AI component used before init");
    }
}
