package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of the template server's recommended audio list call (TemplateServiceApi): success, code and message.
 */
public class AudioInfoRecommendListResponse extends BaseResponse {
}
