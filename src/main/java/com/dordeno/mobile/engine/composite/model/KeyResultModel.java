/*
 * Holds one cache key string paired with one result string, as a plain mutable pair with public
 * fields and matching getters and setters.
 */
package com.dordeno.mobile.engine.composite.model;

public class KeyResultModel {

    public String cacheKey;
    public String result;

    public KeyResultModel() {
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getResult() {
        return result;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
