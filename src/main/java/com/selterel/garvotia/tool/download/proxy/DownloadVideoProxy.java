/*
 * Wraps another download listener and shows a progress dialog for the download while it runs. Each
 * callback is forwarded to the wrapped listener when one was given. Completion also reports how
 * long the download took as an analytics event, closes the dialog and shows a success toast.
 * Failure only closes the dialog, and pause leaves it open. Timing starts at the first progress
 * callback, so the reported cost runs from that callback to completion.
 */
package com.selterel.garvotia.tool.download.proxy;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.download.IDownloadListener;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.selterel.garvotia.tool.download.CustomDownloadDialogFragment;

import java.util.HashMap;

import app.log.Logger;

import appcontext.AppContextHolder;

public class DownloadVideoProxy implements IDownloadListener {
    private static final String TAG = DownloadVideoProxy.class.getCanonicalName();
    /**
     * Added in the constructor and dismissed on completion or failure.
     */
    private CustomDownloadDialogFragment downloadDialog;
    /**
     * May be null; every callback checks it before forwarding, and it is also handed to the
     * dialog.
     */
    private IDownloadListener iDownloadListener;
    /**
     * Text of the success toast shown on completion.
     */
    private String downloadedStr;
    /**
     * Epoch milliseconds of the first progress callback, or of the latest callback that reported
     * 0; stays 0 until progress arrives.
     */
    private long startDownloadTime;

    /**
     * The downloading text becomes the dialog's cancel label, and the dialog starts at 0 of 100.
     * Committing with state loss allowed means adding the dialog after the activity has saved its
     * state does not throw.
     */
    public DownloadVideoProxy(FragmentActivity activity, IDownloadListener iDownloadListener, String downloading,
                              String downloaded) {
        this.downloadedStr = downloaded;
        this.iDownloadListener = iDownloadListener;
        downloadDialog = new CustomDownloadDialogFragment();
        downloadDialog.setCancleStr(downloading);
        downloadDialog.setDialogDownloadListener(this.iDownloadListener);
        downloadDialog.setProgress(0);
        downloadDialog.setMax(100);
        FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
        beginTransaction.add(downloadDialog, CustomDownloadDialogFragment.class.getSimpleName());
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Buckets are in milliseconds with inclusive upper bounds: 15000 gives "10 ~ 20s" and exactly
     * 10000 gives "0 ~ 10s". Zero or negative values stay "unknow". If no progress ever arrived,
     * the start is 0, the elapsed value is the full epoch time, and the bucket is "60s +".
     */
    private void analyVideoCacheTime(long cacheTime) {
        HashMap<String, String> params = new HashMap<String, String>();
        String costRange = "unknow";
        if (cacheTime > 0 && cacheTime <= 10 * 1000) {
            costRange = "0 ~ 10s";
        } else if (cacheTime > 10 * 1000 && cacheTime <= 20 * 1000) {
            costRange = "10 ~ 20s";
        } else if (cacheTime > 20 * 1000 && cacheTime <= 30 * 1000) {
            costRange = "20 ~ 30s";
        } else if (cacheTime > 30 * 1000 && cacheTime <= 60 * 1000) {
            costRange = "30 ~ 60s";
        } else if (cacheTime > 60 * 1000){
            costRange = "60s +";
        }

        params.put("VDcost", costRange);
        Logger.log(TAG, "VDcost:"+costRange);
        // When no service is registered, the event is dropped and only the log line remains.
        XYUserBehaviorService userBehaviorService = ModuleServiceMgr.getService(XYUserBehaviorService.class);
        if (null!=userBehaviorService){
            userBehaviorService.onKVEvent(AppContextHolder.getContext(), "Dev_Video_Download_Cost_V1_9_2", params);
        }

    }

    @Override
    public void onDownloadComplete(String downloadId, String fileName, String filePath, long fileSize) {
        // Elapsed time is measured first, before the dialog is dismissed or the wrapped listener
        // runs.
        analyVideoCacheTime(System.currentTimeMillis() - startDownloadTime);
        downloadDialog.dismissAllowingStateLoss();
        ToastUtils.showToastOnThread(AppContextHolder.getContext(), downloadedStr, Toast.LENGTH_SHORT, ToastUtils.ToastType.SUCCESS);
        if (iDownloadListener != null) {
            iDownloadListener.onDownloadComplete(downloadId, fileName, filePath, fileSize);
        }

    }

    @Override
    public void onDownloadFailed(String downloadId, int type, String msg) {
        // No timing event and no toast are produced on failure.
        downloadDialog.dismissAllowingStateLoss();
        if (iDownloadListener != null) {
            iDownloadListener.onDownloadFailed(downloadId, type, msg);
        }
    }

    @Override
    public void onDownloadPause() {
        if (iDownloadListener != null) {
            iDownloadListener.onDownloadPause();
        }
    }

    @Override
    public void onDownloadProgress(String downloadId, long progress) {
        // A callback with progress 0 restarts the clock. So a download that reports 0 again, for
        // example after a retry, is timed from that point.
        if (progress == 0 || startDownloadTime == 0) {
            startDownloadTime = System.currentTimeMillis();
        }
        // The long is cast to int, which fits because progress is expected within the dialog's 0
        // to 100 range.
        downloadDialog.setProgress((int) progress);
        if (iDownloadListener != null) {
            iDownloadListener.onDownloadProgress(downloadId, progress);
        }
    }
}
