/*
 * Saves downloaded or decoded media into shared storage. downloadFiles walks a JSON array of
 * entries with "name", "size", "type" and "url". Base64 entries are decoded through BitmapDecoder
 * and saved with saveBitmap; others go through downloadFile, which fetches the url into the cache
 * directory. Both paths end in saveToMediaStore, which copies the cache file into "Pictures/Media"
 * on external storage before Android Q, or into a MediaStore collection under a "Media" subfolder
 * from Q on. Each entry ends in a "saved" or "failed" list (failed entries carry an "err" code)
 * that is handed to a ResultCallback. downloadFilesAsync runs the same work on ExecutorUtils.
 */
package app.dorrezo.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.DeviceUtils;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.IOUtils;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.http.BaseRequest;
import com.dorrezo.space.common.util.http.HttpResponse;
import com.dorrezo.space.common.util.log.DevLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 媒体文件下载相关的业务逻辑
public class MediaDownloader {

    // 保存图片到本地相册
    public static Uri saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        // An empty name gives "<millis>.jpg" for both the cache file and the public name. A given
        // name keeps that name for the cache file and prefixes the public name with the time:
        // "a.jpg" at time 1000 becomes "1000a.jpg".
        final String fileNameOriginal;
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + ".jpg";
            fileNameOriginal = fileName;
        } else {
            fileNameOriginal = System.currentTimeMillis() + fileName;
        }
        // resolveInDir throws IOException when the name would point outside the cache directory,
        // for example through "../".
        final File file = resolveInDir(CacheDirProvider.getCacheDir(), fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The image is always written as JPEG at quality 100, whatever extension the name
            // carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);// 写入文件中
            fos.flush(); // 立即刷新缓冲区
            // The stream is flushed but not yet closed when the copy reads the file; finally
            // closes it after the save returns or throws.
            return saveToMediaStore("image", file, fileNameOriginal);
        } finally {
            // 关闭输出流
            IOUtils.close(fos);
        }

    }

    /**
     * mime is a top-level type such as "image" or "video"; anything else counts as a download.
     * Before Q the method returns a file Uri, or null if the copy left no file; from Q on it
     * returns the content Uri from insert, which may be null.
     */
    public static Uri saveToMediaStore(String mime, final File file, final String fileNameOriginal) throws IOException {
        // Before Q the file is copied straight into a path on external storage instead of going
        // through MediaStore.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard + File.separator + "Pictures/Media");
            if (!dir.exists()) {
                // If the directory cannot be created, opening the FileOutputStream below throws
                // IOException.
                dir.mkdirs();
            }
            // The same containment check as for the cache directory keeps fileNameOriginal inside
            // Pictures/Media.
            File targetFile = resolveInDir(dir, fileNameOriginal);
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(file);
                outputStream = new FileOutputStream(targetFile);
                byte[] bytes = new byte[1024];
                int len;
                while ((len = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, len);
                }
            } finally {
                IOUtils.close(inputStream);
                IOUtils.close(outputStream);
            }
            // A Uri is returned only when the target file exists after the copy; the gallery is
            // told to scan only image and video files.
            if (targetFile.exists()) {
                final Uri uri = Uri.fromFile(targetFile);
                if ("image".equalsIgnoreCase(mime) || "video".equalsIgnoreCase(mime)) {
                    // 通知图库更新
                    scanMediaFile(uri);
                }
                return uri;
            }
            return null;

        } else {
            Context application = ContextUtils.getApplication();
            Uri uri;
            // The mime type picks the collection; for example "video" gets RELATIVE_PATH
            // "Movies/Media", and any unmatched type goes to the Downloads collection.
            switch (mime) {
                case "video": {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DISPLAY_NAME, fileNameOriginal);
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/Media");
                    uri = application.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    break;
                }
                case "image": {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileNameOriginal);
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Media");
                    uri = application.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    break;
                }
                default:
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Downloads.DISPLAY_NAME, fileNameOriginal);
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/Media");
                    uri = application.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                    break;
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            // When insert returns null, nothing is copied and null is returned.
            if (uri != null) {
                try {
                    // 通知图库更新
                    scanMediaFile(uri);
                    outputStream = ContextUtils.getApplication().getContentResolver().openOutputStream(uri);
                    inputStream = new FileInputStream(file);
                    // If no output stream can be opened, the inserted entry stays empty but its
                    // Uri is still returned.
                    if (outputStream != null) {
                        IOUtils.copy(inputStream, outputStream);
                    }
                } finally {
                    IOUtils.close(inputStream);
                    IOUtils.close(outputStream);
                }
            }
            return uri;
        }
    }


    /**
     * Downloads into a cache file named name, or the generated name when name is empty, then
     * saves it under the generated name. The cache
     * file is deleted in finally whether or not the save worked. Returns null without a response
     * or headers.
     */
    public static Uri downloadFile(final String name, final String urlString) throws IOException {

        String fileName = generateFileName(urlString, name);
        final File targetFile = resolveInDir(CacheDirProvider.getCacheDir(), TextUtils.isEmpty(name) ? fileName : name);
        try {
            final HttpResponse response = BaseRequest.download(urlString, targetFile, null);
            if (response == null) {
                return null;
            }
            Map<String, String> headers = response.getHeaders();
            if (headers != null) {
                // Map.get matches the key exactly, so a header stored under another letter case is
                // not found.
                String contentType = headers.get("Content-Type");
                try {
                    // "image/png" becomes "image". A missing header makes split throw; the catch
                    // then turns the null into "", which sends the file to Downloads from Q on and
                    // skips the gallery scan before Q.
                    contentType = contentType.split("/")[0].toLowerCase();
                } catch (Exception e) {
                    if (contentType == null) {
                        contentType = "";
                    }
                }
                return saveToMediaStore(contentType, targetFile, fileName);
            } else {
                return null;
            }
        } finally {
            // 删除缓存文件
            try {
                targetFile.delete();
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Runs synchronously on the caller's thread. Errors inside one entry are caught per entry, so
     * the loop goes on, and entries are changed in place ("err" added, "url" removed for base64).
     * For three entries where one download fails, the callback gets {"failed":[that entry with err
     * 3], "saved":[the other two]}; an empty array gives {}.
     */
    public static void downloadFiles(JSONArray jsonArray, ResultCallback callback) {

        try {
            JSONArray failedArray = new JSONArray();
            JSONArray successArray = new JSONArray();

            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = null;
                String urlString = null;
                try {
                    // A non-object element gives null here, optString then throws, and since
                    // markFailed skips null, that element appears in neither list.
                    jsonObject = jsonArray.optJSONObject(i);
                    Uri uri = null;
                    String fileName = jsonObject.optString("name");
                    long size = jsonObject.optLong("size");
                    // 错误码：1 空间不足，2 base64 解码失败，3 下载/保存失败
                    if (size > 0 && DeviceUtils.getSdAvailableSize() < size) {
                        DevLog.logE("\u02bb\u02bc\u02be" + " download file error, no enough space, name: " + fileName);
                        markFailed(jsonObject, 1, failedArray);
                        continue;
                    }
                    String type = jsonObject.optString("type");
                    urlString = jsonObject.optString("url");
                    if ("base64".equalsIgnoreCase(type)) {
                        // The base64 payload is dropped from the reported entry; urlString still
                        // holds it for decoding.
                        jsonObject.remove("url"); // 去掉 base64
                        Bitmap bitmap = BitmapDecoder.decodeBase64(urlString);
                        if (bitmap == null) {
                            DevLog.logE("\u02bb\u02bc\u02be" + " base64 decode bitmap failed: " + fileName);
                            markFailed(jsonObject, 2, failedArray);
                            continue;
                        }
                        uri = saveBitmap(bitmap, fileName);
                    } else {
                        uri = downloadFile(fileName, urlString);
                    }
                    if (uri != null) {
                        successArray.put(jsonObject);
                    } else {
                        markFailed(jsonObject, 3, failedArray);
                    }
                } catch (Exception e) {
                    DevLog.logE("\u02bb\u02bc\u02be" + " download file error, url: " + urlString + ", error: " + e.getMessage());
                    markFailed(jsonObject, 3, failedArray);
                }

            }
            // Each key is added only when its list is non-empty, so a callback may see neither
            // key.
            if (null != callback) {
                JSONObject jsonObject = new JSONObject();
                if (failedArray.length() > 0) {
                    jsonObject.put("failed", failedArray);
                }
                if (successArray.length() > 0) {
                    jsonObject.put("saved", successArray);
                }
                callback.onResult(jsonObject);
            }
        } catch (Exception e) {
            DevLog.logE("\u02bb\u02bc\u02be" + " download file error: " + e.getMessage());
            if (null != callback) {
                // A null result means the whole batch failed outside the per-entry handling, for
                // example a null input array.
                callback.onResult(null);
            }
        }
    }

    /**
     * Compares canonical paths so that "..", symlinks and absolute names are resolved first: with
     * dir "/c", the name "../x" resolves to "/x", which neither equals "/c" nor starts with "/c/",
     * so IOException is thrown. An empty name resolves to the directory itself and passes.
     */
    private static File resolveInDir(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(dirPath) && !filePath.startsWith(dirPath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Stamps the error code on the entry and appends that same object to the list; a null entry is
     * silently dropped.
     */
    public static void markFailed(JSONObject jsonObject, int markFailed, JSONArray failedArray) throws JSONException {
        if (jsonObject != null) {
            jsonObject.put("err", markFailed);
            failedArray.put(jsonObject);
        }
    }

    /**
     * Always prefixes the current time in milliseconds. With no name, the last url segment is used
     * if it contains a dot, cut to its final 40 characters when longer: ".../pic.png" at time 1000
     * gives "1000pic.png". A segment without a dot gives "1000.jpg". A given name gives "1000"
     * followed by that name.
     */
    public static String generateFileName(String urlString, String fileName) {
        final String fileNameOriginal;
        if (TextUtils.isEmpty(fileName)) {
            String[] split = urlString.split("/");
            String string = split[split.length - 1];
            int i = string.contains(".") ? string.length() : 0;
            String s = string;
            if (i > 0) {
                if (string.length() > 40) {
                    s = string.substring(string.length() - 40);
                }
                fileNameOriginal = System.currentTimeMillis() + s;
            } else {
                fileNameOriginal = System.currentTimeMillis() + ".jpg";
            }
        } else {
            fileNameOriginal = System.currentTimeMillis() + fileName;
        }
        return fileNameOriginal;
    }

    /**
     * Null is ignored; the broadcast is posted to the UI thread and any exception from sending it
     * is swallowed.
     */
    public static void scanMediaFile(final Uri imagePath) {
        if (imagePath == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imagePath);
                    ContextUtils.getApplication().sendBroadcast(intentBc);
                } catch (Exception ignore) {
                }
            }
        });
    }

    /**
     * Returns at once; the callback is then invoked on the executor thread, not on the main
     * thread.
     */
    public static void downloadFilesAsync(final JSONArray array, final ResultCallback callback) {
        ExecutorUtils.execute(new Runnable() {
            @Override
            public void run() {
                downloadFiles(array, callback);
            }
        });
    }

    public interface ResultCallback {

        /**
         * Receives the {"failed", "saved"} object, or null when the batch failed as a whole.
         */
        void onResult(JSONObject result);
    }
}
