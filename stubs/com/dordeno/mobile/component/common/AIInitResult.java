// Stand-in for the AI component SDK's init result (com.dordeno.mobile.component.common.AIInitResult,
// native AI libraries, not served by Maven Central): only the members the code uses.
package com.dordeno.mobile.component.common;

public class AIInitResult {
    public long handle;
    public int result;
}
