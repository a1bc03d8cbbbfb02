package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of the template server's group list of a class call (TemplateServiceApi): success, code and message.
 */
public class GroupListByClassResponse extends BaseResponse {
}
