// Stand-in for the one-click-video AI SDK (com.dordeno.mobile.component.ocv, native library and model, not
// served by Maven Central): only the members the code uses.
package com.dordeno.mobile.component.ocv.model;

/** Algorithm settings, read with Gson from the template's "AlgoOvcConfig" JSON. */
public class OcvConfig {
}
