/*
 * Shows a resolution chooser for video export and routes taps on higher resolutions into an unlock
 * prompt or a pro upgrade. showExportChooser builds the item list, attaches an
 * ExportResolutionClickListener and shows an ExportChooseDialog. A tap that must be unlocked goes
 * to handleAction, which either opens an UnlockHdDialog wired to UnlockDialogCallback or reports
 * onGotoGpPro and closes the chooser. The action given when the chooser opens applies to every
 * item in it, and each exit reports to the same OnExpItemClickCB with the item's exportType.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.ExportItemInfo
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB
import com.selterel.garvotia.module.tool.editor.R

class ExportDialogUtils {

    companion object {
        /**
         * Action codes: 1 goes straight to pro, 2 and 3 open UnlockHdDialog (3 makes subscribing
         * its main button), and 4 skips every unlock check.
         */
        const val ACTION_GO_PRO = 1
        const val ACTION_WATCH_VIDEO = 2
        const val ACTION_UNLOCK = 3
        const val ACTION_NO_LIMIT = 4

        /**
         * Same as handleAction with the same arguments.
         */
        fun dispatchAction(dialog:ExportChooseDialog, action:Int, exportType:Int, activity: Activity, callback:OnExpItemClickCB?) {
           handleAction(dialog,action,exportType,activity,callback)
        }


        /**
         * Items are listed as 1080p, 720p, 480p. The 480p entry always gets false as its flag, and
         * with pro true all three do. The last arguments, 2, 1 and 0, match UnlockHdDialog's check
         * where 2 means 1080p.
         */
        fun buildExportItems(pro: Boolean = false):ArrayList<ExportItemInfo> {
            val dataList = ArrayList<ExportItemInfo>()
            dataList.add(ExportItemInfo(R.string.edit_video_exp_1080p,!pro, 2))
            dataList.add(ExportItemInfo(R.string.edit_video_exp_720p,!pro, 1))
            dataList.add(ExportItemInfo(R.string.edit_video_exp_480p,false, 0))
            return dataList
        }

        /**
         * free is keyed by exportType, and only a true value counts as free. For example, with
         * free = {2: true} and action 2, an item with exportType 2 closes the chooser and goes to
         * onExportFreeItemClick. An item with exportType 1 opens the watch-video unlock dialog
         * instead.
         */
        fun showExportChooser(activity: FragmentActivity, action:Int, callback:OnExpItemClickCB?, free:Map<Int,Boolean>? = null) {
            val clickListener: ExpHDListAdapter.ItemClickListener = ExportResolutionClickListener(
                callback,
                action,
                free,
                activity
            )

            val dataList =
                buildExportItems(ACTION_NO_LIMIT == action)
            val builder = ExportChooseDialog.Builder()
            builder.listener = clickListener
            builder.dataList = dataList
            // Showing goes through the activity's supportFragmentManager, which is why a
            // FragmentActivity is required here.
            builder.build()
                .show(activity.supportFragmentManager)
        }


        /**
         * Any other action, including ACTION_NO_LIMIT, falls through the when and leaves the
         * chooser open without reporting anything.
         */
        fun handleAction(chooseDialog: ExportChooseDialog, action:Int, exportType:Int, activity: Activity, callback:OnExpItemClickCB?) {
            when (action) {
                ACTION_WATCH_VIDEO, ACTION_UNLOCK ->               //watch video unlock
                    showUnlockDialog(chooseDialog, action, exportType, activity, callback)

                ACTION_GO_PRO -> {
                    if (callback != null) {
                        callback.onGotoGpPro(exportType)
                    }
                    // The chooser closes even when there is no callback.
                    chooseDialog.dismiss()
                }
            }
        }

        fun showGoProDialog(type:Int, exportType:Int, activity: Activity, callback:OnExpItemClickCB?) {
            // Unlike showUnlockDialog, this callback holds no chooser, so its choices only forward
            // to the callback.
            UnlockHdDialog(
                activity,
                type,
                exportType,
                GoProUnlockCallback(
                    callback,
                    exportType
                )
            ).show()
        }

       fun showUnlockDialog(exportChooseDialog: ExportChooseDialog, type:Int, exportType:Int, activity: Activity, callback:OnExpItemClickCB?) {
            val dialog = UnlockHdDialog(
                activity,
                type,
                exportType,
                UnlockDialogCallback(
                    exportChooseDialog,
                    callback,
                    exportType
                )
            )
            dialog.show()
        }



        /**
         * onResolutionClick fires for every tap before any lock check, so it also sees taps that
         * end in an unlock dialog.
         */
        class ExportResolutionClickListener(private val callback:OnExpItemClickCB?, private val action:Int, private val free:Map<Int,Boolean>?,private val activity: FragmentActivity) :ExpHDListAdapter.ItemClickListener {
            override fun onClick(item:ExportItemInfo, dia: ExportChooseDialog) {
                if (callback != null) {
                    callback.onResolutionClick(item)
                }
                // locked resolutions that are not marked free go through the unlock flow
                if (item.exportType != 0 && ACTION_NO_LIMIT != action) {
                    // A null map and a missing or false entry both send the tap to handleAction.
                    if (null == free) {
                        ExportDialogUtils.handleAction(dia,action,item.exportType,activity,callback)
                        return
                    }
                    if (free[item.exportType] != true) {
                        ExportDialogUtils.handleAction(dia,action,item.exportType,activity,callback)
                        return
                    }
                }
                // Reached for exportType 0, for ACTION_NO_LIMIT, or for an exportType marked free.
                // The chooser is closed before the free click is reported.
                dia.dismiss()
                if (callback != null) {
                    callback.onExportFreeItemClick(item)
                }
            }
        }

        /**
         * onClose is left empty, so closing the prompt reports nothing.
         */
        class GoProUnlockCallback(private val callback:OnExpItemClickCB?, private val resolution:Int) :UnlockHdDialog.UnlockHdDialogCallback {
            override fun onProUnlock() {
                if (callback != null) {
                    callback!!.onGotoGpPro(resolution)
                }
            }

            override fun onWatchVideo() {
                if (callback != null) {
                    callback!!.onWatchVideo(resolution)
                }
            }

            override fun onClose() {}
        }

        /**
         * Subscribing reports first and then closes the chooser, while watching a video closes it
         * first. onClose leaves the chooser open so another resolution can be picked.
         */
        class UnlockDialogCallback(private val exportChooserDialog:ExportChooseDialog, private val callback:OnExpItemClickCB?, private val resolution:Int) :UnlockHdDialog.UnlockHdDialogCallback {
            override fun onProUnlock() {
                if (callback != null) {
                    callback!!.onGotoGpPro(resolution)
                }
                exportChooserDialog.dismiss()
            }

            override fun onWatchVideo() {
                exportChooserDialog.dismiss()
                if (callback != null) {
                    callback!!.onWatchVideo(resolution)
                }
            }

            override fun onClose() {}
        }
    }
}
