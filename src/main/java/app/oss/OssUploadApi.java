package app.oss;

import io.reactivex.Observable;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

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
    @POST(UPLOAD_PATH)
    Observable<OSSUploadResponse> upload(@Body RequestBody body);
}
