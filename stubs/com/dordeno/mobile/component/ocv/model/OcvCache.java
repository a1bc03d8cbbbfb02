// Stand-in for the one-click-video AI SDK (com.dordeno.mobile.component.ocv, native library and model, not
// served by Maven Central): only the members the code uses.
package com.dordeno.mobile.component.ocv.model;

/** The analysis of one source kept between runs, as the JSON text the SDK writes. */
public class OcvCache {
    private final String json;

    public OcvCache(String json) {
        this.json = json;
    }

    public static OcvCache fromJson(String json) {
        return new OcvCache(json);
    }

    @Override
    public String toString() {
        return json;
    }
}
