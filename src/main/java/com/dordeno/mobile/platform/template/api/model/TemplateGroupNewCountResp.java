package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of the template server's new-template counts of the groups call (TemplateServiceApi): success, code and message.
 */
public class TemplateGroupNewCountResp extends BaseResponse {
}
