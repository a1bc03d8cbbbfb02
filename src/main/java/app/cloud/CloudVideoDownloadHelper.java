/*
 * Downloads cloud-hosted media over HTTP with OkHttp onto local storage and reports the saved file
 * paths to a ResultCallback as a string map. downloadVideo, downloadVideoWithCover and
 * downloadPictureFile block the calling thread while they stream the response body into a file,
 * then invoke the callback once if it is non-null. downloadByMediaType hands that work to
 * TaskScheduler, and queryAndDownload first fetches the item's URLs through ValmeVikQuery.
 * downloadVideoWithCover also supplies a cover image, either fetched from a URL or rendered from
 * the downloaded video, and target folders come from getDownloadDir or StoragePaths.
 */
package app.cloud;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.privatra.lite.video.editor.helper.AdLogHelper;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;
import com.dordeno.vivashow.task.TaskScheduler;

import app.crash.FileUtils2;
import app.cloud.composite.ValmeVikQuery;
import app.crash.ExceptionUtils;
import app.log.Logger;

import appcontext.AppContextHolder;

import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.storage.StoragePaths;

public class CloudVideoDownloadHelper {

    /**
     * Map keys under which callbacks receive local file paths; an empty string value means that
     * download failed.
     */
    public static final String VIDEO_LOCAL_PATH_KEY = "video_local_path";
    public static final String PICTURE_LOCAL_PATH_KEY = "picture_local_path";
    public static final String COVER_LOCAL_PATH_KEY = "cover_local_path";
    public static final String LOG_TAG = "CloudVideoDownloadHelper";

    /**
     * Keys in the map are the *_LOCAL_PATH_KEY constants, and "result" = "fail" when input was
     * empty or the video of downloadVideoWithCover or queryAndDownload could not be had.
     */
    public interface ResultCallback {
        void onResult(Map<String, String> resultMap);
    }

    /**
     * Saves remoteUrl into localDirPath, creating the folder if needed, under the name
     * ExceptionUtils derives from the URL. On an empty argument the map holds only result=fail. On
     * an IOException, including a non-2xx status raised by openSuccessfulBody, the video key is an
     * empty string. Any other exception leaves the map with no keys at all.
     */
    public static void downloadVideo(String remoteUrl, String localDirPath, ResultCallback downloadCallBack) {
        Map<String, String> map = new HashMap<>();

        if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(localDirPath)) {
            map.put("result", "fail");
            if (downloadCallBack != null) {
                downloadCallBack.onResult(map);
            }
            return;
        }

        File dir = new File(localDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = ExceptionUtils.getFileNameFromUrl(remoteUrl);
        String videoLocalPath = localDirPath + File.separator + fileName;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(remoteUrl).build();

        // The resources close in reverse order, file first, even when the copy throws.
        try (Response execute = FirebasePerfOkHttpClient.execute(client.newCall(request));
             InputStream is = openSuccessfulBody(execute);
             OutputStream os = new FileOutputStream(videoLocalPath)) {
            int byteCount;
            byte[] bytes = new byte[1024];
            // read returns -1 only at end of stream, and writing just byteCount bytes keeps a
            // short final read from appending stale buffer bytes.
            while ((byteCount = is.read(bytes)) != -1) {
                os.write(bytes, 0, byteCount);
            }
            os.flush();
            os.close();
            is.close();
            Logger.info(LOG_TAG, "video download success, path:" + videoLocalPath);
            map.put(VIDEO_LOCAL_PATH_KEY, videoLocalPath);
        } catch (IOException e) {
            e.printStackTrace();
            map.put(VIDEO_LOCAL_PATH_KEY, "");
            Logger.info(LOG_TAG, "video download fail, path:" + videoLocalPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (downloadCallBack != null) {
            downloadCallBack.onResult(map);
        }
    }

    /**
     * Downloads the video into getDownloadDir(saveInSdCard), then always goes on to the cover
     * step, so the map normally carries both the video and cover keys. A failed video download
     * sets result=fail and an empty video path but still reaches the cover step. Only an empty
     * videoUrl returns early, before any file work.
     */
    public static void downloadVideoWithCover(String videoUrl, String coverUrl, boolean saveInSdCard, ResultCallback downloadCallBack) {
        Map<String, String> map = new HashMap<>();

        if (TextUtils.isEmpty(videoUrl)) {
            map.put("result", "fail");
            if (downloadCallBack != null) {
                downloadCallBack.onResult(map);
            }
            return;
        }

        String fileName = ExceptionUtils.getFileNameFromUrl(videoUrl);
        String videoLocalPath = getDownloadDir(saveInSdCard) + File.separator + fileName;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(videoUrl).build();

        try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
             InputStream is = openSuccessfulBody(response);
             OutputStream os = new FileOutputStream(videoLocalPath)) {
            int byteCount;
            byte[] bytes = new byte[4096];
            while ((byteCount = is.read(bytes)) != -1) {
                os.write(bytes, 0, byteCount);
            }
            os.flush();
            os.close();
            is.close();

            Logger.info(LOG_TAG, "video download success, videoUrl: " + videoUrl + " path:" + videoLocalPath);
            map.put(VIDEO_LOCAL_PATH_KEY, videoLocalPath);
            // Ask the media scanner to index the downloaded file
            Uri localUri = Uri.fromFile(new File(videoLocalPath));
            // Reached only after a complete copy, since a failed download jumps to the catch
            // before this point.
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            localIntent.setData(localUri);
            AppContextHolder.getContext().sendBroadcast(localIntent);
        } catch (IOException e) {
            e.printStackTrace();
            map.put(VIDEO_LOCAL_PATH_KEY, "");
            map.put("result", "fail");
            Logger.info(LOG_TAG, "video download fail, path:" + videoLocalPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The do/while(false) runs once and lets the thumbnail branch use break to skip the URL
        // download below.
        do {
            String coverFileName;
            String downloadCoverPath;

            // Without a cover URL, a thumbnail is generated from the downloaded video
            if (TextUtils.isEmpty(coverUrl)) {
                coverFileName = ExceptionUtils.getFileNameFromUrl(videoUrl);
                // Replaces the last extension with -thumbnail.jpg: clip.mp4 becomes
                // clip-thumbnail.jpg, and a name without a dot, such as clip, also becomes
                // clip-thumbnail.jpg.
                coverFileName = (coverFileName.lastIndexOf(".") >= 0 ? coverFileName.substring(0, coverFileName.lastIndexOf(".")) : coverFileName) + "-thumbnail.jpg";
                // Covers go to the video folder whatever saveInSdCard was.
                downloadCoverPath = StoragePaths.getVideoDir() + File.separator + coverFileName;

                Logger.info(LOG_TAG, "downloadCoverPath :" + downloadCoverPath);
                File file = new File(StoragePaths.getVideoDir());
                if (!file.exists()) {
                    FileUtils2.createDirectory(StoragePaths.getVideoDir());
                }
                String coverLocalPath = "";
                try {
                    Bitmap bitmap;
                    // API 29 and later use the File and Size overload, which throws IOException on
                    // failure and is caught below; older versions use the path overload with
                    // MINI_KIND, which returns null instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        bitmap = ThumbnailUtils.createVideoThumbnail(
                                new File(videoLocalPath), new Size(720, 1280), null);
                    } else {
                        bitmap = ThumbnailUtils.createVideoThumbnail(videoLocalPath, MediaStore.Images.Thumbnails.MINI_KIND);
                    }
                    // If the video download failed there is no file to read, so the bitmap is null
                    // or the call throws, and the cover path stays empty.
                    if (bitmap != null) {
                        try (FileOutputStream fos = new FileOutputStream(downloadCoverPath);
                             BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                            // compress at JPEG quality 90 returns false when encoding fails, which
                            // keeps coverLocalPath empty even though the opened stream has already
                            // created a file at downloadCoverPath.
                            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos)) {
                                coverLocalPath = downloadCoverPath;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            coverLocalPath = "";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cover key is set in every outcome of this branch, to the path or an empty
                // string.
                map.put(COVER_LOCAL_PATH_KEY, coverLocalPath);
                break;
            }

            coverFileName = ExceptionUtils.getFileNameFromUrl(coverUrl);
            downloadCoverPath = StoragePaths.getVideoDir() + File.separator + coverFileName;

            File file = new File(StoragePaths.getVideoDir());
            if (!file.exists()) {
                FileUtils2.createDirectory(StoragePaths.getVideoDir());
            }

            // Reuses the same OkHttpClient as the video request.
            request = new Request.Builder().url(coverUrl).build();

            // An IOException here sets an empty cover path and leaves the video result untouched.
            try (InputStream is = FirebasePerfOkHttpClient.execute(client.newCall(request)).body().byteStream();
                 OutputStream os = new FileOutputStream(downloadCoverPath)) {
                int byteCount;
                byte[] bytes = new byte[4096];
                while ((byteCount = is.read(bytes)) != -1) {
                    os.write(bytes, 0, byteCount);
                }
                os.flush();
                os.close();
                is.close();
                Logger.info(LOG_TAG, "cover download success, path:" + downloadCoverPath);
                map.put(COVER_LOCAL_PATH_KEY, downloadCoverPath);
            } catch (IOException e) {
                e.printStackTrace();
                Logger.info(LOG_TAG, "cover download fail, path:" + downloadCoverPath);
                map.put(COVER_LOCAL_PATH_KEY, "");
            }
        } while (false);

        if (downloadCallBack != null) {
            downloadCallBack.onResult(map);
        }
    }

    /**
     * Delegates to downloadPictureFile with the same arguments, on the same thread.
     */
    public static void downloadPicture(String remoteUrl, boolean isDownloadToDraft, ResultCallback downloadCallBack,
                                       boolean isUgc) {
        downloadPictureFile(remoteUrl, isDownloadToDraft, downloadCallBack, isUgc);
    }

    /**
     * Posts the download to TaskScheduler so the blocking network call leaves the caller's thread.
     * For VIDEO, isDownloadToDraft is passed as saveInSdCard. Media types other than VIDEO and
     * IMAGE do nothing and never call back.
     */
    public static void downloadByMediaType(CloudQueryResponse response,
                                           CompositeModel.MediaType mediaType, boolean isDownloadToDraft,
                                           boolean isUgc, ResultCallback resultCallback) {
        TaskScheduler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mediaType == CompositeModel.MediaType.VIDEO) {
                    downloadVideoWithCover(response.fileUrl, response.coverImageUrl, isDownloadToDraft, resultCallback);
                } else if (mediaType == CompositeModel.MediaType.IMAGE) {
                    downloadPictureFile(response.fileUrl, isDownloadToDraft, resultCallback, isUgc);
                }
            }
        });
    }

    /**
     * Saves an image into the video folder when isUgc is true, otherwise into
     * getDownloadDir(isDownloadToDraft). The same local path goes under the picture, video and
     * cover keys, so callers expecting video-style results can read it too. On an IOException all
     * three keys are empty strings, while an empty URL yields only result=fail.
     */
    public static void downloadPictureFile(String remoteUrl, boolean isDownloadToDraft, ResultCallback downloadCallBack,
                                           boolean isUgc) {
        Map<String, String> map = new HashMap<>();

        if (TextUtils.isEmpty(remoteUrl)) {
            map.put("result", "fail");
            if (downloadCallBack != null) {
                downloadCallBack.onResult(map);
            }
            return;
        }

        // Takes the text after the last slash: a/b/photo.jpg gives photo.jpg. A string with no
        // slash is used whole, since lastIndexOf returns -1 and the substring starts at 0.
        String fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
        String videoLocalPath;
        if (isUgc) {
            videoLocalPath = getDownloadDir(true) + File.separator + fileName;
        } else {
            videoLocalPath = getDownloadDir(isDownloadToDraft) + File.separator + fileName;
        }

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(remoteUrl).build();

        try (Response execute = FirebasePerfOkHttpClient.execute(client.newCall(request));
             InputStream is = execute.body().byteStream();
             OutputStream os = new FileOutputStream(videoLocalPath)) {
            int byteCount;
            byte[] bytes = new byte[1024];
            while ((byteCount = is.read(bytes)) != -1) {
                os.write(bytes, 0, byteCount);
            }
            os.flush();
            os.close();
            is.close();

            Logger.info(LOG_TAG, "picture download success, path:" + videoLocalPath);

            map.put(PICTURE_LOCAL_PATH_KEY, videoLocalPath);
            map.put(VIDEO_LOCAL_PATH_KEY, videoLocalPath);
            map.put(COVER_LOCAL_PATH_KEY, videoLocalPath);
        } catch (IOException e) {
            e.printStackTrace();

            map.put(PICTURE_LOCAL_PATH_KEY, "");
            map.put(VIDEO_LOCAL_PATH_KEY, "");
            map.put(COVER_LOCAL_PATH_KEY, "");
            AdLogHelper.logWithPrefix("picture download fail, path:", videoLocalPath, LOG_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (downloadCallBack != null) {
            downloadCallBack.onResult(map);
        }
    }

    /**
     * true selects the StoragePaths video folder and false the picture folder, which is created if
     * absent. Creation errors are only printed and the path is still returned, so the later file
     * open can fail instead.
     */
    public static String getDownloadDir(boolean saveInSdCard) {
        String dir;
        if (saveInSdCard) {
            dir = StoragePaths.getVideoDir();
        } else {
            dir = StoragePaths.getPictureDir();
        }

        try {
            File file = new File(dir);
            if (!file.exists()) {
                FileUtils2.createDirectory(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir;
    }

    /**
     * Turns any status outside 200–299 into an IOException, so the callers' IOException handlers
     * record a failure instead of saving an error body as media.
     */
    private static InputStream openSuccessfulBody(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("Unexpected HTTP status " + response.code());
        }
        return response.body().byteStream();
    }

    // Queries the composite result by id, then downloads its video and cover
    public static void queryAndDownload(String compositeId, ResultCallback callback) {
        // observeOn moves onNext and onError to the io scheduler, so the blocking
        // downloadVideoWithCover call runs off the main thread. Passing false stores the video in
        // the picture folder chosen by getDownloadDir. A null response is ignored and the callback
        // is then never invoked.
        ValmeVikQuery.queryValmeVikDetail(compositeId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ValmeVikQueryResponse>() {
                    @Override
                    public void onNext(ValmeVikQueryResponse response) {
                        if (response != null) {
                            CloudVideoDownloadHelper.downloadVideoWithCover(response.data.fileUrl, response.data.coverImageUrl, false, callback);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Query errors report result=fail without any path keys.
                        e.printStackTrace();
                        if (callback != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("result", "fail");
                            callback.onResult(map);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

    }

}
