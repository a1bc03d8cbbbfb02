package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Answer of the template server's scene template list call (TemplateServiceApi): success, code and message,
 * and the templates suggested for the scenes sent.
 */
public class SceneTemplateListResponse extends BaseResponse {

    public List<Data> data;

    /**
     * One suggested template: its code (hex ttid), download url, scene tags, image count and extend JSON.
     */
    public static class Data {
        public String templateCode;
        public String downUrl;
        public List<Integer> sceneTagIds;
        public int templateImgLength;
        public String templateExtend;
    }
}
