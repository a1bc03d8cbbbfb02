// Stand-in for the one-click-video AI SDK (com.dordeno.mobile.component.ocv, native library and model, not
// served by Maven Central): only the members the code uses.
package com.dordeno.mobile.component.ocv.model;

import java.util.ArrayList;
import java.util.List;

public class OcvOutput {
    private final int errorCode;
    private final List<Output> outputs = new ArrayList<>();

    public OcvOutput(int errorCode) {
        this.errorCode = errorCode;
    }

    public int errorCode() {
        return errorCode;
    }

    public int size() {
        return outputs.size();
    }

    public Output get(int index) {
        return outputs.get(index);
    }

    public static class Output {
        public String fileName;
        public int startTime;
        public int endTime;
        public int supportedScript;
    }
}
