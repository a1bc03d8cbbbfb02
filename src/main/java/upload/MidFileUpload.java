/*
 * Uploads one file through OssUpload and forwards progress, success and failure to the
 * UploadListener inherited from UploadTask, passing the caller's tag back each time. upload builds
 * a fresh taskId and an UploadConfig naming this object as callback receiver, then starts the
 * transfer; cancel sets a flag and cancels by taskId. The cancelled flag silences progress and
 * success callbacks, but failures are still reported.
 */
package upload;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dordeno.mobile.component.oss.OssUpload;
import com.dordeno.mobile.component.oss.UploadConfig;

import app.log.Logger;

import callback.UploadErrorListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import app.media4.FileUtils2;

public class MidFileUpload extends UploadTask implements UploadErrorListener {
    /**
     * Set by cancel and cleared at the start of each upload, so an instance can be reused.
     */
    public boolean cancelled = false;
    public String taskId;
    /**
     * Set by callers; only passed along in failure reports.
     */
    public String fileTag;

    public static final String TAG = "MidComponentFileUpload";

    @Override
    public void onUploadProgress(@NonNull String key, int nPercent) {
        Logger.debug(TAG, "onUploadProgress:  key = " + key + ", nPercent = " + nPercent);
        if (cancelled) {
            return;
        }
        if (listener != null) {
            listener.onProgress(tag, nPercent);
        }
    }

    @Override
    public void onUploadSuccess(@NonNull String key, @Nullable String url) {
        Logger.debug(TAG, "onUploadSuccess: " +
                "key = " + key + ", " +
                "url = " + url);
        if (cancelled) {
            return;
        }
        // For key "a/b.jpg" the listener receives a JSON object with remoteName "a/b.jpg" and
        // remoteUrl set to url.
        Map<String, String> resultMap = new HashMap<>(4);
        resultMap.put("remoteName", key);
        resultMap.put("remoteUrl", url);
        JSONObject retJsonObject = new JSONObject(resultMap);
        if (listener != null) {
            listener.onSuccess(tag, retJsonObject);
        }
    }

    @Override
    public void onUploadFailed(@NonNull String key, int errorCode, @Nullable String errormsg) {
        Logger.error(TAG, "onUploadFailed: " +
                " key = " + key +
                ", errorCode = " + errorCode +
                ", errormsg = " + errormsg);
        if (listener != null) {
            // Code and message are joined with no separator: 404 and "not found" give "404not
            // found", and a null message gives "404null".
            listener.onFailed(tag, errorCode + errormsg, fileTag);
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        // taskId is null before the first upload, so cancelling then only sets the flag.
        if (taskId != null) {
            OssUpload.cancelUpload(taskId);
        }
    }

    @Override
    public void upload(String filePath, int retryCount) {
        try {
            cancelled = false;
            // The id joins wall-clock time, uptime, the name from FileUtils2.getFileName and a
            // random int, so repeated uploads of one file get distinct ids.
            int random = (new Random()).nextInt();
            taskId = "id_" + System.currentTimeMillis() + "_" + SystemClock.uptimeMillis() + "_"
                    + FileUtils2.getFileName(filePath) + "_" + random;

            UploadConfig.Builder builder = new UploadConfig.Builder();
            builder.fileName = filePath;
            // Every file is flagged as an image, whatever its type.
            builder.isImage = true;
            builder.retryCount = retryCount;
            // This object receives the progress, success and failure callbacks.
            builder.errListener = this;
            UploadConfig config = new UploadConfig(builder);
            OssUpload.uploadWithToken(taskId, config);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailed(tag, String.valueOf(e), fileTag);
            }
        }
    }

}
