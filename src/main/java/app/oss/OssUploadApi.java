package app.oss;

import bs.z_2;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import okhttp3.f0_2;

import ry.a_2;
import ry.o_2;

/**
 * OssUploadApi
 * <p>
 * OSS upload API.
 */
public interface OssUploadApi {
    /**
     * Also passed to HttpCore.createService and the JSON request factory, so one edit moves all
     * three.
     */
    String UPLOAD_PATH = "api/rest/oss/base/upload";

    /**
     * Upload data to OSS.
     * @param body JSON body.
     * @return Observable of OSSUploadResponse.
     */
    @o_2(UPLOAD_PATH)
    z_2<OSSUploadResponse> upload(@a_2 f0_2 body);
}
