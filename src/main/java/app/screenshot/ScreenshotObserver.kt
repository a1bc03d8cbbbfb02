/*
 * Watches the external images collection in MediaStore and calls a callback with the Uri of each
 * new image that looks like a screenshot. startObserving registers one observer on the main
 * looper, and each change Uri is checked by the routine for the running SDK level. On API 29 and
 * up the check looks for "screenshot" in the display name or relative path; older releases look in
 * the file path, ignoring case. stopObserving unregisters the observer and also clears the
 * callback.
 */
package app.screenshot

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.annotation.RequiresApi

/**
 * ScreenshotObserver 是一个截屏观察者
 * 它会监听系统的媒体库变化，并发出截屏通知
 */
class ScreenshotObserver(private val context: Context) {

    /**
     * 观察者回调，当有新的截屏
     */
    private var observer: ContentObserver? = null
    /**
     * Cleared by stopObserving, so it has to be set again before the next start.
     */
    private var callback: ((Uri) -> Unit)? = null

    /**
     * 上一次通知过的截屏 Uri，避免重复回调
     */
    private var lastUri: String = ""

    fun setCallback(screenEntered: ((Uri) -> Unit)?) {
        callback = screenEntered
    }

    fun startObserving() {
        // Repeat calls are ignored, so at most one observer is registered.
        if (observer != null) return
        val resolver = context.contentResolver
        observer = registerObserver(resolver)
    }

    fun stopObserving() {
        observer?.also {
            context.contentResolver.unregisterContentObserver(it)
        }
        observer = null
        callback = null
    }

    private fun registerObserver(resolver: ContentResolver): ContentObserver {
        val handler = Handler(Looper.getMainLooper())
        val obs = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                // Changes without a Uri are ignored.
                uri?.also(::dispatchScreenshot)
            }
        }

        // Descendant notifications are on, so changes to rows under the collection Uri are
        // reported.
        resolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            obs
        )

        return obs
    }

    private fun dispatchScreenshot(uri: Uri) {
        if (Build.VERSION.SDK_INT >= 29) {
            checkScopedScreenshot(uri)
        } else {
            checkLegacyScreenshot(uri)
        }
    }

    private fun checkLegacyScreenshot(uri: Uri) {
        val projection = arrayOf(MediaStore.Images.ImageColumns.DATA)
        // runCatching swallows query errors, including a null path column. The return at a repeat
        // exits the whole method.
        runCatching {
            context.contentResolver.query(
                uri,
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                val pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (cursor.moveToFirst()) {
                    val path = cursor.getString(pathColumn)
                    if (path.contains("screenshot", true)) {
                        // Only the latest Uri is remembered: A then A notifies once, but A, B, A
                        // notifies three times.
                        if (lastUri == uri.toString()) return
                        lastUri = uri.toString()
                        callback?.invoke(uri)
                    }
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun checkScopedScreenshot(uri: Uri) {
        val projection = arrayOf(
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.RELATIVE_PATH
        )
        runCatching {
            context.contentResolver.query(
                uri,
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                val relativePathColumn =
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns.RELATIVE_PATH)
                val nameColumn =
                    cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)
                if (cursor.moveToFirst()) {
                    val displayName = cursor.getString(nameColumn)
                    val relativePath = cursor.getString(relativePathColumn)
                    // The non-short-circuit `or` reads both columns, and a match in either one
                    // counts.
                    if (displayName.contains("screenshot", true) or
                        relativePath.contains("screenshot", true)
                    ) {
                        if (lastUri == uri.toString()) return
                        lastUri = uri.toString()
                        callback?.invoke(uri)
                    }
                }
            }
        }
    }
}
