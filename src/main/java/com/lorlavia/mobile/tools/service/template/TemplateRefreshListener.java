/*
 * Refresh callback: the group id on success, nothing on failure.
 */
package com.lorlavia.mobile.tools.service.template;

public interface TemplateRefreshListener {

    void onNetSuccess(long groupId);

    void onNetFailed();
}
