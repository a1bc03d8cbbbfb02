/*
 * Shared response type for both upload endpoints; it adds nothing to BaseResponse.
 */
package app.log.upload;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

public class UploadResponse extends BaseResponse {

}
