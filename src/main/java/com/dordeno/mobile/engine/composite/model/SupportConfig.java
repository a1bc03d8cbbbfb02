/*
 * Pairs a list of supported engine names with a list of supported algorithm names and serializes
 * them as one JSON object.
 */
package com.dordeno.mobile.engine.composite.model;

import com.google.gson.Gson;

import java.util.List;

public class SupportConfig {

    public List<String> engineSupport;

    public List<String> algorithmSupport;

    public SupportConfig(List<String> engineSupport, List<String> algorithmSupport) {
        this.engineSupport = engineSupport;
        this.algorithmSupport = algorithmSupport;
    }

    /**
     * Creates a new Gson on each call; default Gson uses the field names as keys and leaves out a
     * null list.
     */
    public String toJson(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
