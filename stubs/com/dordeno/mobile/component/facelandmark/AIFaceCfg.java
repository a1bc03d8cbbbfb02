// Stand-in for the face landmark AI SDK's detector settings (com.dordeno.mobile.component.facelandmark.AIFaceCfg,
// native SDK, not served by Maven Central): the callers only create it with its defaults.
package com.dordeno.mobile.component.facelandmark;

public class AIFaceCfg {
}
