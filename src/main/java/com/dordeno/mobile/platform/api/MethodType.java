package com.dordeno.mobile.platform.api;

/**
 * The HTTP method of a proxied platform request (proxy.api.ApiProxy).
 */
public enum MethodType {
    GET,
    POST
}
