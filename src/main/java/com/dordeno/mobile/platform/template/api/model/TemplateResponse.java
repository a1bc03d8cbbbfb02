package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Answer of the template server's template query by codes: one item per template found, with its
 * code and download address.
 */
public class TemplateResponse extends BaseResponse {
    public List<Item> items;

    public static class Item {
        public String templateCode;
        public String downloadUrl;
    }
}
