/*
 * Receives a home template refresh result: the group, the template list and a more-pages flag, or
 * an error code and message.
 */
package com.lorlavia.mobile.tools.service.template;

import java.util.List;

public interface HomeTemplateRefreshListener {

    void onNetSuccess(long groupId, List<VidTemplate> cacheList, boolean hasMore);

    void onNetFailed(int code, String msg);

}
