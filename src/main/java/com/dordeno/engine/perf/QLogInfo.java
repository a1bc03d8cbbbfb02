/*
 * Abstract base for log events: it keeps an event name fixed at construction and three mutable
 * fields, and toMap copies those fields into a new string map that leaves out event itself.
 */
package com.dordeno.engine.perf;

import java.util.HashMap;

public abstract class QLogInfo {

    public enum FuncModule {
        AI,
        VG,
        AV,
        ES
    }

    public final String event;

    public int domainType;
    public String functionType;
    public String message;

    public QLogInfo(String event) {
        this.event = event;
    }

    public HashMap<String, String> toMap() {
        HashMap<String, String> params = new HashMap<>();
        // domainType is read as a FuncModule ordinal: 0 gives "AI", 3 gives "ES", and any value
        // outside 0..3 throws ArrayIndexOutOfBoundsException.
        params.put("domain_type", FuncModule.values()[domainType].name());
        params.put("function_type", functionType);
        params.put("message", message);
        return params;
    }
}
