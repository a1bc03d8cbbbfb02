/*
 * Holds four base URLs, general, template, support and middle, set by the constructor in that
 * order but left as public mutable fields.
 */
package com.lorlavia.mobile.common.service.vidbox;

public class MockBaseUrl {
    public String baseUrl;
    public String templateBaseUrl;
    public String supportBaseUrl;
    public String middleBaseUrl;
    public MockBaseUrl(String baseUrl, String templateBaseUrl, String supportBaseUrl, String middleBaseUrl) {
        this.baseUrl = baseUrl;
        this.templateBaseUrl = templateBaseUrl;
        this.supportBaseUrl = supportBaseUrl;
        this.middleBaseUrl = middleBaseUrl;
    }
}
