package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of the template server's audio list with fuzzy match call (TemplateServiceApi): success, code and message.
 */
public class AudioInfoListWithFuzzyMatchResponse extends BaseResponse {
}
