/*
 * Callback for an upload-token request; the response may be null or lack data.
 */
package com.dordeno.mobile.component.oss;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

public interface UploadCallback {
    void onResult(OSSUploadResponse ossUploadResponse, String errorMsg);
}
