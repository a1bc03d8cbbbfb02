package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of the template server's groups report call (TemplateServiceApi): success, code and message.
 */
public class GroupsReportResponse extends BaseResponse {
}
