/*
 * Downloads every URL of a Universal template entry, together with its masks, and reports when all
 * of them are on the device. startDownload first counts the tasks, one per URL plus one per mask,
 * then starts each download. Every success writes the local path back into the model and bumps a
 * shared atomic counter, and onComplete fires with the same Universal object once the counter
 * reaches the total. The first failure sets the cancelled flag, which stops downloads that have
 * not started yet and reports a single error with code 150.
 */
package cloud;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.LocalCloudModel;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载模块，下载模版对应的资源及遮罩
 */

public class LocalCloudDownloadManager {
    private static final String TAG = "LocalCloudDownloadManager";

    /**
     * Shared with the caller; its url fields are overwritten with local paths as downloads finish.
     */
    private LocalCloudModel.Universal universal;
    private DownloadListener listener;
    /**
     * The sum of URLs and masks; it is not reset between calls to startDownload.
     */
    private int totalCount = 0;

    /**
     * In this class it is set only by the first failed download.
     */
    private boolean cancelled;     // 请求是否取消
    private AtomicInteger successCount;
    /**
     * Used only to tag log lines.
     */
    private int imageIndex;

    /**
     * Also stamps the index onto the shared universal, so the completed model carries it back to
     * the listener.
     */
    public LocalCloudDownloadManager(LocalCloudModel.Universal universal, int currentImageIndex) {
        this.universal = universal;
        universal.imageIndex = currentImageIndex;
        this.imageIndex = currentImageIndex;
    }

    public void startDownload(DownloadListener listener) {
        this.listener = listener;
        IESDownloader downloader = ESSdkManager.getDownloader();

        if (downloader == null) {
            notifyError(150, "downloader is null");
            return;
        }

        // 计算总的任务数量，全部下载成功时通知上层
        for (LocalCloudModel.Universal.Urls item : universal.urls) {
            // Example: two URLs, one of them with three masks, give a total of 5 success callbacks
            // to wait for.
            totalCount++;
            if (item.masks != null) {
                totalCount += item.masks.size();
            }
        }
        CLogger.logNormal(TAG, "mCurrentImageIndex = " + imageIndex + " mDownloadCount = " + totalCount);

        // Created before any download starts, so every callback finds a counter.
        successCount = new AtomicInteger();
        for (LocalCloudModel.Universal.Urls item : universal.urls) {
            if (cancelled) {
                break;
            }
            downloadUrl(item);
        }
    }

    private void downloadUrl(final LocalCloudModel.Universal.Urls urls) {
        if (cancelled) {
            return;
        }
        CLogger.logNormal(TAG, "mCurrentImageIndex = " + imageIndex + " downloadUrl start, url = " + urls.url);
        // On success the url is replaced in place by the local path. The first failure sets
        // cancelled, which skips downloads not yet started, and reports onError once.
        ESSdkManager.getDownloader().download(urls.url, -10001, new IESDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String downloadUrl) {
                CLogger.logNormal(TAG, "mCurrentImageIndex = " + imageIndex + " downloadUrl success, url = " + urls.url + " path = " + downloadUrl);
                urls.url = downloadUrl;
                handleCallbackSuccess();
            }

            @Override
            public void onFailure(Throwable throwable) {
                String errorMsg = throwable.getMessage();
                CLogger.logNormal(TAG, "mCurrentImageIndex = " + imageIndex + " downloadUrl failure, url = " + urls.url + " errMsg = " + errorMsg);
                if (!cancelled) {
                    cancelled = true;
                    notifyError(150, errorMsg);
                }
            }
        });
        // Masks are requested right after their URL's request, without waiting for that request to
        // finish.
        if (urls.masks != null && urls.masks.size() > 0) {
            // 下载遮罩
            for (LocalCloudModel.Universal.Urls.Masks item : urls.masks) {
                downloadMask(item);
            }
        }
    }

    private void downloadMask(final LocalCloudModel.Universal.Urls.Masks mask) {
        if (cancelled) {
            return;
        }
        CLogger.logNormal(TAG, "mCurrentImageIndex = " + imageIndex + " downloadMask start, url = " + mask.url);
        ESSdkManager.getDownloader().download(mask.url, -10001, new IESDownloader.DownloadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String downloadUrl) {
                CLogger.logNormal(TAG, "mCurrentImageIndex = " + imageIndex + " downloadMask success, url = " + mask.url + " path = " + downloadUrl);
                mask.url = downloadUrl;
                handleCallbackSuccess();
            }

            @Override
            public void onFailure(Throwable throwable) {
                String errorMsg = throwable.getMessage();
                CLogger.logNormal(TAG, "mCurrentImageIndex = " + imageIndex + " downloadMask failure, url = " + mask.url + " errMsg = " + errorMsg);
                if (!cancelled) {
                    cancelled = true;
                    notifyError(150, errorMsg);
                }
            }
        });
    }

    private void notifyError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }
    }

    /**
     * Called from each success callback. The atomic increment keeps the count exact even if
     * callbacks run on different threads. A failed or skipped download means the total is never
     * reached, so onComplete is not called.
     */
    private void handleCallbackSuccess() {
        int count = successCount.incrementAndGet();
        CLogger.logNormal(TAG, "handleCallbackSuccess = " + count);
        if (totalCount == count) {
            if (listener != null) {
                listener.onComplete(universal);
            }
        }
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onError(int errorCode, String errorMsg);

        void onComplete(LocalCloudModel.Universal universal);
    }
}
