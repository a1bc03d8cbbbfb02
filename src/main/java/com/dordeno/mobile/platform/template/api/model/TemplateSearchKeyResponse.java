package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of the template server's search keywords call (TemplateServiceApi): success, code and message.
 */
public class TemplateSearchKeyResponse extends BaseResponse {
}
