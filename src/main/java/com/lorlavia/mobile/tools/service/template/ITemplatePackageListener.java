/*
 * Callback for a template package request: an untyped object on success, and no details on
 * failure.
 */
package com.lorlavia.mobile.tools.service.template;

public interface ITemplatePackageListener {

    void onNetSuccess(Object data);

    void onNetFailed();

}
