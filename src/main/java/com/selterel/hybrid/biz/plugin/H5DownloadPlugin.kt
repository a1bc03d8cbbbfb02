/*
 * Handles the H5 "download" action by making sure storage permission is present and then handing
 * the requested URL to the download service. Permission is checked only below Android Q. When it
 * is missing, a permission fragment is attached, and if permission is then granted, handleEvent
 * runs again with the same event, so the download path only starts once permission is held.
 * Download callbacks answer the event with a JSON object whose "result" is "complete", "failed" or
 * "pause". Progress goes through the bridge only when the default dialog is turned off. On
 * completion the file is also saved into the album on an IO thread, and any error from that save
 * is turned into completion.
 */
package com.selterel.hybrid.biz.plugin

import android.os.Build
import appcontext.AppContextHolder
import com.dordeno.vivashow.base.PermissionConfig
import com.dordeno.vivashow.base.PermissionRequest
import com.dordeno.vivashow.base.XYPermissionProxyFragment
import com.dordeno.vivashow.kotlinext.saveVideoToAlbumObservable
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.common.service.download.IDownloadListener
import com.lorlavia.mobile.common.service.download.IDownloadService
import com.selterel.hybrid.biz.R
import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation
import com.elnerex.mobile.h5api.api.H5ActionFilter
import com.elnerex.mobile.h5api.api.H5Event
import com.elnerex.mobile.h5api.api.H5Plugin
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions

/**
 * H5 download file plugin.
 *
 * Reads two params, [PARAM_URL] and [PARAM_USE_DEFAULT_DIALOG] (default true).
 * If [PARAM_USE_DEFAULT_DIALOG] is false, the download progress is delivered to H5
 * through the bridge as `downloadVideoListener` with `progress` and `fileUrl`.
 */
@H5ActionFilterAnnotation(actions = ["download"])
class H5DownloadPlugin : H5Plugin {

    // Storage permission is only required below Android Q.
    val hasStoragePermission: Boolean
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Spreads the permission array into the varargs check, which is true only when every
            // listed permission is already granted.
            EasyPermissions.hasPermissions(AppContextHolder.getContext(), *PermissionConfig.getStoragePermissions())
        } else {
            true
        }

    override fun handleEvent(event: H5Event): Boolean {
        // Returning false marks an event with any other action as not handled by this plugin.
        if (ACTION_DOWNLOAD != event.action) {
            return false
        }

        // The reply for this event comes later through the permission callback, and true is
        // returned right away so the event counts as handled.
        if (!hasStoragePermission) {
            val fragment = XYPermissionProxyFragment.newInstance(
                    PermissionRequest(PermissionConfig.getStoragePermissions(), 123, "download", 1006),
                    object : XYPermissionProxyFragment.PermissionCallback {
                        override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
                            // Denial ends the request with FORBIDDEN, and no download is started.
                            event.sendError(H5Event.Error.FORBIDDEN)
                        }

                        override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
                            // Permission is checked again before re-entering, so the retry passes
                            // this branch and goes straight to the download path instead of asking
                            // again.
                            if (hasStoragePermission) {
                                try {
                                    handleEvent(event)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    })
            // The fragment is attached only when an activity is present, and it is committed at
            // once, even if the state has already been saved.
            if (event.activity != null) {
                event.activity.supportFragmentManager.beginTransaction()
                        .add(R.id.content, fragment).commitNowAllowingStateLoss()
            }
            return true
        }

        val param = event.param
        // A missing or empty url is rejected just below with INVALID_PARAM.
        val requestUrl = param.optString(PARAM_URL)
        // Check url param.
        if (requestUrl.isNullOrEmpty()) {
            event.sendError(H5Event.Error.INVALID_PARAM)
            return true
        }

        // When the key is absent the default is true, and then onDownloadProgress sends nothing to
        // the page.
        val isUseDefaultDialog = param.optBoolean(PARAM_USE_DEFAULT_DIALOG, true)

        val downloadService = ModuleServiceMgr.getService(IDownloadService::class.java)
        downloadService.downloadFile(requestUrl, object : IDownloadListener {
            override fun onDownloadComplete(fileID: String, url: String, filePath: String, fileSize: Long) {
                val response = JSONObject()
                try {
                    // "filePath", "path" and "assetIdentifier" all carry the same local path.
                    response.put("result", "complete")
                    response.put("filePath", filePath)
                    response.put("status", true)
                    response.put("path", filePath)
                    response.put("assetIdentifier", filePath)
                    event.sendBack(response)

                    // The album save runs after the reply has been sent, and only when the event
                    // still has an activity. onErrorComplete turns a failure into completion, so
                    // the empty subscribe never receives an error.
                    event.activity?.let {
                        it.saveVideoToAlbumObservable(File(filePath))
                                .onErrorComplete()
                                .onErrorComplete(Functions.alwaysTrue())
                                .subscribeOn(Schedulers.io())
                                .subscribe()
                    }
                } catch (e: JSONException) {
                }

            }

            override fun onDownloadFailed(fileID: String, errorCode: Int, errMsg: String) {
                val response = JSONObject()
                try {
                    response.put("result", "failed")
                    response.put("errCode", errorCode)
                    response.put("errMsg", errMsg)
                    event.sendBack(response)
                } catch (e: JSONException) {
                }

            }

            override fun onDownloadPause() {
                val response = JSONObject()
                try {
                    response.put("result", "pause")
                    event.sendBack(response)
                } catch (e: JSONException) {
                }

            }

            override fun onDownloadProgress(fileID: String, progress: Long) {
                // Progress is forwarded only when isUseDefaultDialog was explicitly false. The
                // "fileUrl" field carries the fileID from the callback, not the requested URL.
                if (!isUseDefaultDialog) {
                    try {
                        event.bridge.sendToWeb("downloadVideoListener", JSONObject().apply {
                            put("progress", progress)
                            put("fileUrl", fileID)
                        }, null)
                    } catch (e: JSONException) {
                    }

                }
            }
        })
        // Returns true as soon as the download has been handed off, and every later result arrives
        // through the listener.
        return true
    }

    override fun onRelease() {

    }

    override fun interceptEvent(event: H5Event): Boolean {
        return false
    }

    override fun getFilter(filter: H5ActionFilter) {
    }

    companion object {
        const val ACTION_DOWNLOAD = "download"
        const val PARAM_URL = "url"
        const val PARAM_USE_DEFAULT_DIALOG = "isUseDefaultDialog"
    }
}
