package com.dordeno.mobile.platform.support.api.model;

/**
 * Which page elements to ask for: the user's country and delivery, and the page keys.
 */
public class PageElementReq {
    public String countryCode;
    public int deliveryType;
    public String detailDelivery;
    public String[] pageKeys;
}
