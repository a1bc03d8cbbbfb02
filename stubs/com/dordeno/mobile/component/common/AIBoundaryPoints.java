// Stand-in for the AI SDKs' boundary-point result (com.dordeno.mobile.component.common.AIBoundaryPoints,
// native library and model, not served by Maven Central): only the members the code calls.
package com.dordeno.mobile.component.common;

public class AIBoundaryPoints {
}
