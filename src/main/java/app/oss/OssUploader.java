package app.oss;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse;

import http.core.HttpCore;
import http.core.JsonRequestFactory;

import org.json.JSONObject;

/**
 * OssUploader
 * <p>
 * OSS uploader helper.
 */
public class OssUploader {
    /**
     * Upload data to OSS.
     * @param jsonObject JSON object to upload.
     * @return Observable of OSSUploadResponse.
     */
    public static Observable<OSSUploadResponse> upload(@NonNull JSONObject jsonObject) {
        jsonObject.toString();
        try {
            // Exceptions thrown while building the service or the request body do not reach the
            // caller.
            return HttpCore.createService(OssUploadApi.class, OssUploadApi.UPLOAD_PATH)
                    .upload(JsonRequestFactory.createJsonRequestWithExtra(OssUploadApi.UPLOAD_PATH, jsonObject, null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            e.getMessage();
            // Instead of throwing, the exception is returned through Observable.error.
            return Observable.error(e);
        }
    }
}
