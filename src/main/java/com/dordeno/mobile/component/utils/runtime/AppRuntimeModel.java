package com.dordeno.mobile.component.utils.runtime;

/**
 * The start record AppRuntime keeps as JSON: the version that started and when, and when the app
 * was first opened.
 */
public class AppRuntimeModel {
    public String versionName;
    public long versionCode;
    public long startTime;
    public long firstOpenTime;
}
