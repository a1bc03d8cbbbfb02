/*
 * Uploads the xlog written on one day and then records the upload with the caller's folder tag
 * through FeedbackRepository. A date string or Date becomes a log path, and a one-off background
 * thread checks that the file exists and hands it to a new Uploader. Overloads without a tag or
 * user id pass null and -1. Export errors are saved with the current time through
 * UploadEngineInfoHelper.
 */
package com.lorlavia.module.logupload;

import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.common.service.logupload.ILogUploadService;
import com.selterel.garvotia.retrofit.entity.EmptyEntity;

import app.crash.FileUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tree.Branch;
import tree.Leaf;

import appcontext.AppContextHolder;

import upload2.Uploader;

import app.log.Logger;

import app.feedback.FeedbackRepository;

import app.crash.PathConfig;

import callbacks.UploadCallback;

/**
 * The annotation registers the class as a SERVICE leaf under the branch named for this package's
 * RouterMetaInfo.
 */
@Leaf(branch =
@Branch(name = "com.lorlavia.module.logupload.RouterMetaInfo")
, leafType = LeafType.SERVICE)
public class LogUploadServiceImpl implements ILogUploadService {
    private static final String TAG = "LogUploadServiceImpl";
    /**
     * Holds the folderTag of the most recent upload(Date, String, int) call and starts out null.
     */
    private String mTag = null;

    private String getTag() {
        return mTag;
    }

    // One uploader per upload, so its callback keeps the folderTag of its own upload() call.
    private Uploader newUploader(final String tag) {
        return new Uploader(AppContextHolder.getContext(), new UploadCallback() {
                    @Override
                    public void onProgress(int value) {
                        Logger.debug(TAG, "onUploadProgress upload: " + value);
                    }

                    @Override
                    public void onSuccess(final String remoteFilepath) {
                        Logger.debug(TAG, "success upload: " + remoteFilepath);
                        // Runs only after the file transfer succeeds; the record pairs the remote
                        // path with the tag captured when this uploader was built, and only the
                        // record's success is logged.
                        FeedbackRepository.submitFileRecord(remoteFilepath, tag,new RetrofitCallback<EmptyEntity>() {
                            @Override
                            public void onSuccess(EmptyEntity emptyEntity) {
                                Logger.debug(TAG, "success record: " + remoteFilepath);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        // A failed upload is only logged: no record is submitted and nothing
                        // retries.
                        Logger.error(TAG, "failed upload: " + errMsg);
                    }
        });
    }

    // Builds the path of the xlog file written on the given day (yyyyMMdd).
    public static String toLogFilePath(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so month index 2 becomes 3. With day 5, the padding below
        // yields "03" and "05", giving LOG_DIR + "mAstLite_" + year + "0305.xlog".
        month++;
        String dayStr;
        String monthStr;
        String yearStr = String.valueOf(year);
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = String.valueOf(day);
        }
        if (month < 10) {
            monthStr = "0" + month;
        } else {
            monthStr = String.valueOf(month);
        }
        return PathConfig.LOG_DIR + "mAstLite_" + yearStr + monthStr + dayStr + ".xlog";
    }

    @Override
    public void onExportError(String path, String msg) {
        UploadEngineInfoHelper.saveExportError(new Date(), path, msg);
    }

    @Override
    public void upload(final String date) {
        upload(date, null, -1);
    }

    @Override
    public void upload(String date, String folderTag, int userId) {
        // Expects yyyyMMdd digits; a new formatter is built on each call, so no SimpleDateFormat
        // instance is shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
        try {
            Date assignedDate = formatter.parse(date);
            upload(assignedDate, folderTag, userId);
        } catch (ParseException e) {
            e.printStackTrace();
            Logger.error(TAG, "date format illegal");
        }
    }

    @Override
    public void upload(final Date date) {
        upload(date, null, -1);
    }

    @Override
    public void upload(final Date date, String folderTag, int userId) {
        // Stored on the instance; each upload reports with the tag of its own call.
        mTag = folderTag;
        final int id = userId;
        // A fresh single-thread executor is made per call. Calling shutdown right after execute
        // still lets the queued task run before the thread ends, so calls run concurrently and
        // return at once.
        ExecutorService threadPool = Executors.newSingleThreadExecutor();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                String logPath = toLogFilePath(date);
                Logger.debug(TAG, "logPath" + FileUtils2.isFileExists(logPath));

                // The existence check runs on the worker thread; a day with no log file ends the
                // task with only a debug log.
                if(!FileUtils2.isFileExists(logPath)) {
                    Logger.debug(TAG, "not Log File!");
                    return;
                }

                newUploader(folderTag).uploadWithProgress(logPath, id);

            }
        });
        threadPool.shutdown();
    }
}
