package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of the template server's template search v2 call (TemplateServiceApi): success, code and message.
 */
public class TemplateSearchV2Response extends BaseResponse {
}
