/*
 * Keeps one tracked loading dialog on screen and closes it automatically after a timeout. It also
 * tracks two ad-style dialogs separately so callers can cancel or dismiss them. Every dialog is
 * held through a WeakReference, so once a dialog is collected, the methods that touch it do
 * nothing. showLoading stores the dialog and posts dismissTask on the main-thread handler.
 * dismissLoading, cancel and dismissAll all end by dropping the loading reference.
 */
package app.common3

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import app.log.Logger
import com.dordeno.vivashow.wiget.AdLoadingDialog
import com.dordeno.vivashow.wiget.LoadingAdDialog
import com.dordeno.vivashow.wiget.LoadingDialog
import java.lang.ref.WeakReference

object LoadingManager {
    private var loadingDialog: WeakReference<LoadingDialog>? = null
    private var cancelableDialog: WeakReference<LoadingAdDialog>? = null
    private var sourceDialog: WeakReference<AdLoadingDialog>? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Milliseconds before the loading dialog closes by itself. It starts at 25000, and each
     * showWithTimeout call replaces it for all later shows.
     */
    private var timeoutMillis: Int = 25000

    /**
     * When the timeout fires it goes through dismiss() into dismissLoading, so it gets the same
     * finishing-Activity guard as a manual close.
     */
    private val dismissTask = Runnable {
        dismiss()
    }


    fun dismissOnTimeout() {
        dismissLoading()
    }


    @JvmStatic
    fun dismissLoading() {

        loadingDialog?.get()?.let { dialog ->
            val activity = findActivity(dialog.context)

            // 防护：如果所属的 Activity 已结束，不执行 dismiss
            if (activity != null && activity.isFinishing) {
                // The pending timeout stays posted here, but when it runs it finds no reference
                // and does nothing.
                loadingDialog = null
                return@let
            }

            if (dialog.isShowing) {
                try {
                    dialog.dismiss()
                    // The timeout is cancelled only after a showing dialog is dismissed
                    // successfully. On every other path it stays posted and later runs
                    // dismissLoading against a cleared reference.
                    handler.removeCallbacks(dismissTask)
                } catch (e: Exception) {
                    Logger.error("LoadingManager", e.message)
                }
            }
        }
        loadingDialog = null
    }

    @JvmStatic
    fun isLoadingShowing(): Boolean {
        loadingDialog?.get()?.let { dialog ->
            if (dialog.isShowing) {
                return true
            }
        }
        return false
    }


    fun dismiss() {
        dismissLoading()
    }

    @JvmStatic
    @JvmOverloads
    fun show(context: Context?) {
        showLoading(context, "", true)
    }

    @JvmStatic
    @JvmOverloads
    fun show(context: Context?, text: String?) {
        showLoading(context, text, true)
    }

    @JvmStatic
    fun showWithTimeout(context: Context?, text: String?, timeoutMillis: Int) {
        this.timeoutMillis = timeoutMillis
        showLoading(context, text, false)
    }

    @JvmStatic
    @JvmOverloads
    fun showLoading(context: Context?, text: String? = "", isCancelOutside: Boolean = true) {
        if (context == null) return
        // A second request while one is visible is dropped: its text is not applied and the
        // running timeout is not restarted.
        if (isLoadingShowing()) return

        try {
            val dialog = LoadingDialog(context, text, isCancelOutside)
            loadingDialog = WeakReference(dialog)
            dialog.show()
            // Removing the old task first keeps a single timeout pending: with 25000 ms the dialog
            // closes 25 s after this show, not after an earlier one.
            handler.removeCallbacks(dismissTask)
            handler.postDelayed(dismissTask, timeoutMillis.toLong())
        } catch (e: Exception) {
            Logger.error("LoadingManager", e.message)
        }
    }


    /**
     * Follows ContextWrapper.baseContext down until it reaches an Activity. It returns null for a
     * null context or one that is neither an Activity nor a wrapper.
     */
    fun findActivity(context: Context?): Activity? {
        if (context == null) return null
        if (context is Activity) return context
        if (context is ContextWrapper) return findActivity(context.baseContext)
        return null
    }

    /**
     * Closes each ad-style dialog that is showing through dismissWithCallback or
     * closeWithCallback, then the loading dialog. The ad-style references are left set.
     */
    fun cancel() {
        cancelableDialog?.get()?.let { dialog ->
            if (dialog.isShowing) {
                try {
                    dialog.dismissWithCallback()
                } catch (e: Exception) {
                    Logger.error("LoadingManager", e.message)
                }
            }
        }
        sourceDialog?.get()?.let { dialog ->
            if (dialog.isShowing) {
                try {
                    dialog.closeWithCallback()
                } catch (e: Exception) {
                    Logger.error("LoadingManager", e.message)
                }
            }
        }
        dismissLoading()
    }

    /**
     * Same order as cancel, but it calls plain dismiss() on the ad-style dialogs instead of the
     * callback variants.
     */
    fun dismissAll() {
        cancelableDialog?.get()?.let { dialog ->
            if (dialog.isShowing) {
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    Logger.error("LoadingManager", e.message)
                }
            }
        }
        sourceDialog?.get()?.let { dialog ->
            if (dialog.isShowing) {
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    Logger.error("LoadingManager", e.message)
                }
            }
        }
        dismissLoading()
    }

    fun isCancelableShowing(): Boolean {
        cancelableDialog?.get()?.let { dialog ->
            if (dialog.isShowing) {
                return true
            }
        }
        return false
    }

    /**
     * 显示可取消的 Loading 弹窗
     * @param context 上下文
     * @param cancel 取消回调
     */
    fun showCancelableDialog(
        context: Context?,
        isFavorite: Boolean,
        favoriteList: ArrayList<String>? = null,
        from: String?,
        firstOpenMusicCategory: String?,
        cancel: () -> Unit
    ) {
        if (context == null) return

        try {
            // Unlike showLoading, this does not check whether a dialog is already showing. A
            // second call shows another dialog and replaces the reference, so the earlier one is
            // no longer tracked.
            val dialog = LoadingAdDialog(
                context, isFavorite, cancel, favoriteList, from, firstOpenMusicCategory
            )
            cancelableDialog = WeakReference(dialog)
            dialog.show()
        } catch (e: Exception) {
            Logger.error("LoadingManager", e.message)
        }
    }


    fun showSourceDialog(
        context: Context?,
        isFavorite: Boolean,
        from: String,
        firstOpenMusicCategory: String?,
        sourceTask: String?,
        cancel: () -> Unit
    ) {
        if (context == null) return
        try {
            val dialog = AdLoadingDialog(
                context, isFavorite, cancel, from, firstOpenMusicCategory, sourceTask
            )
            sourceDialog = WeakReference(dialog)
            dialog.show()
        } catch (e: Exception) {
            Logger.error("LoadingManager", e.message)
        }
    }

}
