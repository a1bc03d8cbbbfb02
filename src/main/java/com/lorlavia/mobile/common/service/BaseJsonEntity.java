/*
 * Holds one raw JSON string; the package-private field is null until setJson runs.
 */
package com.lorlavia.mobile.common.service;

public class BaseJsonEntity {

    String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
