// Stand-in for the AWS S3 uploader of the OSS upload component (the vendor SDK is not on Maven
// Central and its cloud can't be reached from here). It hands the file to the upload host named in
// the upload credentials - on this machine the local server (stubs/localserver/UploadEndpoints),
// which keeps the file - and reports the address it answers with.
package com.dordeno.mobile.component.oss.aws;

import android.content.Context;
import android.util.Base64;

import com.dordeno.mobile.component.oss.UploadCodes;
import com.dordeno.mobile.component.oss.UploadConfig;
import com.dordeno.mobile.component.oss.Uploader;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class S3FileUpload extends Uploader {

    public S3FileUpload(String taskId) {
        super(taskId);
    }

    @Override
    public void upload(Context context, UploadConfig config, Callback callback) {
        try {
            byte[] bytes = Files.readAllBytes(new File(config.filePath).toPath());
            callback.onProgress(0);
            JSONObject body = new JSONObject();
            body.put("provider", "aws");
            body.put("bucket", config.uploadConfig.bucket);
            body.put("key", config.uploadConfig.filePath);
            body.put("accessKey", config.uploadConfig.accessKey);
            body.put("base64", Base64.encodeToString(bytes, Base64.NO_WRAP));
            Request request = new Request.Builder()
                    .url(config.uploadConfig.uploadHost)
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                    .build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                JSONObject answer = new JSONObject(response.body() == null ? "{}" : response.body().string());
                if (cancelled) {
                    callback.onFailure(UploadCodes.CODE_CANCELLED, "cancelled");
                } else if (response.isSuccessful() && answer.optBoolean("success")) {
                    callback.onProgress(100);
                    callback.onSuccess(answer.optJSONObject("data").optString("url"));
                } else {
                    callback.onFailure(UploadCodes.CODE_HTTP_ERROR, response.code() + " " + answer.optString("message"));
                }
            }
        } catch (java.io.IOException e) {
            callback.onFailure(UploadCodes.CODE_IO_ERROR, e.toString());
        } catch (Exception e) {
            callback.onFailure(UploadCodes.CODE_CONFIG_INVALID, e.toString());
        }
    }
}
