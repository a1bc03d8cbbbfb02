package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of the template server's template roll of a package call (TemplateServiceApi): success, code and message.
 */
public class SpecificTemplateRollResponse extends BaseResponse {
}
