/*
 * Short link contract: builds dynamic short links from a source id, share type and channel, parses
 * a full link, and builds share text from config; results arrive through the nested callback
 * interfaces, except parseLink, which returns a String.
 */
package com.lorlavia.mobile.common.service.shortlink;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

import java.util.Iterator;

public interface IBuildShortLinkService extends IBaseKeepProguardService {

    interface  BuildShareContentListener{
        void onResultShareContent(String queryNdContent, String shareContent);
    }

    /**
     * 分享短连接
     */
    void buildDynamicShortLink(String sourceSiteId, int shareType, String channel, BuildDynamicShortLinkListener listener,
                               Iterator<? extends Object> listenerParam);

    /**
     * @param content 完整短连人
     * @param shareType 分享渠道
     */
    String parseLink(String content, int shareType, String queryNdContent, Iterator<? extends Object> it);

    /**
     * 构建分享文案
     * @param shareType 分享类型
     */
    void buildShareContentWithConfig(int shareType, String shareContent,
                                     BuildShareContentListener listener, Iterator<? extends Object> content);

    /**
     * Reports through the same callback type as buildDynamicShortLink.
     */
    void buildShortLink(String shortLink, BuildDynamicShortLinkListener listener);

    interface  BuildDynamicShortLinkListener{
        void onResult(boolean success, final String shortLink);
    }

}
