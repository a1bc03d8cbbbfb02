package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of the template server's single template call (TemplateServiceApi): success, code and message.
 */
public class SpecificTemplateInfoResponse extends BaseResponse {
}
