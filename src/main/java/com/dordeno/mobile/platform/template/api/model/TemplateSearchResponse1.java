package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of the template server's audio country search call (TemplateServiceApi): success, code and message.
 */
public class TemplateSearchResponse1 extends BaseResponse {
}
