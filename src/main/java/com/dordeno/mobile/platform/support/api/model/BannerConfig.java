/*
 * Carries only the success, code and message it inherits from BaseResponse.
 */
package com.dordeno.mobile.platform.support.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

public class BannerConfig extends BaseResponse {
}
