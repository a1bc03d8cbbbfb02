/*
 * Short-link service that hands every call to static methods of ShareWhatsAppDynamicConfigWrapper.
 * buildDynamicShortLink first builds a full link from the raw link, content type, video id and
 * iterator, then shortens it. parseLink does only the first step and returns the full link
 * directly. The Leaf annotation registers the class as a service under the shortlink
 * RouterMetaInfo branch.
 */
package com.selterel.mobile.shortlink.service;

import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.shortlink.IBuildShortLinkService;
import com.selterel.mobile.shortlink.wrap.ShareWhatsAppDynamicConfigWrapper;

import java.util.Iterator;

import tree.Branch;
import tree.Leaf;

@Leaf(leafType = LeafType.SERVICE, branch = @Branch(name = "com.selterel.mobile.shortlink.RouterMetaInfo"))
public class BuildShortLinkServiceImpl implements IBuildShortLinkService {
    @Override
    public void onRelease() {

    }

    @Override
    public void buildShortLink(String fullLink, BuildDynamicShortLinkListener listener) {
        ShareWhatsAppDynamicConfigWrapper.buildShortLink(fullLink, listener);
    }

    @Override
    public void buildDynamicShortLink(String rawLink, int contentType, String videoId, BuildDynamicShortLinkListener buildDynamicShortLinkListener, Iterator<?> iter) {
        // This is the same full link that parseLink returns for these arguments; the short form
        // then arrives through the listener.
        String fullLink = ShareWhatsAppDynamicConfigWrapper.buildFullLink(rawLink, contentType, videoId, iter);
        ShareWhatsAppDynamicConfigWrapper.buildShortLink(fullLink, buildDynamicShortLinkListener);
    }

    @Override
    public String parseLink(String rawLink, int contentType, String videoId, Iterator<?> iter) {
        return ShareWhatsAppDynamicConfigWrapper.buildFullLink(rawLink, contentType, videoId, iter);
    }

    @Override
    public void buildShareContentWithConfig(int ShareContentType, String videoId, BuildShareContentListener buildShareContentListener, Iterator<?> iter) {
        // The result is delivered only through the listener, not as a return value.
        ShareWhatsAppDynamicConfigWrapper.buildShareContent(ShareContentType, videoId, buildShareContentListener, iter);
    }
}
